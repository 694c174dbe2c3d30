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
import com.alverel.wisdomfactory.mine.adapter.BookingSummaryAdapter
import com.alverel.wisdomfactory.mine.model.BookingFoodSummaryDTO
import com.alverel.wisdomfactory.mine.model.BookingSummaryBean
import java.util.Calendar

/**
 * 订餐统计: booked and eaten counts per department and third party for one day (today first; the
 * arrows step a day). A department's row opens its people per meal for that day.
 */
@Route(path = "/module_mine/booking_data_summary")
class BookingDataSummaryActivity : AbsMvpActivity<SummaryPresenter>(), BookingSummaryView {
    private val adapter = BookingSummaryAdapter(ArrayList())
    private val selectDay: Calendar = Calendar.getInstance()
    private var selectDate = ""
    private lateinit var dateText: TextView

    override fun createPresenter(context: Context) = SummaryPresenter(context)

    override fun getLayoutResId() = R.layout.activity_booking_data_summary

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_booking_data_summary)
        dateText = findViewById(R.id.tv_select_date)
        val list = findViewById<RecyclerView>(R.id.rv_booking_summary)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setEmptyView(layoutInflater.inflate(R.layout.empty_view, list, false))
    }

    override fun initActions() {
        findViewById<View>(R.id.tv_date_previous).setOnClickListener(this)
        findViewById<View>(R.id.tv_date_next).setOnClickListener(this)
        adapter.setOnItemChildClickListener { _, _, position -> openDepartment(adapter.data[position]) }
    }

    override fun initData() {
        loadDay()
    }

    override fun onClick(view: View) {
        selectDay.add(Calendar.DAY_OF_MONTH, if (view.id == R.id.tv_date_previous) -1 else 1)
        loadDay()
    }

    private fun loadDay() {
        selectDate = presenter.formatDate(selectDay.time)
        dateText.text = selectDate
        presenter.loadSummary(selectDate)
    }

    override fun showBookingSummary(foodSummary: BookingFoodSummaryDTO) {
        adapter.setNewData(foodSummary.bookingSummaryDTOs ?: ArrayList())
    }

    /** Third parties (type 1) are counts only, with no people to list. */
    private fun openDepartment(row: BookingSummaryBean) {
        if (row.type != 0) return
        ARouter.getInstance().build("/module_mine/booking_data_detail")
            .withString("INTENT_EXTRA_KEY_SELECT_DATE", selectDate)
            .withString("INTENT_EXTRA_KEY_SELECT_DEPARTMENT", row.departmentName)
            .navigation()
    }
}
