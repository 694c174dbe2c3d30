package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.BuildingRepairData
import com.alverel.wisdomfactory.main.bean.RepairDataBean

/**
 * The category list itself may be null; its entries are not.
 */
interface RepairView:BaseView{
    //显示分类报修统计列表
    fun showRepairList(result: ArrayList<RepairDataBean>?)

    //显示报修统计数据
    fun showRepairData(buildingRepairData: BuildingRepairData?)
}
