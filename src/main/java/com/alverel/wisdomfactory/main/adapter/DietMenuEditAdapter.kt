/*
 * Renders one card per meal time, with a four-column grid of category toggles above a list of dish
 * rows, one per category. Tapping a category flips its selected flag between 0 and 1 and rebinds
 * the outer list, which rebuilds the dish rows so only selected categories stay visible. Tapping a
 * dish row goes to listener with the category, the meal time, the category index and the card
 * position.
 */
package com.alverel.wisdomfactory.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.utils.CollectionUtils
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.DietContentsDTO
import com.alverel.wisdomfactory.main.bean.DietItemParamDTO
import com.alverel.wisdomfactory.main.decoration.GridSpacingItemDecoration
import skin.support.content.res.SkinCompatResources

class DietMenuEditAdapter(list: MutableList<DietContentsDTO>?) :
    BaseQuickAdapter<DietContentsDTO, BaseViewHolder>(R.layout.main_rv_item_menu_edit, list) {
    var listener: OnDishClickListener? = null

    override fun convert(helper: BaseViewHolder, item: DietContentsDTO) {
        helper.setText(R.id.tv_menu_type, item.mealTime)
        val mRecyclerView = helper.getView<RecyclerView>(R.id.rvMenuType)
        //设置布局管理器
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 4)
        // This is the same list the inner adapter shows and the click handler changes, so a toggle
        // changes the data this card is rebuilt from.
        val mDataList = item?.dietItemParams
        //设置adapter
        val typeAdapter = DietTypeAdapter(mDataList)
        //间距装饰只添加一次，用 tag 标记
        if (mRecyclerView.getTag(mRecyclerView.id) == null || mRecyclerView.getTag(mRecyclerView.id) != "addedDecoration") {
            val spacing = DensityUtils.dp2px(mContext, 8f)
            mRecyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    4, spacing, false
                )
            )
            mRecyclerView.setTag(mRecyclerView.id, "addedDecoration")
        }
        mRecyclerView.adapter = typeAdapter
        //设置点击事件
        typeAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (item?.dietItemParams!![position].selected == 0) {
                item?.dietItemParams!![position].selected = 1
            } else {
                item?.dietItemParams!![position].selected = 0
            }
            // Rebinds every card, not only this one; each rebind creates a fresh DietTypeAdapter
            // and rebuilds all of its dish rows.
            notifyDataSetChanged()
        }
        val llMenuContainer = helper.getView<LinearLayout>(R.id.ll_menu_container)
        // Cleared first because a recycled card still holds the dish rows of the meal time it
        // showed before.
        llMenuContainer.removeAllViews()
        for (i in 0 until item?.dietItemParams!!.size) {
            val dish = item?.dietItemParams!![i]
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.rv_item_menu_dish, llMenuContainer, false)
            if (!CollectionUtils.isEmpty(dish.dishes)) {
                view.findViewById<TextView>(R.id.tv_dish_type).text = dish.category
                // Joins the dishes with "、" and no trailing separator, e.g. ["a","b","c"] gives
                // "a、b、c".
                var str = ""
                for (j in 0 until dish.dishes!!.size) {
                    str += if (j == dish.dishes!!.size - 1)
                        dish.dishes!![j]
                    else
                        dish.dishes!![j] + "、"
                }
                view.findViewById<TextView>(R.id.tv_dish_name).text = str
                view.findViewById<TextView>(R.id.tv_dish_name).setTextColor(SkinCompatResources.getColor(mContext, R.color.text_main_color))
            } else {
                view.findViewById<TextView>(R.id.tv_dish_type).text = dish.category
                view.findViewById<TextView>(R.id.tv_dish_name).text = "请选择菜品"
                view.findViewById<TextView>(R.id.tv_dish_name).setTextColor(mContext.resources.getColor(R.color.c999999))
            }
            llMenuContainer.addView(view)
            val d = i
            view.setOnClickListener {
                listener?.onDishClick(dish, item.mealTime!!, d, helper.layoutPosition)
            }
            // Every category gets a row that is inflated and wired, then hidden with GONE unless
            // it is selected, so a row's index always equals its dietItemParams index.
            if (dish.selected == 1){
                view.visibility = View.VISIBLE
            }else{
                view.visibility = View.GONE
            }
        }
    }

    interface OnDishClickListener {
        fun onDishClick(dietItemParams: DietItemParamDTO, mealTime: String, index: Int, helperPosition: Int)
    }
}
