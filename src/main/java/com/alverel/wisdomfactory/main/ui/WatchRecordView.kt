/*
 * Receives the list of watch records to display; the list may be null.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.WatchRecordBean

interface WatchRecordView : BaseView {

    fun showWatchRecords(watchRecordList: ArrayList<WatchRecordBean>?)

}
