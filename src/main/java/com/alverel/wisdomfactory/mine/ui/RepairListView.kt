package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.RepairBean

interface RepairListView : BaseView {
    /**
     * hasMore says whether further pages exist; isLoadMore picks append over replace.
     */
    fun showRepairList(infoList: ArrayList<RepairBean>?, hasMore: Boolean, isLoadMore: Boolean)
}
