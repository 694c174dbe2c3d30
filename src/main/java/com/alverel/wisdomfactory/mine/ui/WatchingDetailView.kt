/*
 * Declares the view callback that receives a nullable list of watching detail records for display.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.WatchingDetailBean

interface WatchingDetailView : BaseView {
    /**
     * @param list watching list
     */
    fun showWatchingDetails(list: java.util.ArrayList<WatchingDetailBean>?)
}
