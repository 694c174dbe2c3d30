package com.alverel.wisdomfactory.mine.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Calendar

/**
 * The ‹ period › bar and the list of the booking list screens (layout include_date_step_list): a
 * period of [days] days from [from], stepped a period back or on; [onStep] gets its first and last
 * day (yyyy-MM-dd) each time, the first time from [step].
 */
class DateStepBar(
    activity: Activity, adapter: BaseQuickAdapter<*, *>, private val days: Int, private val from: Calendar,
    private val onStep: (String, String) -> Unit
) {
    private val period: TextView = activity.findViewById(R.id.tv_step_period)

    init {
        val list = activity.findViewById<RecyclerView>(R.id.rv_step_list)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        adapter.setEmptyView(activity.layoutInflater.inflate(R.layout.empty_view, list, false))
        activity.findViewById<View>(R.id.tv_step_previous).setOnClickListener { step(-days) }
        activity.findViewById<View>(R.id.tv_step_next).setOnClickListener { step(days) }
    }

    fun step(by: Int) {
        from.add(Calendar.DAY_OF_MONTH, by)
        val last = from.clone() as Calendar
        last.add(Calendar.DAY_OF_MONTH, days - 1)
        val first = DateUtils.dateFormat.format(from.time)
        val end = DateUtils.dateFormat.format(last.time)
        period.text = if (days == 1) first else DateUtils.convertToSlashDate(first) + " - " + DateUtils.convertToSlashDate(end)
        onStep(first, end)
    }
}
