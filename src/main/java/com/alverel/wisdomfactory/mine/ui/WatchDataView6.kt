/*
 * Declares the BaseView callback that receives the fetched WatchDataBean records to display.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.WatchDataBean
import java.util.ArrayList

interface WatchDataView6 : BaseView {
    fun showWatchData(watchDataList: ArrayList<WatchDataBean>?)
}
