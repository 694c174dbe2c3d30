/*
 * Lists patrol routes by name and routes each row's delete, view and edit controls to the
 * adapter's child click listener, where the host tells them apart by view id.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.KeepWatchMangerBean

class KeepWatchAdapter(list: MutableList<KeepWatchMangerBean>?) : BaseQuickAdapter<KeepWatchMangerBean, BaseViewHolder>(R.layout.item_keep_watch_manger,list){


    override fun convert(helper: BaseViewHolder, info: KeepWatchMangerBean) {
        helper.setText(R.id.tv_watch_path,info.routeName)
        helper.addOnClickListener(R.id.iv_delete)
        helper.addOnClickListener(R.id.tv_look)
        helper.addOnClickListener(R.id.tv_edit)
    }
}
