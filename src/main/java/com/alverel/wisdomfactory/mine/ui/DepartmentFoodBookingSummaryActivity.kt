/*
 * Shows the user's department week from one DepartmentFoodBookingDTO that the presenter hands to
 * showDepartmentFoodBooking. It is laid out as a header of department and dates, a four-column
 * grid of people and third parties, and a list of daily meal counts. A grid click chooses a popup
 * by the entry's type and registers this activity as that popup's callback. onEditSaved, the only
 * callback method overridden here, runs the same load as initData, so the header and both lists
 * are replaced together.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.DailyMealSummaryAdapter
import com.alverel.wisdomfactory.mine.adapter.DepartmentFoodBookingAdapter
import com.alverel.wisdomfactory.mine.model.DepartmentFoodBookingDTO
import com.alverel.wisdomfactory.mine.model.WeekScheduleMealDTO
import com.alverel.wisdomfactory.mine.widget.BookingEditPopup
import com.alverel.wisdomfactory.mine.widget.ThirdBookingEditPopup

/**
 * 科室订餐: my department's coming week, its people and third parties, and the meals booked per
 * day. A person opens the edit of their week, a third party the edit of its counts (it is keyed by
 * its name); a save reloads the week.
 */
@Route(path = "/module_mine/department_food_booking_summary")
class DepartmentFoodBookingSummaryActivity : AbsMvpActivity<DepartmentFoodBookingPresenter>(), DepartmentFoodBookingView,
    BookingEditPopup.EditPopCallback, ThirdBookingEditPopup.EditPopCallback {
    /**
     * Both adapters start empty and are refilled with setNewData on each load, never appended to.
     */
    private val peopleAdapter = DepartmentFoodBookingAdapter(ArrayList())
    private val dailyAdapter = DailyMealSummaryAdapter(ArrayList())

    override fun createPresenter(context: Context) = DepartmentFoodBookingPresenter(context)

    override fun getLayoutResId() = R.layout.activity_department_food_booking_summary

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_department_food_booking)
        val people = findViewById<RecyclerView>(R.id.rv_department_people)
        people.layoutManager = GridLayoutManager(this, 4)
        people.adapter = peopleAdapter
        val days = findViewById<RecyclerView>(R.id.rv_daily_meal_summary)
        days.layoutManager = LinearLayoutManager(this)
        days.adapter = dailyAdapter
    }

    override fun initActions() {
        peopleAdapter.setOnItemChildClickListener { _, _, position -> edit(peopleAdapter.data[position]) }
    }

    override fun initData() {
        presenter.loadDepartmentFoodBooking()
    }

    override fun onClick(view: View) {
    }

    /**
     * With null data the header keeps only its spacing and the "~", and both lists become empty.
     */
    override fun showDepartmentFoodBooking(data: DepartmentFoodBookingDTO?) {
        findViewById<TextView>(R.id.tv_department_week).text =
            "${data?.departmentName ?: ""}  ${data?.startDate ?: ""} ~ ${data?.endDate ?: ""}"
        peopleAdapter.setNewData(data?.weekScheduleMealDTOs ?: ArrayList())
        dailyAdapter.setNewData(data?.dailyScheduleMealSummaryDTOs ?: ArrayList())
    }

    private fun edit(person: WeekScheduleMealDTO) {
        val name = person.name ?: ""
        // A person's popup gets the user id, or "" when it is null, along with the name.
        if (person.type == 0) {
            val popup = BookingEditPopup(this, person.id ?: "", name)
            popup.setEditCallback(this)
            popup.showPopupWindow()
        } else {
            // The name fills both arguments, so the popup receives it in the place where a
            // person's id goes.
            val popup = ThirdBookingEditPopup(this, name, name)
            popup.setEditPopCallback(this)
            popup.showPopupWindow()
        }
    }

    /**
     * The whole week is reloaded after any save from either popup.
     */
    override fun onEditSaved() {
        presenter.loadDepartmentFoodBooking()
    }
}
