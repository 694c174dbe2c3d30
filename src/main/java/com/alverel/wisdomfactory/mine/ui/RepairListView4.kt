package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.RepairBean
import java.util.ArrayList

/**
 * isLoadMore tells the implementer whether to append to the shown list or replace it.
 */
interface RepairListView4 : BaseView {
    /**
     * 显示维修列表
     * @param list 维修列表
     * @param hasMore 是否有更多
     * @param isLoadMore 是否是加载更多
     */
    fun showRepairList(list: ArrayList<RepairBean>?, hasMore: Boolean, isLoadMore: Boolean)
}
