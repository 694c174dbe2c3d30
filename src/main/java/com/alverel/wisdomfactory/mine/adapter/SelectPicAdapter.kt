/*
 * Shows picked image paths as rounded thumbnails loaded by Glide. Both the image and its delete
 * icon are registered for child clicks, so the host can tell a preview tap from a delete tap by
 * the view id.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.widget.RoundAngleImageView
import com.alverel.wisdomfactory.mine.R

class SelectPicAdapter(data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mine_select_pic, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        // The cast requires iv_pic in the layout to be a RoundAngleImageView. The item may be null
        // here and is passed to Glide unchanged.
        Glide.with(mContext).load(item).into(helper.getView(R.id.iv_pic) as RoundAngleImageView)
        helper.addOnClickListener(R.id.iv_pic)
        helper.addOnClickListener(R.id.iv_delete)
    }
}
