/*
 * View callback that receives one page of booking-person entries, a more-pages flag and whether
 * the load was a refresh.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.BookingDataPersonBean

interface BookingDataView : BaseView {
    fun showBookingData(result: java.util.ArrayList<BookingDataPersonBean>?, hasNext: Boolean, isRefresh: Boolean)
}
