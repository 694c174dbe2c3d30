/*
 * View callback that receives a page of repair items with hasMore and isRefresh flags.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.RepairBean

interface RepairListView3 : BaseView {

    fun showRepairList(list: ArrayList<RepairBean>?, hasMore: Boolean,isRefresh:Boolean)

}
