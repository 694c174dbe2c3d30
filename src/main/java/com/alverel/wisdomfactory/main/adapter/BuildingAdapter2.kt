/*
 * Binds each StoryBean to a single button that shows its storyName, with the button's selected
 * state taken from mSelected. Child clicks are registered only for rows whose name is not the
 * literal "无", so those rows raise no item-child click.
 */
package com.alverel.wisdomfactory.main.adapter

import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.StoryBean

class BuildingAdapter2(mDataList: MutableList<StoryBean>?) : BaseQuickAdapter<StoryBean, BaseViewHolder>(R.layout.mine_rv_item_building, mDataList) {
    override fun convert(helper: BaseViewHolder, item: StoryBean) {
        helper.setText(R.id.tv_username, item.storyName)
        if ("无" != item?.storyName) {
            helper.addOnClickListener(R.id.tv_username)
        }
        val tvUsername = helper.getView<Button>(R.id.tv_username)
        tvUsername.isSelected = item.mSelected
    }
}
