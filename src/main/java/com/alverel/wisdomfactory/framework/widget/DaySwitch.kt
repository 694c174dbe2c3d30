/*
 * Keeps the selected day as a string and moves it by one day or to a day picked in a calendar.
 * Every move goes through change, which formats the day, updates the label and reports it.
 */
package com.alverel.wisdomfactory.framework.widget

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView
import com.alverel.wisdomfactory.framework.R
import com.alverel.wisdomfactory.framework.utils.DateUtils
import org.threeten.bp.LocalDate

/**
 * The day bar of layout include_date_switch: the day (yyyy-MM-dd, today at first), which opens a
 * calendar, between previous-day and next-day buttons. Each change is passed to onChange.
 */
class DaySwitch(private val activity: Activity, private val onChange: (String) -> Unit) : View.OnClickListener {
    var date: String = DateUtils.getToday()
        private set

    init {
        activity.findViewById<TextView>(R.id.tv_select_date).text = date
        for (id in intArrayOf(R.id.tv_prev_day, R.id.tv_next_day, R.id.tv_select_date)) {
            activity.findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        // The day is parsed again on each click, so date must keep the ISO yyyy-MM-dd form that
        // LocalDate.parse reads.
        val day = LocalDate.parse(date)
        when (v.id) {
            R.id.tv_prev_day -> change(day.minusDays(1))
            R.id.tv_next_day -> change(day.plusDays(1))
            // DatePickerDialog counts months from 0 and LocalDate from 1, hence monthValue - 1
            // going in and month + 1 coming back; March is 2 in the picker.
            R.id.tv_select_date -> DatePickerDialog(activity, { _, year, month, dayOfMonth ->
                change(LocalDate.of(year, month + 1, dayOfMonth))
            }, day.year, day.monthValue - 1, day.dayOfMonth).show()
        }
    }

    private fun change(day: LocalDate) {
        date = DateUtils.formatDateLocal(day)
        activity.findViewById<TextView>(R.id.tv_select_date).text = date
        onChange(date)
    }
}
