/*
 * Binds VisitApplyBean rows into mine_rv_item_visit_apply. The submit time and visitor name fill
 * text views, approvalState sets the status image, and the look button is registered for child
 * clicks.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.VisitApplyBean

class VisitApplyAdapter(list: MutableList<VisitApplyBean>?) : BaseQuickAdapter<VisitApplyBean, BaseViewHolder>(R.layout.mine_rv_item_visit_apply, list) {
    override fun convert(helper: BaseViewHolder, item: VisitApplyBean) {
        helper.addOnClickListener(R.id.btn_look)
        helper.setText(R.id.tv_visit_apply_commit_time, item.submitTime)
        helper.setText(R.id.tv_visit_apply_name, item.visitorName)

        // Each approvalState from 0 to 3 selects an image, and any other value sets none, so a
        // recycled row keeps its old image. State 3 uses the same cancel image that RepairAdapter
        // uses for formState 3.
        when (item.approvalState) {
            0 -> helper.setBackgroundRes(R.id.iv_visit_apply_state, R.mipmap.ic_visit_apply_wait)
            1 -> helper.setBackgroundRes(R.id.iv_visit_apply_state, R.mipmap.ic_visit_apply_ok)
            2 -> helper.setBackgroundRes(R.id.iv_visit_apply_state, R.mipmap.ic_visit_apply_refuse)
            3 -> helper.setBackgroundRes(R.id.iv_visit_apply_state, R.mipmap.ic_visit_apply_cancel)
        }
    }
}
