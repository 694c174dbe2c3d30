/*
 * Shows a selectable dish row whose check image background reflects the item's select flag. Taps
 * on the container are reported as child clicks, so what a tap does is decided by the code that
 * owns the adapter.
 */
package com.alverel.wisdomfactory.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.DishEntity

class DishSelectAdapter(list: MutableList<DishEntity>?) : BaseQuickAdapter<DishEntity, BaseViewHolder>(R.layout.mine_rv_item_dish,
    list) {
    override fun convert(helper: BaseViewHolder, item: DishEntity) {
        // The select flag must be non-null here; true picks the selected image and false the
        // unselected one.
        if(item.select!!){
            helper.setBackgroundRes(R.id.iv_select,R.mipmap.ic_slogan_selected)
        }else{
            helper.setBackgroundRes(R.id.iv_select,R.mipmap.ic_slogan_un_select)
        }
        helper.setText(R.id.tv_dish_name,item.dishName)
        helper.addOnClickListener(R.id.cstl_container)
    }
}
