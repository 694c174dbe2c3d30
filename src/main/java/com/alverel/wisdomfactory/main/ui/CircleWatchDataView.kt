/*
 * Receives two result lists, plain watch data and circle watch data, each possibly null, in
 * addition to BaseDataView's callbacks.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean

interface CircleWatchDataView : BaseDataView {

    fun showWatchData(watchDataList: ArrayList<WatchDataBean>?)

    fun showCircleWatchData(circleWatchDataList: ArrayList<CircleWatchDataBean>?)
}
