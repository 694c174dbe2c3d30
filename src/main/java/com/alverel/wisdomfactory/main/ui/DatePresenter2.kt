/*
 * Presenter typed on MenuDishModel whose one helper formats a Date as year-month-day text.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import java.text.SimpleDateFormat
import java.util.Date

class DatePresenter2(context : Context?) : BasePresenter<MenuDishModel>(context) {


    fun formatDate(date:Date?):String{
        var sdf=SimpleDateFormat("yyyy-MM-dd")
        // A new formatter is made on each call, so it uses the device's current default locale and
        // time zone.
        var newDate=sdf.format(date)
        return newDate
    }
}
