package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.b.a.c_2
import com.chad.library.b.a.e_2
import com.alverel.wisdomfactory.mine.R

class UpgradeContentAdapter(datas: MutableList<String>?) : c_2<String, e_2>(R.layout.mine_rv_item_upgrade_content, datas) {
    override fun f0(helper: e_2, item: String) {
        // One-based numbering: the value from j() plus one, so 0 gives "1.".
        helper.A0(R.id.tv_num, "${helper.j() + 1}.")
        helper.A0(R.id.tv_content, item)
    }
}
