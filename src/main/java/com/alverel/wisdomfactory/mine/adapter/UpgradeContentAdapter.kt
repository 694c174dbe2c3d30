/*
 * Lists plain strings in mine_rv_item_upgrade_content as numbered lines. The number comes from the
 * row's layout position and the text from the item itself.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R

class UpgradeContentAdapter(datas: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_rv_item_upgrade_content, datas) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // One-based numbering: the layout position plus one, so 0 gives "1.".
        helper.setText(R.id.tv_num, "${helper.layoutPosition + 1}.")
        // The list must hold no null entries, because item is declared non-null and Kotlin checks
        // it on entry.
        helper.setText(R.id.tv_content, item)
    }
}
