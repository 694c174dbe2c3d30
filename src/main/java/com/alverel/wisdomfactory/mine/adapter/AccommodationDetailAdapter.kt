/*
 * Binds each stay record to one row of the accommodation detail list, filling room number, name,
 * department, phone and sign-in time from the DTO.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.StayResultDTO

class AccommodationDetailAdapter(list: List<StayResultDTO>?) : BaseQuickAdapter<StayResultDTO, BaseViewHolder>(R.layout.mine_rv_item_accommodation_record_detail,list) {
    override fun convert(helper: BaseViewHolder, item: StayResultDTO) {
        helper.setText(R.id.tvRoomNum,item.dormitoryNo.toString())
        helper.setText(R.id.tvRoomUserName, " "+item.name)
        helper.setText(R.id.tvRoomDepartmentName, " "+item.departmentName)
        helper.setText(R.id.tvRoomPhone,item.phoneNumber.toString())
        // When StringUtils.isEmpty reports stayTime empty, the row shows the not-signed-in text
        // instead, so the sign-in column is never blank.
        var time = if (StringUtils.isEmpty(item.stayTime)){
            "未签到"
        }else{
            item.stayTime
        }
        helper.setText(R.id.tvRoomSignTime,time)
    }

}
