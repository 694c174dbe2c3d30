/*
 * Shows a month calendar of patrol status and the patrol records of one chosen day. month always
 * holds the first day of the shown month. loadMonth labels it and asks the presenter for the
 * status from its first to its last day, and showWatchStatus pads the calendar with blank cells
 * before the 1st. selectDay stores the chosen day, marks it in the calendar, labels it and loads
 * its records, which showWatchRecords lists. Tapping a record opens its detail with the route id
 * and date.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.f.IntentExtraKeys
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.WatchRecordAdapter
import com.alverel.wisdomfactory.mine.adapter.WatchRecordDayAdapter
import com.alverel.wisdomfactory.mine.model.WatchRecordBean
import com.alverel.wisdomfactory.mine.model.WatchRecordStatusDTO
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 巡更记录: a month's days marked by patrol completion (arrows change the month), and the routes
 * patrolled on the chosen day (today at first); "look detail" opens a record's shifts.
 */
@Route(path = "/module_mine/watch_record")
class WatchRecordActivity : AbsMvpActivity<WatchRecordPresenter>(), WatchRecordView {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Pinned to day 1, so the range start and the weekday padding refer to the 1st, and adding
     * months never clips a late day.
     */
    private val month: Calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
    /**
     * Starts as today and is replaced on each day tap; it is also the fallback date for the detail
     * page.
     */
    private var selectDate = DateUtils.getToday()
    private val dayAdapter = WatchRecordDayAdapter(ArrayList())
    private val recordAdapter = WatchRecordAdapter(ArrayList())

    override fun createPresenter(context: Context) = WatchRecordPresenter(context)

    override fun getLayoutResId() = R.layout.activity_watch_record

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_watch_record)
        findViewById<RecyclerView>(R.id.rc_calendar).apply {
            // Seven columns, one per weekday.
            layoutManager = GridLayoutManager(this@WatchRecordActivity, 7)
            adapter = dayAdapter
        }
        findViewById<RecyclerView>(R.id.rc_watch_record).apply {
            layoutManager = LinearLayoutManager(this@WatchRecordActivity)
            adapter = recordAdapter
        }
        findViewById<View>(R.id.tv_last_month).setOnClickListener(this)
        findViewById<View>(R.id.tv_next_month).setOnClickListener(this)
    }

    override fun initActions() {
        // Cells whose date is null ignore taps.
        dayAdapter.setOnItemChildClickListener { _, _, position ->
            dayAdapter.data[position].date?.let { selectDay(it) }
        }
        // A missing route id is sent as 0, and a missing patrol date as the chosen day.
        recordAdapter.setOnItemChildClickListener { _, _, position ->
            val record = recordAdapter.data[position]
            ARouter.getInstance().build("/module_mine/watching_record_detail")
                .withInt(IntentExtraKeys.ROUTE_ID_KEY, record.routeId ?: 0)
                .withString(IntentExtraKeys.SELECT_DATE_KEY, record.patrolDate ?: selectDate)
                .navigation()
        }
    }

    override fun initData() {
        loadMonth()
        selectDay(selectDate)
    }

    private fun loadMonth() {
        findViewById<TextView>(R.id.tv_month).text = SimpleDateFormat("yyyy年MM月").format(month.time)
        // getActualMaximum gives the month's length, so a 30-day month ends on day 30 and February
        // on its 28th or 29th.
        val last = (month.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
        presenter.loadWatchRecordStatus(dateFormat.format(month.time), dateFormat.format(last.time))
    }

    private fun selectDay(date: String) {
        selectDate = date
        dayAdapter.selectDate = date
        dayAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tv_select_date).text = date
        presenter.loadWatchRecords(date)
    }

    override fun showWatchStatus(list: ArrayList<WatchRecordStatusDTO>?) {
        // Blank cells first, so that the 1st falls under its weekday (the week starts on Sunday).
        val days = ArrayList<WatchRecordStatusDTO>()
        // A month whose 1st is a Wednesday has DAY_OF_WEEK 4, giving 4 − 1 = 3 blank cells.
        repeat(month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) { days.add(WatchRecordStatusDTO()) }
        days.addAll(list.orEmpty())
        dayAdapter.setNewData(days)
    }

    override fun showWatchRecords(list: ArrayList<WatchRecordBean>?) {
        recordAdapter.setNewData(list.orEmpty().toMutableList())
    }

    override fun onClick(v: View) {
        // Only the calendar changes month; the chosen day and its records stay as they were.
        month.add(Calendar.MONTH, if (v.id == R.id.tv_last_month) -1 else 1)
        loadMonth()
    }
}
