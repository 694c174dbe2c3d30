/*
 * Lists one day per row with its date label and the breakfast, lunch and dinner booking counts.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.DailyScheduleMealSummaryDTO

class DailyMealSummaryAdapter(list: List<DailyScheduleMealSummaryDTO>?) : BaseQuickAdapter<DailyScheduleMealSummaryDTO,BaseViewHolder>(R.layout.item_department_food_booking_summary,list) {

    override fun convert(helper: BaseViewHolder, info: DailyScheduleMealSummaryDTO) {
        // DateUtils shortens the date to month-dot-day form before dayOfWeek is appended; a null
        // date makes let yield null, which concatenation renders as the text "null".
        helper.setText(R.id.tvWeek,info.date?.let { DateUtils.convertToMonthDotDay(it) } + info.dayOfWeek)//日期
        helper.setText(R.id.tvBreakfastVal,info.breakfastBookingCount.toString())
        helper.setText(R.id.tvLunchingVal,info.lunchBookingCount.toString())
        helper.setText(R.id.tvDinnerVal,info.dinnerBookingCount.toString())
    }
}
