package com.alverel.wisdomfactory.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R

class UpgradeContentAdapter(mDataList: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_rv_item_upgrade_content, mDataList) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // Number is the layout position plus one and a dot, so position 0 shows "1.".
        helper.setText(R.id.tv_num, "${helper.layoutPosition + 1}.")
        helper.setText(R.id.tv_content, item)
    }
}
