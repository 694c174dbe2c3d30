/*
 * Lists RoutePointBean entries in item_route_point, showing each point's name beside a one-based
 * number taken from the row's layout position.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.RoutePointBean

class RoutePointAdapter(dataList: MutableList<RoutePointBean>?)
    : BaseQuickAdapter<RoutePointBean, BaseViewHolder>(R.layout.item_route_point, dataList) {
    override fun convert(helper: BaseViewHolder, info: RoutePointBean) {
        helper.setText(R.id.tv_watch_path, info.pointName)
        // One-based label: the layout position plus one, so 0 gives "1.".
        helper.setText(R.id.tv_watch_path_num, "${helper.layoutPosition + 1}.")
        // Taps on the whole container reach the host through the child-click listener, keyed by
        // this view id.
        helper.addOnClickListener(R.id.cstl_code_container)
    }
}
