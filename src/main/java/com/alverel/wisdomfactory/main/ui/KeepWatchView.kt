/*
 * View contract that receives a possibly null list of KeepWatchBean records for display.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.KeepWatchBean

interface KeepWatchView : BaseView {
    fun showKeepWatchData(watchDataList: ArrayList<KeepWatchBean>?)
}
