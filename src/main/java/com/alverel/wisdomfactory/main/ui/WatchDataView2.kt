/*
 * A view contract that receives two separate lists, watch entries and circle watch entries, either
 * of which may be null, in addition to BaseDataView.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean

import java.util.ArrayList

interface WatchDataView2 : BaseDataView {
    fun showWatchData(watchDataList: ArrayList<WatchDataBean>?)

    fun showCircleWatchData(circleWatchDataList: ArrayList<CircleWatchDataBean>?)
}

/**
 * 展示手表数据
 */
