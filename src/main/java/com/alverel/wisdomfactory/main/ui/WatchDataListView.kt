/*
 * List screens implement this to be handed either WatchDataBean rows or CircleWatchDataBean rows,
 * each possibly null.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean

interface WatchDataListView : BaseDataView {

    fun showWatchList(list: ArrayList<WatchDataBean>?)

    fun showCircleWatchList(list: ArrayList<CircleWatchDataBean>?)

}
