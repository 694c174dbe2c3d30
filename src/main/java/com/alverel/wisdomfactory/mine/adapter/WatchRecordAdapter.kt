/*
 * Shows each patrol record as its route name followed by one inflated sub-row per shift, stating
 * planned and completed patrol points. The sub-rows are rebuilt on every bind, and a divider
 * separates shifts but is hidden after the last one.
 */
package com.alverel.wisdomfactory.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.WatchRecordBean

class WatchRecordAdapter(list: MutableList<WatchRecordBean>?) :
        BaseQuickAdapter<WatchRecordBean, BaseViewHolder>(R.layout.mine_rv_item_watch_record, list) {

    override fun convert(helper: BaseViewHolder, item: WatchRecordBean) {
        helper.addOnClickListener(R.id.tv_look_detail)
        helper.setText(R.id.tv_watch_record_route_name, item.routeName)
        val scheduleContainerLayou = helper.getView<LinearLayout>(R.id.ll_schedule_container)

        // The holder is recycled, so without this clear a reused row would keep the previous
        // record's shifts and add the new ones after them.
        scheduleContainerLayou.removeAllViews()

        val scheduleCompleteDTOs = item.scheduleCompleteDTOs

        // scheduleCompleteDTOs must not be null or the !! throws; an empty list leaves only the
        // route name.
        for (index in scheduleCompleteDTOs!!.indices) {

            val scheduleCompleteDTO = scheduleCompleteDTOs[index]

            val layoutInflater = mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Passing the container with attachToRoot false gives the sub-row layout params from
            // the container, and addView attaches it at the end of the loop.
            val inflate = layoutInflater.inflate(R.layout.rv_item_schedule_layout, scheduleContainerLayou, false)
            // Labels count from 1, so index 0 shows shift 1.
            inflate.findViewById<TextView>(R.id.tv_class_name).text = "班次${index + 1}"
            // With totalPointCount 8 and completePointCount 6 the line states 8 points due and 6
            // patrolled.
            inflate.findViewById<TextView>(R.id.tv_class_result).text = "应巡更点位${scheduleCompleteDTO.totalPointCount}个" +
                    "，实际完成巡更${scheduleCompleteDTO.completePointCount}个。"

            // For three shifts only index 2 hides its divider; INVISIBLE keeps the divider's
            // space, so every sub-row stays the same height.
            if (index == scheduleCompleteDTOs.size - 1) { //最后一个
                inflate.findViewById<View>(R.id.view_diver).visibility = View.INVISIBLE
            } else {
                inflate.findViewById<View>(R.id.view_diver).visibility = View.VISIBLE
            }
            scheduleContainerLayou.addView(inflate)
        }
    }

}
