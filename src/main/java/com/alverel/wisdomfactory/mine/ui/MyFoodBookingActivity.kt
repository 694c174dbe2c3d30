package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.MyFoodBookingAdapter
import com.alverel.wisdomfactory.mine.model.BookingDataDTO
import java.util.Calendar

/**
 * 我的订餐: the days of one week on which I booked a meal. The first week shown is the one the
 * booking screen books (from tomorrow); the arrows step a week back or on.
 */
@Route(path = "/module_mine/my_food_booking")
class MyFoodBookingActivity : AbsMvpActivity<BookingDataPresenter>(), BookingListView {
    private val adapter = MyFoodBookingAdapter(ArrayList())

    override fun createPresenter(context: Context) = BookingDataPresenter(context)

    override fun getLayoutResId() = R.layout.activity_date_step_list

    override fun initActions() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_my_food_booking)
    }

    override fun initData() {
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DAY_OF_MONTH, 1)
        DateStepBar(this, adapter, 7, tomorrow) { first, last -> presenter.loadBookingData(first, last) }.step(0)
    }

    override fun onClick(view: View) {
    }

    override fun showBookingList(bookingList: ArrayList<BookingDataDTO>?) {
        adapter.setNewData(bookingList ?: ArrayList())
    }
}
