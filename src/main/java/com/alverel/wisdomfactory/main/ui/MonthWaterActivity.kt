/*
 * Connects the water pages to EnergyReportActivity. It keeps the building filter flags on the
 * activity, so both pages see the same values whichever page is shown. Each is…/set… pair only
 * reads or writes one of these properties, so a change made through the methods is seen through
 * the property and the reverse.
 */
package com.alverel.wisdomfactory.main.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.R

/**
 * Water by month (MonthWaterFragment2) and by week (MonthWaterFragment). It holds the seven building
 * filters both pages read: MonthWaterFragment2 as properties, MonthWaterFragment through
 * is…Checked / set…Checked.
 */
@Route(path = "/moudle_main/month_water")
class MonthWaterActivity : EnergyReportActivity() {
    override val titleRes = R.string.str_month_water
    override val monthPage = MonthWaterFragment2.newInstance(DateUtils.getToday())
    override val weekPage = MonthWaterFragment.newInstance(DateUtils.getToday())

    override fun loadMonth(date: String) = monthPage.setSelectDate(date)
    override fun loadWeek(date: String) = weekPage.updateSelectDate(date)

    /**
     * All seven flags start selected. The short accessor names below pair with these properties in
     * declaration order.
     */
    var workshopSelected = true
    var rdBuildingSelected = true
    var centralWarehouseSelected = true
    var powerHouseSelected = true
    var rawMaterialsHouseSelected = true
    var logisticsBuildingSelected = true
    var landscapingSelected = true

    fun isWorkshopChecked() = workshopSelected
    fun setWorkshopChecked(checked: Boolean) { workshopSelected = checked }
    fun isRbChecked() = rdBuildingSelected
    fun setRbChecked(checked: Boolean) { rdBuildingSelected = checked }
    fun isCenterChecked() = centralWarehouseSelected
    fun setCenterChecked(checked: Boolean) { centralWarehouseSelected = checked }
    fun isPowerChecked() = powerHouseSelected
    fun setPowerChecked(checked: Boolean) { powerHouseSelected = checked }
    fun isRawChecked() = rawMaterialsHouseSelected
    fun setRawChecked(checked: Boolean) { rawMaterialsHouseSelected = checked }
    fun isLogisticsChecked() = logisticsBuildingSelected
    fun setLogisticsChecked(checked: Boolean) { logisticsBuildingSelected = checked }
    fun isGardenChecked() = landscapingSelected
    fun setGardenChecked(checked: Boolean) { landscapingSelected = checked }
}
