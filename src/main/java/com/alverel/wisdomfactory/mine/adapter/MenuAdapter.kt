/*
 * Shows menu buttons, each with its name and an icon that Glide loads from iconUrl into the row's
 * ImageView.
 */
package com.alverel.wisdomfactory.mine.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.bean.MenuBean
import com.alverel.wisdomfactory.mine.R

class MenuAdapter(list: List<MenuBean>?) : BaseQuickAdapter<MenuBean, BaseViewHolder>(R.layout.item_mine_button,list) {
    override fun convert(helper: BaseViewHolder, info: MenuBean) {
        helper.setText(R.id.tv_button_name,info.menuName)
        helper.addOnClickListener(R.id.cstl_mine_button)//点击
        // Loading into the recycled ImageView makes Glide replace any earlier request for that
        // view, so a reused row does not keep a stale icon.
        Glide.with(mContext).load(info.iconUrl).into(helper.getView<ImageView>(R.id.iv_icon))
    }
}
