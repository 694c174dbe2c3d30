/*
 * View callback that receives a page of repair records along with hasMore and isRefresh flags.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.RepairBean

interface RepairRecordView : BaseView {

    fun showRepairRecords(data: ArrayList<RepairBean>?, hasMore: Boolean, isRefresh: Boolean)

}
