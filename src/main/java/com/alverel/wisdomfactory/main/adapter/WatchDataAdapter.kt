/*
 * Binds each patrol-route record to a card that lists its shifts, one inflated row per
 * ScheduleCompleteDTO, each with point counts, a completion percentage and a gradient progress
 * bar. Rows are rebuilt from scratch on every bind, and the card's colours cycle through three
 * themes by adapter position.
 */
package com.alverel.wisdomfactory.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.ScheduleCompleteDTO
import com.alverel.wisdomfactory.main.bean.WatchRecordBean
import com.alverel.wisdomfactory.main.widget.ZzHorizontalProgressBar
import java.text.NumberFormat

class WatchDataAdapter(list: List<WatchRecordBean?>?) :
    BaseQuickAdapter<WatchRecordBean, BaseViewHolder>(R.layout.mine_rv_item_watch_data, list) {
    override fun convert(helper: BaseViewHolder, item: WatchRecordBean) {
        // The three lists are parallel: index i of each gives the gradient start, gradient end and
        // track colour of one theme, picked by layoutPosition % 3, so positions 0, 3 and 6 share a
        // theme.
        val oneside_color = listOf(
            mContext.resources.getColor(R.color.cfea364),
            mContext.resources.getColor(R.color.ce1fffb),
            mContext.resources.getColor(R.color.c7920fe)
        )
        val secondside_color = listOf(
            mContext.resources.getColor(R.color.cea6301),
            mContext.resources.getColor(R.color.c00dcc1),
            mContext.resources.getColor(R.color.c0216af)
        )
        val bgColor = listOf(
            mContext.resources.getColor(R.color.cffeadb),
            mContext.resources.getColor(R.color.cdcfffb),
            mContext.resources.getColor(R.color.cece5ff)
        )
        helper.setText(R.id.tv_route_name, item.routeName)
        val ll_watch_point_container: LinearLayout = helper.getView(R.id.ll_watch_point_container) as LinearLayout
        // Holders are recycled, so old shift rows must be cleared here or they would pile up under
        // the new ones.
        ll_watch_point_container.removeAllViews()
        // scheduleCompleteDTOs and each of its entries must be non-null.
        for (p in 0 until item.scheduleCompleteDTOs!!.size) {
            val data_p: ScheduleCompleteDTO = item.scheduleCompleteDTOs!![p]!!
            val inflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.rv_item_watch_data_point, ll_watch_point_container, false)
            val tv_class_name: TextView = view.findViewById<View>(R.id.tv_class_name) as TextView
            // Shift labels are 1-based: p = 0 reads as shift 1.
            tv_class_name.text = "班次" + (p + 1)
            val tv_class_point_num: TextView = view.findViewById<View>(R.id.tv_class_point_num) as TextView
            tv_class_point_num.text = "(" + data_p.totalPointCount.toString() + "个点位)"
            val tv_watch_already: TextView = view.findViewById<View>(R.id.tv_watch_already) as TextView
            tv_watch_already.text = "已巡视" + data_p.completePointCount.toString() + "个点位)"
            // The percentage keeps at most two fraction digits in the default locale: 1 of 3
            // points gives 33.33, and 3 of 8 gives 37.5; a total of 0 shows 0 instead of dividing.
            val numberFormat: NumberFormat = NumberFormat.getInstance()
            numberFormat.setMaximumFractionDigits(2)
            val watch_precent: String = numberFormat.format(
                if (data_p.totalPointCount == 0) 0f
                else data_p.completePointCount.toFloat() * 100 / data_p.totalPointCount.toFloat()
            )
            val tv_watch_precent: TextView = view.findViewById<View>(R.id.tv_complete_percent) as TextView
            tv_watch_precent.text = "$watch_precent%已完成"
            val pb_watch: ZzHorizontalProgressBar = view.findViewById<View>(R.id.pb_watch) as ZzHorizontalProgressBar
            // The bar takes the percentage truncated to an int, so 3 of 8 sets a progress of 37.
            pb_watch.progress = (data_p.completePointCount * 100f / data_p.totalPointCount).toInt()
            pb_watch.setBgColor(bgColor[helper.layoutPosition % 3])
            pb_watch.setGradientFrom(oneside_color[helper.layoutPosition % 3])
            pb_watch.setGradientTo(secondside_color[helper.layoutPosition % 3])
            // The divider is hidden only under the last row.
            if (p == item.scheduleCompleteDTOs!!.size - 1) {
                view.findViewById<View>(R.id.view_diver).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.view_diver).visibility = View.VISIBLE
            }
            ll_watch_point_container.addView(view)
        }
    }
}
