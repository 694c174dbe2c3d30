/*
 * Contract for a screen that receives a possibly null list of watch data entries.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.WatchDataBean

interface WatchDataView5 : BaseView {
    fun showWatchData(dataList: ArrayList<WatchDataBean>?)
}
