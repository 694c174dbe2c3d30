package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.b.a.c_2
import com.chad.library.b.a.e_2
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.RepairBean

class RepairAdapter(list: MutableList<RepairBean>?) : c_2<RepairBean, e_2>(R.layout.mine_rv_item_repair, list) {
    /**
     * Each formState 0 to 3 picks its own state icon; state 3 reuses the visit-apply cancel icon.
     */
    override fun f0(helper: e_2, item: RepairBean) {
        helper.P(R.id.btn_look)
        helper.A0(R.id.tv_repair_time, item.submitDate)
        helper.A0(R.id.tv_repair_location, item.location)

        // A formState outside 0..3 matches no branch, so no icon is passed for this item.
        when (item.formState) {
            0 -> helper.e0(R.id.iv_repair_state, R.mipmap.ic_repair_wait)
            1 -> helper.e0(R.id.iv_repair_state, R.mipmap.ic_repair_going)
            2 -> helper.e0(R.id.iv_repair_state, R.mipmap.ic_repair_done)
            3 -> helper.e0(R.id.iv_repair_state, R.mipmap.ic_visit_apply_cancel)
        }
    }
}
