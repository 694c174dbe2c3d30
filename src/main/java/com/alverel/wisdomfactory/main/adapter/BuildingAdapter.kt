/*
 * Binds each BuildingBean to a button showing its buildName, with both checked and selected state
 * taken from mSelect, so the item's styling follows the current choice.
 */
package com.alverel.wisdomfactory.main.adapter

import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.BuildingBean

class BuildingAdapter(datas: List<BuildingBean>?) :
    BaseQuickAdapter<BuildingBean, BaseViewHolder>(R.layout.mine_rv_item_building, datas) {

    protected override fun convert(helper: BaseViewHolder, item: BuildingBean) {
        helper.setText(R.id.tv_username, item.buildName)
        // Clicks on the button reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_username)
        helper.setChecked(R.id.tv_username, item.mSelect)
        val textView: Button = helper.getView(R.id.tv_username) as Button
        textView.setSelected(item.mSelect)
    }
}
