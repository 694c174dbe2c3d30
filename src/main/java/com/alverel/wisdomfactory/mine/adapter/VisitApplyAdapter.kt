package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.b.a.c_2
import com.chad.library.b.a.e_2
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.VisitApplyBean

class VisitApplyAdapter(list: MutableList<VisitApplyBean>?) : c_2<VisitApplyBean, e_2>(R.layout.mine_rv_item_visit_apply, list) {
    /**
     * Each approvalState 0 to 3 maps to its own state icon.
     */
    override fun f0(helper: e_2, item: VisitApplyBean) {
        helper.P(R.id.btn_look)
        helper.A0(R.id.tv_visit_apply_commit_time, item.submitTime)
        helper.A0(R.id.tv_visit_apply_name, item.visitorName)

        // An approvalState outside 0..3 matches no branch, so no icon is passed for this item.
        when (item.approvalState) {
            0 -> helper.e0(R.id.iv_visit_apply_state, R.mipmap.ic_visit_apply_wait)
            1 -> helper.e0(R.id.iv_visit_apply_state, R.mipmap.ic_visit_apply_ok)
            2 -> helper.e0(R.id.iv_visit_apply_state, R.mipmap.ic_visit_apply_refuse)
            3 -> helper.e0(R.id.iv_visit_apply_state, R.mipmap.ic_visit_apply_cancel)
        }
    }
}
