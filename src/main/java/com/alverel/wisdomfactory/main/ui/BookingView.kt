/*
 * Receives the booking schedule and the confirmation that a booking commit succeeded.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.BookingDataDTO

interface BookingView : BaseView {

    fun showBookingData(bookingDataList: ArrayList<BookingDataDTO>?)

    fun onCommitSuccess()
}
