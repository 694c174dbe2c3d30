/*
 * Renders one section per meal time, each holding a nested three-column grid of DishLikeAdapter
 * rows. On every bind the inner RecyclerView gets a fresh grid layout manager and a fresh
 * DishLikeAdapter over the item's dishes. The spacing decoration, however, is added only once per
 * view, tracked with a view tag. A tap on an inner row becomes one call on the listener stored by
 * setOnLikeClickListener, passing the meal time, the dish name, its like state and count, and both
 * the inner and outer positions.
 */
package com.alverel.wisdomfactory.main.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.DietLikeContentDTO
import com.alverel.wisdomfactory.main.bean.DishDTO
import com.alverel.wisdomfactory.main.decoration.GridSpacingEdgeDecoration

class EvaluateDishAdapter(list: MutableList<DietLikeContentDTO>?) :
    BaseQuickAdapter<DietLikeContentDTO, BaseViewHolder>(R.layout.rv_item_evaluate_dish, list) {

    override fun convert(helper: BaseViewHolder, item: DietLikeContentDTO) {
        helper.setText(R.id.tvDishName, item.mealTime)
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val recyclerView: RecyclerView = helper.getView(R.id.rvDish)
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        // Decorations build up on a recycled RecyclerView, so the tag keyed by the view's own id
        // records that spacing was already added and keeps it from being doubled when the holder
        // is reused.
        if (recyclerView.getTag(recyclerView.id) == null || recyclerView.getTag(recyclerView.id) != "addedDecoration") {
            // This gives 11dp between cells and 8dp at the grid edges, converted to pixels for the
            // current screen density.
            val spacing = DensityUtils.dp2px(mContext, 11f)
            val edgeSpacing = DensityUtils.dp2px(mContext, 8f)
            recyclerView.addItemDecoration(GridSpacingEdgeDecoration(3, spacing, edgeSpacing, false))
            recyclerView.setTag(recyclerView.id, "addedDecoration")
        }
        val dishAdapter = DishLikeAdapter(item.dishes)
        // The tapped DishDTO is read from the inner adapter's data, while item and helper are
        // captured from this bind.
        dishAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dto: DishDTO = adapter.data[position] as DishDTO
            // helper.layoutPosition is read at click time and tells the receiver which meal
            // section was tapped, and position tells it which dish inside that section; nothing is
            // sent if no listener has been set.
            onLikeClick?.onLike(
                item.mealTime!!,
                dto.dishName!!,
                position,
                dto.liked,
                dto.likenum,
                helper.layoutPosition
            )
        }
        recyclerView.adapter = dishAdapter
    }

    /**
     * This stays null until setOnLikeClickListener is called.
     */
    private var onLikeClick: OnEvaluateLikeListener? = null

    public fun setOnLikeClickListener(onLikeClick: OnEvaluateLikeListener) {
        this.onLikeClick = onLikeClick
    }

    interface OnEvaluateLikeListener {
        fun onLike(
            mealTime: String,
            dishName: String,
            position: Int,
            liked: Int,
            likeNum: Int,
            index: Int
        )
    }
}
