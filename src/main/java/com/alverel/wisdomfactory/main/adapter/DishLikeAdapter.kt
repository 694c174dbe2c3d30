/*
 * Binds a dish row with its name, its like count and a like icon picked from the liked flag. It
 * also registers the row container as a child-click target, so taps go to whatever child-click
 * listener the owning code sets.
 */
package com.alverel.wisdomfactory.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.DishDTO

class DishLikeAdapter(list: MutableList<DishDTO>?) :
    BaseQuickAdapter<DishDTO, BaseViewHolder>(R.layout.rv_item_evaluate_dish_like, list) {

    override fun convert(helper: BaseViewHolder, item: DishDTO) {
        helper.setText(R.id.tvDishName, item.dishName)
        helper.setText(R.id.tvLikeCount, item.likenum.toString())
        // A liked value of 0 shows the normal icon, and any other value shows the selected icon.
        if (item.liked == 0) {
            helper.setImageResource(R.id.ivLike, R.mipmap.ic_like_normal)
        } else {
            helper.setImageResource(R.id.ivLike, R.mipmap.ic_like_selected)
        }
        /** Item Click */
        helper.addOnClickListener(R.id.cstlDishLike)
    }

    private var onLikeClick: OnDishLikeListener? = null

    public fun setOnLikeClickListener(onLikeClick: OnDishLikeListener) {
        this.onLikeClick = onLikeClick
    }

    /**
     * The callback contract takes seven values describing one like tap.
     */
    interface OnDishLikeListener {
        fun onLike(
            name: String, code: String, position: Int, liked: Int,
            likeNum: Int, index: Int, total: Int
        )
    }
}
