/*
 * Shows one day's stay totals and a row per department, with a DateStepper over days holding the
 * date. The stepper formats its day through the presenter and calls loadAccommodationSummary with
 * that string. The presenter answers in showAccommodationSummary, which rewrites the total line
 * and refills the department list that the adapter reads. A department row passes the shown date
 * text on to the detail screen, so both screens work from the same date string.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.DepartmentStaySummaryAdapter
import com.alverel.wisdomfactory.mine.model.AccommodationRecordSummaryDTO
import com.alverel.wisdomfactory.mine.model.DepartmentStaySummaryDTO
import java.util.Calendar

/**
 * Residents per department, signed in and not, for a day (mine menu 24), today first; the arrows
 * step a day back or forward, up to today. A department opens its signed and unsigned lists.
 */
@Route(path = "/module_mine/accommodation_record_summary")
class AccommodationRecordSummaryActivity : AbsMvpActivity<AccommodationRecordPresenter2>(), AccommodationSummaryView {
    private lateinit var day: DateStepper
    /**
     * The adapter holds this same list, so it has to be changed in place and then notified, never
     * replaced.
     */
    private val departments: MutableList<DepartmentStaySummaryDTO> = ArrayList()
    private val adapter = DepartmentStaySummaryAdapter(departments)
    private lateinit var tvDate: TextView
    private lateinit var tvTotal: TextView

    override fun createPresenter(context: Context) = AccommodationRecordPresenter2(context)

    override fun getLayoutResId() = R.layout.activity_accommodation_record

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_accommodation_summary)
        tvDate = findViewById(R.id.tv_date)
        // Both lambdas go through presenter!!, so the stepper must not be shown or stepped before
        // a presenter is set.
        day = DateStepper(Calendar.DAY_OF_MONTH, tvDate, { presenter!!.formatDate(it) }) { presenter!!.loadAccommodationSummary(it) }
        tvTotal = findViewById(R.id.tv_record_summary)
        val rvSummary = findViewById<RecyclerView>(R.id.rv_record)
        rvSummary.layoutManager = LinearLayoutManager(this)
        rvSummary.adapter = adapter
    }

    override fun initActions() {
        findViewById<View>(R.id.tv_last).setOnClickListener(this)
        findViewById<View>(R.id.tv_next).setOnClickListener(this)
        // The position indexes departments directly, and the date comes from the label the stepper
        // last wrote, not from its calendar.
        adapter.setOnItemChildClickListener { _, _, position ->
            ARouter.getInstance().build("/module_mine/accommodation_record_detail")
                .withString("INTENT_EXTRA_KEY_ACCOMMODATION_DEPARTMENTNAME", departments[position].departmentName)
                .withString("INTENT_EXTRA_KEY_ACCOMMODATION_DATE", tvDate.text.toString())
                .navigation()
        }
    }

    override fun initData() {
        day.show()
    }

    override fun onClick(v: View) {
        // Both arrows share this handler. The stepper compares the clicked id with tv_next to
        // choose the direction, and it ignores forward once the shown day formats to today or
        // later.
        day.step(v, R.id.tv_next)
    }

    override fun showAccommodationSummary(summary: AccommodationRecordSummaryDTO?) {
        // A null summary shows 0 for all three counts, and the list below ends up empty.
        tvTotal.text = "在住${summary?.totalCheckInCount ?: 0}人, ${summary?.totalSignInCount ?: 0}人已签到, " +
            "${summary?.totalNoSignInCount ?: 0}人未签到"
        departments.clear()
        summary?.departmentStaySummaryDTOs?.let { departments.addAll(it) }
        adapter.notifyDataSetChanged()
    }
}
