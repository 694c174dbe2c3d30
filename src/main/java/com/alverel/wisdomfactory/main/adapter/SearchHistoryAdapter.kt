/*
 * Shows each search history string as a single text row; no click target is registered in this
 * adapter.
 */
package com.alverel.wisdomfactory.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R

/**
 *   搜索历史等 item 列表
 */
class SearchHistoryAdapter(list : MutableList<String>? ) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_history_room,list){

    override fun convert(helper: BaseViewHolder, history: String?) {
        helper.setText(R.id.tvHistroy,history)
    }
}
