/*
 * Contract for a view that takes one page of repair records, possibly null, with the hasMore and
 * isLoadMore flags.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.RepairBean
import java.util.ArrayList

interface RepairRecordView2 : BaseView {
    fun showRepairRecords(list: ArrayList<RepairBean>?, hasMore: Boolean, isLoadMore: Boolean)
}
