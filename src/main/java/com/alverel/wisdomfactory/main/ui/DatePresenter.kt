/*
 * Same yyyy-MM-dd formatting as DateHelperPresenter, but typed to EmptyView. A new
 * SimpleDateFormat is created per call, so no formatter is shared between callers.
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
class DatePresenter(context: Context?) : BasePresenter<EmptyView>(context) {

    fun formatDate(date: Date?): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(date)
    }

}
