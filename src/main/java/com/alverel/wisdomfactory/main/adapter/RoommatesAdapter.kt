/*
 * Lists roommates by name, each with their sign-in state.
 */
package com.alverel.wisdomfactory.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.RoommatesStayStateDTO

class RoommatesAdapter(list: List<RoommatesStayStateDTO?>?) :
    BaseQuickAdapter<RoommatesStayStateDTO, BaseViewHolder>(R.layout.item_accommodation_roomate, list) {
    override fun convert(helper: BaseViewHolder, info: RoommatesStayStateDTO) {
        helper.setText(R.id.tvName, info.name)
        // Only 0 reads as not signed in; any other value shows the signed-in label followed by
        // signedInTime.
        val s: String = if (info.isSignedIn == 0) {
            "暂未签到"
        } else {
            "已签到 " + info.signedInTime
        }
        helper.setText(R.id.tvDateTime, s)
    }

}
