/*
 * Declares the same two callbacks as CircleWatchDataView: plain watch data and circle watch data
 * lists, either possibly null, on top of BaseDataView.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean

interface WatchDataView5 : BaseDataView {

    fun showWatchData(watchDataList: ArrayList<WatchDataBean>?)

    fun showCircleWatchData(circleWatchDataList: ArrayList<CircleWatchDataBean>?)
}
