/*
 * Binds a home menu button by setting the name text and loading the icon from the menu's URL with
 * Glide into the button image. The button container is registered for child clicks.
 */
package com.alverel.wisdomfactory.main.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.bean.MenuBean
import com.alverel.wisdomfactory.main.R

class HomeMenuAdapter(data: MutableList<MenuBean>?) :
    BaseQuickAdapter<MenuBean, BaseViewHolder>(R.layout.item_home_button, data) {

    override fun convert(helper: BaseViewHolder, info: MenuBean) {
        helper.setText(R.id.tv_button_name,info.menuName)
        // Glide ties the load to mContext and replaces any earlier request on the same recycled
        // ImageView.
        Glide.with(mContext)
            .load(info.iconUrl)
            .into(helper.getView<ImageView>(R.id.iv_button))
        helper.addOnClickListener(R.id.cstl_home_button)
    }
}
