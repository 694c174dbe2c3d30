/*
 * Formats a Date as yyyy-MM-dd text for an EmptyView2 screen.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class DateFormatPresenter2(context: Context?) : BasePresenter<EmptyView2>(context) {
    fun formatDate(date: Date?): String {
        // Creating a formatter on each call avoids sharing SimpleDateFormat, which is not
        // thread-safe.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }
}
