/*
 * Fills one booking-list row per person with the name and a second line that joins phone and
 * department with two spaces.
 */
package com.alverel.wisdomfactory.mine.adapter

import android.util.Log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.BookingDataPersonBean

class BookingDataAdapter(list: MutableList<BookingDataPersonBean>?) : BaseQuickAdapter<BookingDataPersonBean, BaseViewHolder>(R.layout.mine_rv_item_booking_data,list) {

    override fun convert(helper: BaseViewHolder, item: BookingDataPersonBean) {
        // Runs on every bind, so each scroll that rebinds a row writes one more debug line under
        // TAG.
        Log.d(TAG, "convert: ---"+item.bookingPersonName)
        helper.setText(R.id.tvBookingName,item.bookingPersonName)
        helper.setText(R.id.tvBookingInfo,item.phone + "  " + item.departmentName)
    }
}
