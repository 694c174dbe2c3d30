/*
 * Shows one department per row with its booked and eaten head counts for breakfast, lunch and
 * dinner, and makes the whole row card clickable.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.BookingSummaryBean

class BookingSummaryAdapter(list: List<BookingSummaryBean>?) : BaseQuickAdapter<BookingSummaryBean, BaseViewHolder>(R.layout.item_booking_food_summary,list) {
    override fun convert(helper: BaseViewHolder, info: BookingSummaryBean) {
        // The tap goes to the adapter's child click listener, so the host reacts by view id, not
        // through an item click listener.
        helper.addOnClickListener(R.id.cstlBookingSummary)
        helper.setText(R.id.tvDepartmentName,info.departmentName)
        // Each count is placed between a meal label and a unit, so a count of 12 reads as the
        // label, two spaces, 12 and the unit.
        helper.setText(R.id.tvBreakfastBooking,"早餐:  "+info.breakfastBookingCount+"人")
        helper.setText(R.id.tvLunchingBooking,"午餐:  "+info.lunchBookingCount+"人")
        helper.setText(R.id.tvDinnerBooking,"晚餐:  "+info.dinnerBookingCount+"人")
        helper.setText(R.id.tvBreakfastEaten,"早餐:  "+info.breakfastEatenCount+"人")
        helper.setText(R.id.tvLunchingEaten,"午餐:  "+info.lunchEatenCount+"人")
        helper.setText(R.id.tvDinnerEaten,"晚餐:  "+info.dinnerEatenCount+"人")
    }
}
