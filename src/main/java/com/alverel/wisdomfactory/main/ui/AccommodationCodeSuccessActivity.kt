/*
 * Reads today's sign-in result from the launching intent, where it arrives as JSON, and fills two
 * text lines and a roommate list from it. Everything happens once in initData, after findViews has
 * set the toolbar title.
 */
package com.alverel.wisdomfactory.main.ui

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.AppBaseFullActivity
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.RoommatesAdapter
import com.alverel.wisdomfactory.main.bean.AccommodationCodeSuccessDTO

/**
 * Today's dormitory sign-in, from the AccommodationCodeSuccessDTO handed over as JSON: my room,
 * my sign-in time and my roommates' sign-ins.
 */
@Route(path = "/moudle_main/accommodation_code_success")
class AccommodationCodeSuccessActivity : AppBaseFullActivity() {

    override fun getBasicContentLayoutResId(): Int {
        return R.layout.activity_accommodation_code_success
    }

    override fun findViews() {
        initToolbar(getString(R.string.str_title_accommodation_sign))
    }

    override fun initData() {
        // If fromJson yields null, an empty DTO is used instead, so every field read below may be
        // null.
        val dto = JsonUtil.fromJson(
            intent.getStringExtra("INTENT_EXTRA_KEY_DORMITORY_SUCCESS_DTO"),
            AccommodationCodeSuccessDTO::class.java
        ) ?: AccommodationCodeSuccessDTO()
        // Null parts print as empty text, so a missing room number still leaves the room suffix,
        // e.g. name "A" with no room gives "A  房间".
        findViewById<TextView>(R.id.tv_sign_room).text = "${dto.name ?: ""}  ${dto.dormitoryNo ?: ""}房间"
        findViewById<TextView>(R.id.tv_sign_time).text = "${dto.date ?: ""}  ${dto.signedInTime ?: ""}"
        val rvRoommates = findViewById<RecyclerView>(R.id.rv_roommates)
        rvRoommates.layoutManager = LinearLayoutManager(this)
        rvRoommates.adapter = RoommatesAdapter(dto.roommates)
    }
}
