package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.mine.model.DepartmentFoodBookingDTO

/**
 * <p>
 * <b>描述：</b> 科室用餐统计 <br>
 */
interface DepartmentFoodBookingView : BaseDataView {

    /**
     * 显示科室用餐统计
     */
    fun showDepartmentFoodBooking(data: DepartmentFoodBookingDTO?)
}
