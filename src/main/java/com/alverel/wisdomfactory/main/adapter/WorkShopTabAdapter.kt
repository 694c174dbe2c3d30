/*
 * Binds each BSMInfoBean to a radio-button tab labelled with location followed by unitNum, and
 * checked when mSelected is true.
 */
package com.alverel.wisdomfactory.main.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.BSMInfoBean

class WorkShopTabAdapter(data: List<BSMInfoBean>?) :
    BaseQuickAdapter<BSMInfoBean, BaseViewHolder>(R.layout.radiobutton_smart_tab_work_shop, data) {
    protected override fun convert(helper: BaseViewHolder, info: BSMInfoBean) {
        helper.setText(R.id.rb_work_shop_tab, info.location + info.unitNum)
        val rbWorkShopTab: RadioButton = helper.getView(R.id.rb_work_shop_tab) as RadioButton
        // mSelected must be non-null; clicks on the tab are forwarded to the adapter's child-click
        // listener.
        rbWorkShopTab.setChecked(info.mSelected!!)
        helper.addOnClickListener(R.id.rb_work_shop_tab)
    }
}
