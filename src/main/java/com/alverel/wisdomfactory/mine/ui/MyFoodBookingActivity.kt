/*
 * Shows the meals booked within one seven-day window and lets the user move that window by a week.
 * weekStart is the only moving state. loadWeek shifts it, takes the window's last day six days
 * later, writes the range label and asks the presenter for that span. The answer arrives in
 * showBookingList and replaces the adapter's data.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.DateUtils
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
    /**
     * Starts at the current moment, but loadWeek shifts it before every use, so after initData it
     * is tomorrow, never today.
     */
    private val weekStart: Calendar = Calendar.getInstance()

    override fun createPresenter(context: Context) = BookingDataPresenter(context)

    override fun getLayoutResId() = R.layout.activity_my_food_booking

    override fun initActions() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_my_food_booking)
        val list = findViewById<RecyclerView>(R.id.rv_my_food_booking)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Shown whenever the list is empty, including when the presenter returns null.
        adapter.setEmptyView(layoutInflater.inflate(R.layout.empty_view, list, false))
        findViewById<View>(R.id.tv_week_previous).setOnClickListener(this)
        findViewById<View>(R.id.tv_week_next).setOnClickListener(this)
    }

    override fun initData() {
        loadWeek(1)
    }

    override fun onClick(view: View) {
        // Only the two arrows are registered, so any view other than the previous arrow means
        // next.
        loadWeek(if (view.id == R.id.tv_week_previous) -7 else 7)
    }

    private fun loadWeek(step: Int) {
        // Starting on day 10, the first call gives days 11 to 17; next then gives 18 to 24, and
        // previous goes back to 11.
        weekStart.add(Calendar.DAY_OF_MONTH, step)
        val weekEnd = weekStart.clone() as Calendar
        weekEnd.add(Calendar.DAY_OF_MONTH, 6)
        val first = DateUtils.dateFormat.format(weekStart.time)
        val last = DateUtils.dateFormat.format(weekEnd.time)
        findViewById<TextView>(R.id.tv_week_range).text =
            DateUtils.convertToSlashDate(first) + " - " + DateUtils.convertToSlashDate(last)
        presenter.loadBookingData(first, last)
    }

    override fun showBookingList(bookingList: ArrayList<BookingDataDTO>?) {
        adapter.setNewData(bookingList ?: ArrayList())
    }
}
