/*
 * Copies a RepairBean's fields into the order block's views and lists its pictures in a horizontal
 * row.
 */
package com.alverel.wisdomfactory.mine.ui

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.SelectedPicAdapter
import com.alverel.wisdomfactory.mine.model.RepairBean

/** Fills include_repair_order, the order as the repair and maintenance details show it. */
fun Activity.showRepairOrder(bean: RepairBean) {
    // formState is used as an index into repair_states, so it must fall within that array or this
    // throws.
    findViewById<TextView>(R.id.tv_repair_state).text = resources.getStringArray(R.array.repair_states)[bean.formState]
    findViewById<TextView>(R.id.tv_repair_location).text = bean.location
    findViewById<TextView>(R.id.tv_repair_time).text = bean.submitDate
    // A missing name or phone becomes empty, leaving the space between them.
    findViewById<TextView>(R.id.tv_repair_applicant).text = "${bean.applicantName ?: ""} ${bean.applicantPhoneNumber ?: ""}"
    findViewById<TextView>(R.id.tv_failure_description).text = bean.failureDescription
    // pictureUrls is a ';'-separated list: "a.jpg;;b.jpg;" gives two pictures, and null or empty
    // gives none.
    val pictures = bean.pictureUrls.orEmpty().split(";").filter { it.isNotEmpty() }.toMutableList()
    val picturesView = findViewById<RecyclerView>(R.id.rc_repair_pics)
    picturesView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    picturesView.adapter = SelectedPicAdapter(pictures, pictures.size)
}
