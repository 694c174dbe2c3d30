/*
 * Contract for a view that takes a list of watch records and, separately, a list of watch status
 * entries, either possibly null.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.WatchRecordBean
import com.alverel.wisdomfactory.mine.model.WatchRecordStatusDTO
import java.util.ArrayList

interface WatchRecordView : BaseView {
    fun showWatchRecords(list: ArrayList<WatchRecordBean>?)
    fun showWatchStatus(list: ArrayList<WatchRecordStatusDTO>?)
}
