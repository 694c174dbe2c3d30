/*
 * Declares two callbacks a presenter can use to hand lists to the screen. Both accept null, so
 * implementations must handle a missing list.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean

/**
 * 手表列表数据
 */
interface WatchListView : BaseDataView {
    /**
     * 展示设备列表
     */
    fun showWatchDataList(data: kotlin.collections.ArrayList<WatchDataBean>?);

    /**
     * Takes a list of CircleWatchDataBean rather than WatchDataBean, and the list may be null.
     */
    fun showCircleWatchDataList(data: kotlin.collections.ArrayList<CircleWatchDataBean>?);
}
