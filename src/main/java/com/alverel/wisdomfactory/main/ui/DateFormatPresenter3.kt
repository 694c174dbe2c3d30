/*
 * Formats a Date as yyyy-MM-dd text with a new SimpleDateFormat on each call, using the default
 * locale and time zone.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import java.text.SimpleDateFormat
import java.util.Date

class DateFormatPresenter3(context: Context?) : BasePresenter<DishNameView2>(context) {
    fun formatDate(date: Date?): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }
}
