/*
 * Binds a mixed list where type 2 rows carry a PatrolPointDtailDTO and type 1 rows are dividers.
 * convert fills only the point rows, showing the point's number, a patrolled or unpatrolled label,
 * colour and icon, and the patrolman and time block when done.
 */
package com.alverel.wisdomfactory.mine.adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.bean.MultipleBean
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.PatrolPointDtailDTO

/**
 * The points of one shift of a patrol record: type 2 a point (numbered, patrolled or not, by whom
 * and when), type 1 the divider between two points.
 */
class WatchingPointAdapter(data: MutableList<MultipleBean<*>>?) :
    BaseMultiItemQuickAdapter<MultipleBean<*>, BaseViewHolder>(data) {

    init {
        // The type numbers must match the types the caller puts into MultipleBean.
        addItemType(2, R.layout.rv_item_watching_classes)
        addItemType(1, R.layout.item_visit_record_diver_layout)
    }

    override fun convert(helper: BaseViewHolder, item: MultipleBean<*>) {
        // Divider rows carry no point body and leave here unchanged.
        val point = item.body as? PatrolPointDtailDTO ?: return
        // A point counts as patrolled when patrolTime is non-empty.
        val done = !point.patrolTime.isNullOrEmpty()
        helper.setText(R.id.tv_classes_record_point_name, point.pointName)
        // Dividers alternate with points, so points sit at even positions after any header.
        // Position 4 with no header is point 4 / 2 + 1 = 3.
        helper.setText(R.id.tv_classes_record_point_name_num, "${(helper.layoutPosition - headerLayoutCount) / 2 + 1}.")
        helper.setText(R.id.tv_watch_result, if (done) "已巡更" else "未巡更")
        helper.setTextColor(R.id.tv_watch_result, mContext.resources.getColor(if (done) R.color.c55df00 else R.color.cdf5000))
        helper.setBackgroundRes(R.id.iv_watch_result, if (done) R.mipmap.ic_watch_record_complete else R.mipmap.ic_watch_code)
        // The patrolman and time block is shown only for a patrolled point.
        helper.getView<View>(R.id.cstl_watch).visibility = if (done) View.VISIBLE else View.GONE
        helper.setText(R.id.tv_watch_person_name, point.patrolmanName)
        helper.setText(R.id.tv_watch_time, point.patrolTime)
    }
}
