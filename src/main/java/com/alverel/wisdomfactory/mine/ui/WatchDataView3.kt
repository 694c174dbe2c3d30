/*
 * View contract through which WatchDataPresenter3 delivers a possibly null list of energy
 * readings.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.WatchDataBean

interface WatchDataView3 : BaseView {
    fun showWatchData(list: ArrayList<WatchDataBean>?)
}
