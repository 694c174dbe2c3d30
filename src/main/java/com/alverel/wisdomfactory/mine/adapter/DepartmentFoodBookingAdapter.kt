/*
 * Draws one tile per person in a department's weekly meal schedule, styled by whether a schedule
 * exists and labeled with the person's name or a fixed third-party caption.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.WeekScheduleMealDTO

class DepartmentFoodBookingAdapter(list: List<WeekScheduleMealDTO>?) : BaseQuickAdapter<WeekScheduleMealDTO, BaseViewHolder >(R.layout.item_department_food_booking,list) {

    override fun convert(helper: BaseViewHolder, info: WeekScheduleMealDTO) {
        // The surrounding layout is the click target, so a tap anywhere on the tile reaches the
        // child click listener.
        helper.addOnClickListener(R.id.cstlPeople)//添加扩大点击事件
        // Only scheduled == 0 counts as unscheduled; every other value gets the booked background
        // and main text color.
        if (info.scheduled == 0) {
            //未排班
            helper.setBackgroundRes(R.id.tvUserName, R.drawable.shape_department_food_booking_unbooked)
            helper.setTextColor(R.id.tvUserName, mContext.resources.getColor(R.color.white))
        } else {
            //已排班
            helper.setBackgroundRes(R.id.tvUserName, R.drawable.shape_department_food_booking_booked)
            helper.setTextColor(R.id.tvUserName, mContext.resources.getColor(R.color.text_main_color))
        }
        // Likewise only type 0 shows the person's own name; any other type shows the two-line
        // third-party caption.
        if (info.type == 0) {
            //自己
            helper.setText(R.id.tvUserName,info.name)
        } else {
            //三方人员
            helper.setText(R.id.tvUserName,"三方\n人员")
        }
    }
}
