/*
 * Receives watch data as a list or as a single possibly-null bean, along with the caller's type
 * string.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.WatchDataBean

interface WatchDataView4 : BaseView {

    fun showWatchData(list: ArrayList<WatchDataBean>?, type: String)

    fun showWatchDetail(bean: WatchDataBean?, type: String)

}
