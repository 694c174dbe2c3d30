/*
 * Renders SkinBean choices in item_skin. mSelected switches between a selected and an unselected
 * mark, and the id chooses a colour swatch and a title. The whole row is registered for child
 * clicks so the host receives taps on it.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.SkinBean

class SkinAdapter(skins: MutableList<SkinBean>?) : BaseQuickAdapter<SkinBean, BaseViewHolder>(R.layout.item_skin, skins) {

    override fun convert(helper: BaseViewHolder, info: SkinBean) {
        helper.run {
            // Both branches set the mark, so a recycled row never keeps the previous item's
            // selection state.
            if (info.mSelected) {
                setBackgroundRes(R.id.iv_select, R.mipmap.ic_slogan_selected)
            } else {
                setBackgroundRes(R.id.iv_select, R.mipmap.ic_slogan_un_select)
            }

            addOnClickListener(R.id.cstl_skin)

            // Only the ids yellow, red, blue and black are matched. Any other id leaves the swatch
            // and title that the recycled row showed before.
            when (info.id) {
                "yellow" -> {
                    setBackgroundRes(R.id.skin_select, R.drawable.shape_cce9762_6)
                    setText(R.id.tv_skin_title, "晨星金")
                }
                "red" -> {
                    setBackgroundRes(R.id.skin_select, R.drawable.shape_cdf0011_6)
                    setText(R.id.tv_skin_title, "青禾红")
                }
                "blue" -> {
                    setBackgroundRes(R.id.skin_select, R.drawable.shape_c508bff_6)
                    setText(R.id.tv_skin_title, "科技蓝")
                }
                "black" -> {
                    setBackgroundRes(R.id.skin_select, R.drawable.shape_c353b50_6)
                    setText(R.id.tv_skin_title, "深空蓝")
                }
            }
        }
    }
}
