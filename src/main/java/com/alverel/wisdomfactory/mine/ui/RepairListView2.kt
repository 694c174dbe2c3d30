/*
 * Declares the callback through which a view receives repair form pages and their paging flags.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.RepairBean

interface RepairListView2 : BaseView {
    fun showRepairList(list: ArrayList<RepairBean>?, hasMore: Boolean, isLoadMore: Boolean)
}
