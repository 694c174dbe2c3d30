/*
 * Declares the contract through which a presenter hands a booking list to the screen.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.mine.model.BookingDataDTO
import java.util.ArrayList

interface BookingListView : BaseDataView {

    /**
     * The list may be null.
     */
    fun showBookingList(bookingList: ArrayList<BookingDataDTO>?)
}
