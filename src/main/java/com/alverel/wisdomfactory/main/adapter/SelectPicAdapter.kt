/*
 * Shows each image path or URL through Glide in a rounded image view. Both the picture and its
 * delete button are registered for child clicks, so the host can tell a preview tap from a removal
 * tap by the view id.
 */
package com.alverel.wisdomfactory.main.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.widget.RoundAngleImageView
import com.alverel.wisdomfactory.main.R

class SelectPicAdapter(data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_pic, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        Glide.with(mContext)
                .load(item)
                .into(helper.getView<RoundAngleImageView>(R.id.iv_pic))
        helper.addOnClickListener(R.id.iv_pic)
        helper.addOnClickListener(R.id.iv_delete)
    }
}
