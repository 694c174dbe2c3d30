/*
 * Declares the callback through which a view receives repair history pages and their paging flags.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.RepairBean

interface RepairHistoryView : BaseView {
    fun showRepairHistory(list: ArrayList<RepairBean>?, hasMore: Boolean, isLoadMore: Boolean)
}
