/*
 * Binds RepairBean rows into mine_rv_item_repair. The submit date and location fill text views,
 * and formState picks the status image. The look button is registered so the host's child-click
 * listener receives its taps.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.RepairBean

class RepairAdapter(list: MutableList<RepairBean>?) : BaseQuickAdapter<RepairBean, BaseViewHolder>(R.layout.mine_rv_item_repair, list) {
    override fun convert(helper: BaseViewHolder, item: RepairBean) {
        helper.addOnClickListener(R.id.btn_look)
        helper.setText(R.id.tv_repair_time, item.submitDate)
        helper.setText(R.id.tv_repair_location, item.location)

        // Each formState from 0 to 3 picks an image. Any other value sets nothing, so a recycled
        // row keeps the image of the item it showed before.
        when (item.formState) {
            0 -> helper.setBackgroundRes(R.id.iv_repair_state, R.mipmap.ic_repair_wait)
            1 -> helper.setBackgroundRes(R.id.iv_repair_state, R.mipmap.ic_repair_going)
            2 -> helper.setBackgroundRes(R.id.iv_repair_state, R.mipmap.ic_repair_done)
            3 -> helper.setBackgroundRes(R.id.iv_repair_state, R.mipmap.ic_visit_apply_cancel)
        }
    }
}
