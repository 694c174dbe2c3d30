/*
 * View callback that receives booking persons one page at a time, with flags for more pages and
 * append mode.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.BookingDataPersonBean
import java.util.ArrayList

interface BookingDetailView2 : BaseView {
    fun showBookingDetail(userList: ArrayList<BookingDataPersonBean>?, hasMore: Boolean, isLoadMore: Boolean)
}
