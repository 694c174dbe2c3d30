/*
 * Binds each BookingDataDTO into an item_my_food_booking row, with a heading of the short date and
 * weekday and one line naming the booked meals. The list is handed to BaseQuickAdapter, which
 * calls convert once per visible row.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.BookingDataDTO

/** One day of my bookings: its date and weekday, and the meals booked (flag 1) that day. */
class MyFoodBookingAdapter(list: MutableList<BookingDataDTO>?) : BaseQuickAdapter<BookingDataDTO, BaseViewHolder>(R.layout.item_my_food_booking, list) {

    override fun convert(helper: BaseViewHolder, item: BookingDataDTO) {
        // bookingDate must be set, since the !! throws on null.
        helper.setText(R.id.tv_booking_date, DateUtils.convertToMonthDayCn(item.bookingDate!!) + "  " + item.dayOfWeek)
        // Meals are added in breakfast, lunch, dinner order, and only flag 1 counts. A day with
        // none booked shows empty text.
        val meals = ArrayList<String>()
        if (item.breakfastBooking == 1) meals.add(mContext.getString(R.string.str_breakfast))
        if (item.lunchBooking == 1) meals.add(mContext.getString(R.string.str_lunch))
        if (item.dinnerBooking == 1) meals.add(mContext.getString(R.string.str_dinner))
        // With breakfast and dinner flagged, the row shows those two names joined by "、".
        helper.setText(R.id.tv_booking_meals, meals.joinToString("、"))
    }
}
