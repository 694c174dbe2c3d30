/*
 * Lists a room's daily stay records as one text line each, putting the roomNum passed to the
 * constructor into every signed-in row.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.StayResultDTO

class RoomRecordAdapter(list: List<StayResultDTO>?,private val roomNum : String) : BaseQuickAdapter<StayResultDTO, BaseViewHolder>(R.layout.mine_rv_item_accommodation_record,list) {
    override fun convert(helper: BaseViewHolder, item: StayResultDTO) {
        // With a stay time the line shows date, room and sign-in time; without one it shows only
        // the date and the not-signed-in text, leaving out the room.
        if (!StringUtils.isEmpty(item.stayTime)){
            helper.setText(R.id.tvRecordContent,item.stayDate+"  "+roomNum+"房间  "+"签到时间  "+item.stayTime)
        }else{
            helper.setText(R.id.tvRecordContent,item.stayDate+"  "+"未签到")
        }
    }
}
