package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.WatchDataBean
import java.util.ArrayList

/**
 * View contract for watch data.
 */
interface WatchDataView : BaseView {
    /**
     * The list may be null; its items are not.
     */
    fun showWatchData(watchData: ArrayList<WatchDataBean>?)

}
