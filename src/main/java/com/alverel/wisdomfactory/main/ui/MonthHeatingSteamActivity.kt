/*
 * Supplies the heating steam pages to EnergyReportActivity. Both start at today; a month reload
 * calls requestData and a week reload calls loadDataForDate.
 */
package com.alverel.wisdomfactory.main.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.R

/** Heating steam by month and by week. */
@Route(path = "/moudle_main/month_heating_steam")
class MonthHeatingSteamActivity : EnergyReportActivity() {
    override val titleRes = R.string.str_month_heating_steam
    override val monthPage = MonthHeatingSteamFragment.newInstance(DateUtils.getToday())
    override val weekPage = WeekEyeHeatingSteamFragment.newInstance(DateUtils.getToday())

    override fun loadMonth(date: String) = monthPage.requestData(date)
    override fun loadWeek(date: String) = weekPage.loadDataForDate(date)
}
