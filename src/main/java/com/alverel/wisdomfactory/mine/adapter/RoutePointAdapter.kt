package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.b.a.c_2
import com.chad.library.b.a.e_2
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.RoutePointBean

class RoutePointAdapter(dataList: MutableList<RoutePointBean>?)
    : c_2<RoutePointBean, e_2>(R.layout.item_route_point, dataList) {
    override fun f0(helper: e_2, info: RoutePointBean) {
        helper.A0(R.id.tv_watch_path, info.pointName)
        // One-based label: the value from j() plus one, so 0 gives "1.".
        helper.A0(R.id.tv_watch_path_num, "${helper.j() + 1}.")
        helper.P(R.id.cstl_code_container)
    }
}
