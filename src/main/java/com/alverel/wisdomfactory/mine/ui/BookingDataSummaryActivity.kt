package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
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
    private var selectDate = ""

    override fun createPresenter(context: Context) = SummaryPresenter(context)

    override fun getLayoutResId() = R.layout.activity_date_step_list

    override fun initActions() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_booking_data_summary)
        adapter.setOnItemChildClickListener { _, _, position -> openDepartment(adapter.data[position]) }
    }

    override fun initData() {
        DateStepBar(this, adapter, 1, Calendar.getInstance()) { day, _ ->
            selectDate = day
            presenter.loadSummary(day)
        }.step(0)
    }

    override fun onClick(view: View) {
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
