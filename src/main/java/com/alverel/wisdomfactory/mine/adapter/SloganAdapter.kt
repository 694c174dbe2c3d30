/*
 * Lists SloganBean items in item_slogan with a selection mark, a number and the slogan text, and
 * registers cstl_slogan for child clicks. The number comes from layoutPosition rather than the
 * bean, so rows are renumbered only when they are bound again after an insert or removal.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.SloganBean

class SloganAdapter(slogans: MutableList<SloganBean>?) : BaseQuickAdapter<SloganBean, BaseViewHolder>(R.layout.item_slogan, slogans) {

    override fun convert(helper: BaseViewHolder, info: SloganBean) {
        helper.run {
            // Setting the mark in both branches keeps recycled rows from showing a stale
            // selection. A change to mSelected shows only once the row is bound again.
            if (info.mSelected) {
                setBackgroundRes(R.id.iv_slogan_select, R.mipmap.ic_slogan_selected)
            } else {
                setBackgroundRes(R.id.iv_slogan_select, R.mipmap.ic_slogan_un_select)
            }

            // One-based label: the layout position plus one, so 0 gives "1.".
            setText(R.id.tv_slogan_num, "${helper.layoutPosition + 1}.")
            setText(R.id.tv_slogan_content, info.content)

            addOnClickListener(R.id.cstl_slogan)
        }
    }
}
