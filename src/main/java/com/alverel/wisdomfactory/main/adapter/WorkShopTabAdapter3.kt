/*
 * Renders each BSMInfoBean as a radio-button tab labelled with location followed by unitNum and
 * reports taps as child clicks. The checked state is reset from mSelected on every bind, so the
 * host must update mSelected to keep a tab checked after a rebind.
 */
package com.alverel.wisdomfactory.main.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.BSMInfoBean

class WorkShopTabAdapter3(data: MutableList<BSMInfoBean>?) :
    BaseQuickAdapter<BSMInfoBean, BaseViewHolder>(R.layout.radiobutton_smart_tab_work_shop, data) {

    override fun convert(helper: BaseViewHolder, info: BSMInfoBean) {
        helper.setText(R.id.rb_work_shop_tab, info.location + info.unitNum)
        val radioButton = helper.getView<RadioButton>(R.id.rb_work_shop_tab)
        radioButton.isChecked = info.mSelected!!

        helper.addOnClickListener(R.id.rb_work_shop_tab)
    }
}
