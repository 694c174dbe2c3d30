package com.alverel.wisdomfactory.mine.ui

import android.view.View
import android.widget.TextView
import java.util.Calendar
import java.util.Date

/**
 * The "last / date / next" row of the record screens: shows the month or day of [field] as
 * [format] writes it, loads it, and steps one back or forward, never past the present one.
 */
internal class DateStepper(
    private val field: Int,
    private val label: TextView,
    private val format: (Date) -> String,
    private val load: (String) -> Unit
) {
    private val calendar: Calendar = Calendar.getInstance()

    fun show() {
        val date = format(calendar.time)
        label.text = date
        load(date)
    }

    /** The click of the last or next view. */
    fun step(v: View, nextId: Int) {
        val forward = v.id == nextId
        if (forward && format(calendar.time) >= format(Date())) return
        calendar.add(field, if (forward) 1 else -1)
        show()
    }
}
