/*
 * Receives the loaded patrol detail list, which may be null, together with the caller's isRefresh
 * flag unchanged.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.WatchingDetailBean

interface WatchingDetailView : BaseView {
    //显示加载好的列表
    fun showWatchingDetails(result: ArrayList<WatchingDetailBean>?, isRefresh: Boolean)
}
