/*
 * Shows each DietItemParamDTO category as a button that looks selected only when selected equals
 * 1. The button is registered for child clicks so the owning adapter can toggle that flag and
 * rebind.
 */
package com.alverel.wisdomfactory.main.adapter

import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.DietItemParamDTO

class DietTypeAdapter(mDataList: MutableList<DietItemParamDTO>?) : BaseQuickAdapter<DietItemParamDTO, BaseViewHolder>(R.layout.main_rv_item_menu_type, mDataList) {
    override fun convert(helper: BaseViewHolder, item: DietItemParamDTO) {
        helper.setText(R.id.tv_type, item.category)
        val tvType = helper.getView<Button>(R.id.tv_type)
        tvType.isSelected = item.selected == 1
        helper.addOnClickListener(R.id.tv_type)
    }
}
