/*
 * Renders one card per meal, showing the meal-time label and then one row per dish category inside
 * a LinearLayout that is rebuilt on every bind. For each category a row view is inflated, its
 * divider is shown or hidden, and its dish names are joined into a single text in the skin's main
 * text color. Categories whose dish list is empty are inflated but never added, so they take no
 * space in the card.
 */
package com.alverel.wisdomfactory.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.utils.CollectionUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.DietContentsDTO
import com.alverel.wisdomfactory.main.bean.DietItemParamDTO
import skin.support.content.res.SkinCompatResources

class DietMenuAdapter(list: MutableList<DietContentsDTO>?) :
    BaseQuickAdapter<DietContentsDTO, BaseViewHolder>(R.layout.main_rv_item_menu_dish_look, list) {

    override fun convert(helper: BaseViewHolder, item: DietContentsDTO) {
        helper.setText(R.id.tv_menu_type, item.mealTime)
        val menuContainer: LinearLayout = helper.getView(R.id.ll_menu_container)
        // A recycled holder still carries the rows of the previous item, so the container is
        // cleared before the new rows are added.
        menuContainer.removeAllViews()
        val dishTypes: MutableList<DietItemParamDTO>? = item.dietItemParams
        val size = dishTypes?.size
        for (i in 0 until size!!) {
            val typeDTO: DietItemParamDTO = item.dietItemParams!![i]
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            @SuppressLint("InflateParams") val dishViwe: View =
                inflater.inflate(R.layout.rv_item_menu_dish, menuContainer, false)
            // The divider is chosen from the position in the full category list, not among the
            // rows actually added, so if the last category has no dishes, the row above it keeps
            // its divider.
            if (i == item.dietItemParams!!.size - 1) {
                dishViwe.findViewById<View>(R.id.view_diver).visibility = View.GONE
            } else {
                dishViwe.findViewById<View>(R.id.view_diver).visibility = View.VISIBLE
            }
            if (!CollectionUtils.isEmpty(typeDTO.dishes)) {
                (dishViwe.findViewById<View>(R.id.tv_dish_type) as TextView).text = typeDTO.category
                val stringBuild = StringBuilder()
                // A separator goes only between entries: for example, ["rice","soup","fish"]
                // becomes "rice、soup、fish".
                for (j in 0 until typeDTO.dishes?.size!!) {
                    if (j == typeDTO.dishes!!.size - 1) {
                        stringBuild.append(typeDTO.dishes!![j])
                    } else {
                        stringBuild.append(typeDTO.dishes!![j]).append("、")
                    }
                }
                (dishViwe.findViewById<View>(R.id.tv_dish_name) as TextView).text =stringBuild.toString()
                (dishViwe.findViewById<View>(R.id.tv_dish_name) as TextView).setTextColor(
                    SkinCompatResources.getColor(
                        mContext,
                        R.color.text_main_color
                    )
                )
                // Only categories with at least one dish reach the container.
                menuContainer.addView(dishViwe)
            }
        }
    }
}
