/*
 * Binds one bed slot of a room for each EmployeeBean. The card background is chosen for the whole
 * adapter by gender, where 1 gives the men's background and any other value the women's. A slot
 * whose name is empty shows the no-person view instead of the person details, and the tick icon
 * follows selected.
 */
package com.alverel.wisdomfactory.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.EmployeeBean

class RoomPersonAdapter(data: MutableList<EmployeeBean>?,var gender:Int) : BaseQuickAdapter<EmployeeBean, BaseViewHolder>(R.layout.item_room_person, data) {

    override fun convert(helper: BaseViewHolder, info: EmployeeBean) {
        if (gender==1){
            helper.setBackgroundRes(R.id.cstl_room_person,R.mipmap.ic_room_person_men_bg)
        }else{
            helper.setBackgroundRes(R.id.cstl_room_person,R.mipmap.ic_room_person_women_bg)
        }
        // setGone removes llNoPerson from the layout, while setVisible(false) only makes
        // cstlPerson invisible and keeps its space, so an empty slot keeps the same card size.
        if (StringUtils.isEmpty(info.name)) {
            helper.setGone(R.id.llNoPerson, true)
            helper.setVisible(R.id.cstlPerson, false)
        } else {
            helper.setGone(R.id.llNoPerson, false)
            helper.setVisible(R.id.cstlPerson, true)
        }
        if (info.selected) {
            helper.setBackgroundRes(R.id.ivSelected, R.mipmap.ic_booking_food_checked)
        } else {
            helper.setBackgroundRes(R.id.ivSelected, R.mipmap.ic_booking_food_check_normal)
        }
        helper.setText(R.id.tvPersonName, info.name)
        helper.setText(R.id.tvPersonPhone, info.phoneNumber)
        helper.setText(R.id.tvPersonDepartment, info.department)
        helper.setText(R.id.tvPersonTime, info.checkInDate)
        helper.addOnClickListener(R.id.cstl_room_person)
    }
}
