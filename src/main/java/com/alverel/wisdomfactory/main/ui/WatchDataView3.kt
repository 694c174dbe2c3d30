/*
 * A data-view contract extending BaseDataView with two callbacks: one receives a nullable list of
 * WatchDataBean and the other a nullable list of CircleWatchDataBean.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import java.util.ArrayList

interface WatchDataView3 : BaseDataView {
    fun showWatchData(watchDataList: ArrayList<WatchDataBean>?)
    fun showCircleWatchData(circleWatchDataList: ArrayList<CircleWatchDataBean>?)
}
