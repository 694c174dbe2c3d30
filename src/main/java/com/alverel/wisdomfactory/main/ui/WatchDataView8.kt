/*
 * View contract extending BaseDataView with a callback for a saved watch entry and its query date.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.WatchDataBean

interface WatchDataView8 : BaseDataView {
    fun onWatchDataSaved(bean: WatchDataBean?, queryDate: String)
}
