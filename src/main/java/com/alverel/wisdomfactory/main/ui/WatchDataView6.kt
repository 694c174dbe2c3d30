/*
 * Data view contract that receives the energy report list and the sequential gas list, either
 * possibly null.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean

interface WatchDataView6 : BaseDataView {

    fun showWatchData(list: ArrayList<WatchDataBean>?)
    fun showCircleWatchData(list: ArrayList<CircleWatchDataBean>?)
}
