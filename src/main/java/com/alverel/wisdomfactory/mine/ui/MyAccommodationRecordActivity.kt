/*
 * Shows one month's dormitory sign-in record: a summary line with the room and the number of
 * sign-in days, and a list of stays. A DateStepper built in findViewById holds the month. Through
 * two presenter lambdas it formats the month's label and requests that month's record. The
 * presenter answers through showAccommodationRecord, which rewrites the summary and swaps in a new
 * adapter.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.RoomRecordAdapter
import com.alverel.wisdomfactory.mine.model.AccommodationRecordDTO
import java.util.Calendar

/**
 * My dormitory sign-ins of a month (mine menu 23), this month first; the arrows step a month back
 * or forward, up to this month.
 */
@Route(path = "/module_mine/my_accommodation_record")
class MyAccommodationRecordActivity : AbsMvpActivity<AccommodationRecordPresenter>(), AccommodationRecordView {
    private lateinit var month: DateStepper
    private lateinit var tvSummary: TextView
    private lateinit var rvRecord: RecyclerView

    override fun createPresenter(context: Context) = AccommodationRecordPresenter(context)

    override fun getLayoutResId() = R.layout.activity_accommodation_record

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_my_accommodation_record)
        // The first lambda turns a month into the label on tv_date and the second loads that
        // month; both call the presenter, so the presenter must exist before the stepper is used.
        month = DateStepper(Calendar.MONTH, findViewById(R.id.tv_date), { presenter!!.formatMonth(it) }) { presenter!!.loadRecord(it) }
        tvSummary = findViewById(R.id.tv_record_summary)
        rvRecord = findViewById(R.id.rv_record)
        rvRecord.layoutManager = LinearLayoutManager(this)
    }

    override fun initActions() {
        findViewById<View>(R.id.tv_last).setOnClickListener(this)
        findViewById<View>(R.id.tv_next).setOnClickListener(this)
    }

    override fun initData() {
        // Needs month, which findViewById sets; this hands the first display and load to the
        // stepper.
        month.show()
    }

    override fun onClick(v: View) {
        month.step(v, R.id.tv_next)
    }

    override fun showAccommodationRecord(record: AccommodationRecordDTO?) {
        val room = record?.dormitoryNo ?: ""
        // A null record still gives a line, with an empty room and 0 days; room "A101" with 12
        // days reads "A101房间  本月签到12天".
        tvSummary.text = "${room}房间  本月签到${record?.signInDays ?: 0}天"
        rvRecord.adapter = RoomRecordAdapter(record?.stayResultDTOs, room)
    }
}
