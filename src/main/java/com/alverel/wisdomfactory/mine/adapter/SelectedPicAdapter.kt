/*
 * Shows image paths as plain ImageView thumbnails loaded with Glide, registering only the image
 * for child clicks and offering no delete control.
 */
package com.alverel.wisdomfactory.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R

class SelectedPicAdapter(data: MutableList<String>?, size:Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mine_selected_pic, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        // Loading is tied to mContext, the adapter's context, so the request follows that
        // context's lifecycle.
        Glide.with(mContext).load(item).into(helper.getView(R.id.iv_pic) as ImageView)
        helper.addOnClickListener(R.id.iv_pic)
    }
}
