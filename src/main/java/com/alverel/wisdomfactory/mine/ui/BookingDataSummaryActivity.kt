/*
 * Lists one day's booking summary rows, with a DaySwitch holding the date. initData loads the
 * switch's starting date through SummaryPresenter, and each change of day reloads through the
 * lambda given to DaySwitch. The presenter answers in showBookingSummary, which replaces the
 * adapter's rows. A row click passes the same date and the row's department name to the detail
 * route.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.widget.DaySwitch
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.BookingSummaryAdapter
import com.alverel.wisdomfactory.mine.model.BookingFoodSummaryDTO
import com.alverel.wisdomfactory.mine.model.BookingSummaryBean

/**
 * 订餐统计: booked and eaten counts per department and third party for one day (today first). A
 * department's row opens its people per meal for that day.
 */
@Route(path = "/module_mine/booking_data_summary")
class BookingDataSummaryActivity : AbsMvpActivity<SummaryPresenter>(), BookingSummaryView {
    private val adapter = BookingSummaryAdapter(ArrayList())
    private lateinit var day: DaySwitch

    override fun createPresenter(context: Context) = SummaryPresenter(context)

    override fun getLayoutResId() = R.layout.activity_booking_data_summary

    override fun initActions() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_booking_data_summary)
        val list = findViewById<RecyclerView>(R.id.rv_booking_summary)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The empty view appears for a day with no rows, including when bookingSummaryDTOs is
        // null.
        adapter.setEmptyView(layoutInflater.inflate(R.layout.empty_view, list, false))
        adapter.setOnItemChildClickListener { _, _, position -> openDepartment(adapter.data[position]) }
        // The callback reloads on every change of day; the first load is done by initData from
        // day.date.
        day = DaySwitch(this) { date -> presenter.loadSummary(date) }
    }

    override fun initData() {
        presenter.loadSummary(day.date)
    }

    /**
     * Empty: no view on this screen registers this activity as its click listener.
     */
    override fun onClick(view: View) {
    }

    override fun showBookingSummary(foodSummary: BookingFoodSummaryDTO) {
        adapter.setNewData(foodSummary.bookingSummaryDTOs ?: ArrayList())
    }

    /** Third parties (type 1) are counts only, with no people to list. */
    private fun openDepartment(row: BookingSummaryBean) {
        // Only type 0 rows navigate; the test is on type, not on the department name.
        if (row.type != 0) return
        ARouter.getInstance().build("/module_mine/booking_data_detail")
            .withString("INTENT_EXTRA_KEY_SELECT_DATE", day.date)
            .withString("INTENT_EXTRA_KEY_SELECT_DEPARTMENT", row.departmentName)
            .navigation()
    }
}
