/*
 * Lets a presenter deliver a possibly null list of watch readings to a screen.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.WatchDataBean

interface WatchDataView2 : BaseView {
    fun showWatchDataList(list: ArrayList<WatchDataBean>?)
}
