/*
 * View contract adding one callback for a booking submission result.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface BookingView2 : BaseView {

    //显示提交预约信息的结果
    fun showBookingResult(result: String?)
}
