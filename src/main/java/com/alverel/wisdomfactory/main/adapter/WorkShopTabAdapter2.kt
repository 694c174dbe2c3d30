/*
 * Renders each BSMInfoBean as a radio-button tab labelled with its location and checked from
 * mSelected. Taps are reported as child clicks, so selection changes are handled outside this
 * adapter.
 */
package com.alverel.wisdomfactory.main.adapter

import android.view.View
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.BSMInfoBean

class WorkShopTabAdapter2(list: MutableList<BSMInfoBean>?): BaseQuickAdapter<BSMInfoBean, BaseViewHolder>(R.layout.radiobutton_smart_tab_work_shop,list) {
    override fun convert(helper: BaseViewHolder, info: BSMInfoBean) {
        helper.setText(R.id.rb_work_shop_tab, info.location)
        (helper.getView<View>(R.id.rb_work_shop_tab) as RadioButton).isChecked = info.mSelected!!
        helper.addOnClickListener(R.id.rb_work_shop_tab)
    }
}
