/*
 * Callback contract for delivering one page of booking person entries, whether more pages exist,
 * and whether to append or replace.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.BookingDataPersonBean

import java.util.ArrayList

interface BookingFoodDetailView : BaseView {
	fun onBookingEatingDetail(bookingDataPersonBeans : ArrayList<BookingDataPersonBean>?, hasMore : Boolean, isLoadMore : Boolean)
}
