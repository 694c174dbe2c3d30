package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean

/**
 * 表记数据显示接口
 */
interface WatchDataView9 : BaseDataView {
    /**
     * 显示表记数列表
     */
    fun showWatchData(watchDataBeans: ArrayList<WatchDataBean>?)

    /**
     * 显示 CircleWatchDataBean 列表
     */
    fun showCircleWatchData(watchDataBeans: ArrayList<CircleWatchDataBean>?)
}
