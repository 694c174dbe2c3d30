/*
 * A data-view contract that receives a list of WatchDataBean and a separate list of
 * CircleWatchDataBean, either of which may be null.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean

interface WatchDataChartView : BaseDataView {

    fun showWatchList(list: ArrayList<WatchDataBean>?)

    fun showCircleWatchList(list: ArrayList<CircleWatchDataBean>?)

}
