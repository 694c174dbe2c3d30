/*
 * Binds a menu template card: Glide loads posterBreviaryUrl into the image, the title shows
 * posterName, and the tick icon follows selected, where 1 means selected and any other value means
 * unselected. Clicks on the whole card come through as item-child clicks so the host can handle
 * selection.
 */
package com.alverel.wisdomfactory.main.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.MenuTempleteBean

class MenuTemplateAdapter(data: MutableList<MenuTempleteBean>?) : BaseQuickAdapter<MenuTempleteBean, BaseViewHolder>(R.layout.item_menu_templete, data) {

    override fun convert(helper: BaseViewHolder, info: MenuTempleteBean) {
        Glide.with(mContext)
            .load(info.posterBreviaryUrl)
            .into(helper.getView<ImageView>(R.id.ivMenu))
        helper.setText(R.id.tvMenuTitle, info.posterName)
        if (info.selected == 1) {
            helper.setBackgroundRes(R.id.iv_select, R.mipmap.ic_slogan_selected)
        } else {
            helper.setBackgroundRes(R.id.iv_select, R.mipmap.ic_slogan_un_select)
        }
        helper.addOnClickListener(R.id.cstlMenu)
    }
}
