/*
 * Receives one day's readings, possibly null, and the meter type string the presenter requested
 * them with.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.WatchDataBean

interface WatchDataView7 : BaseDataView {
    /**
     * 显示手表数据
     */
    fun showWatchData(data: WatchDataBean?, type: String)
}
