/*
 * Formats a Date as yyyy-MM-dd text with a new SimpleDateFormat on each call, using the default
 * locale and time zone. The presenter is typed to DietView but never uses it.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日期
 *
 */
class DateHelperPresenter(context: Context?) : BasePresenter<DietView>(context) {

    fun formatDate(date: Date?): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(date)
    }

}
