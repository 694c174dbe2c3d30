/*
 * Declares a BaseDataView contract with two callbacks, one taking a WatchDataBean list and one a
 * CircleWatchDataBean list, each nullable.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean

interface WeekElectricView : BaseDataView {

    fun showWatchData(result: ArrayList<WatchDataBean>?)

    fun showCircleWatchData(result: ArrayList<CircleWatchDataBean>?)
}
