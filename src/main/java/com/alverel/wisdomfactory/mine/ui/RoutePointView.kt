/*
 * View contract that receives a patrol route's points, possibly null, from RoutePointPresenter.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.RoutePointBean

interface RoutePointView: BaseView {

    /**
     * 显示巡更轨迹
     */
    fun showRoutePoints(routePoints: ArrayList<RoutePointBean>?)
}
