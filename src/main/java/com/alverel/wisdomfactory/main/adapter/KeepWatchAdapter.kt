/*
 * Binds a route card with a status-dependent button and icon, the route name, the point count, a
 * comma-joined list of schedule intervals, and a line counting today's schedules. The button id is
 * registered for child clicks, so the code that owns the adapter handles the start, view or
 * continue action. Button text, color and background and the status icon are chosen only from
 * completeStatus.
 */
package com.alverel.wisdomfactory.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.KeepWatchBean
import com.alverel.wisdomfactory.main.bean.ScheduleDTO
import skin.support.content.res.SkinCompatResources

class KeepWatchAdapter(list: MutableList<KeepWatchBean>?) :
    BaseQuickAdapter<KeepWatchBean, BaseViewHolder>(R.layout.item_keep_watch, list) {

    override fun convert(helper: BaseViewHolder, info: KeepWatchBean) {
        helper.addOnClickListener(R.id.btn_start_watch)
        // A completeStatus of 0 shows the start text on a filled button with the incomplete icon,
        // and 2 shows the look text with the complete icon. Any other value shows the continue
        // text on an outlined button in the skin's main color.
        when (info.completeStatus) {
            0 -> {
                helper.setText(
                    R.id.btn_start_watch,
                    mContext.getString(R.string.str_watching_start)
                )
                helper.setBackgroundRes(R.id.btn_start_watch, R.drawable.shape_solid_cea6301_4)
                helper.setBackgroundRes(R.id.iv_keep_watch_state, R.mipmap.ic_watch_un_complete)
                helper.setTextColor(R.id.btn_start_watch, mContext.resources.getColor(R.color.cffffff))
            }
            2 -> {
                helper.setText(
                    R.id.btn_start_watch,
                    mContext.getString(R.string.str_watching_look)
                )
                helper.setBackgroundRes(R.id.btn_start_watch, R.drawable.shape_solid_c353b50_4)
                helper.setBackgroundRes(R.id.iv_keep_watch_state, R.mipmap.ic_watch_complete)
                helper.setTextColor(R.id.btn_start_watch,mContext.resources.getColor(R.color.cffffff))
            }
            else -> {
                helper.setText(
                    R.id.btn_start_watch,
                    mContext.getString(R.string.str_watching_continue)
                )
                // Every branch sets the text color, the background and the icon, because a
                // recycled holder keeps the previous item's styling otherwise.
                helper.setTextColor(R.id.btn_start_watch,SkinCompatResources.getColor(mContext, R.color.main_color))
                helper.setBackgroundRes(R.id.btn_start_watch, R.drawable.shape_stroke_c353b50_4)
                helper.setBackgroundRes(R.id.iv_keep_watch_state, R.mipmap.ic_watching)
            }
        }
        helper.setText(R.id.tv_watch_path, info.routeName)
        // The point count gets the suffix "个" appended: for example, 5 becomes "5个".
        helper.setText(R.id.tv_keep_watch_number,  info.pointCount.toString()+"个")
        val timeBuild = StringBuilder()
        val watchTimes: MutableList<ScheduleDTO>? = info.scheduleDTOs
        val watchSize = watchTimes?.size
        // scheduleDTOs must be non-null, and an empty list leaves the time text empty.
        if (watchSize!! > 0) {
            // Intervals are joined with commas and no trailing comma, so two intervals "A" and "B"
            // give "A,B".
            for (i in watchTimes.indices) {
                val scheduleDTO: ScheduleDTO = watchTimes[i]
                if (i == watchTimes.size - 1) {
                    timeBuild.append(scheduleDTO.interval)
                } else {
                    timeBuild.append(scheduleDTO.interval).append(",")
                }
            }
        }
        helper.setText(R.id.tv_keep_watch_time, timeBuild.toString())
        // The format arguments are passed in this order: totalScheduleCount first, then
        // completeScheduleCount.
        helper.setText(
            R.id.tv_keep_watch_count,
            mContext.getString(
                R.string.str_keep_watching_route_point_count_today,
                info.totalScheduleCount,
                info.completeScheduleCount
            )
        )
    }
}
