/*
 * Turns a Date into a yyyy-MM-dd string and never uses its view.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

import java.text.SimpleDateFormat
import java.util.Date

class DateFormatPresenter(context: Context?) : BasePresenter<DateFormatView>(context) {
    /**
     * A new formatter is built on every call, so concurrent calls share no mutable formatter
     * state.
     */
    fun formatDate(date: Date?): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

}
