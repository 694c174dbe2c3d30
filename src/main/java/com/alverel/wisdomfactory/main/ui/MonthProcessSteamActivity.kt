/*
 * Supplies the process steam pages to EnergyReportActivity. Both start at today; a month reload
 * calls loadData and a week reload calls setSelectDate.
 */
package com.alverel.wisdomfactory.main.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.R

/** Process steam by month and by week. */
@Route(path = "/moudle_main/month_process_steam")
class MonthProcessSteamActivity : EnergyReportActivity() {
    override val titleRes = R.string.str_month_process_steam
    override val monthPage = ProcessSteamFragment.newInstance(DateUtils.getToday())
    override val weekPage = WeekEyeProcessSteamFragment.createInstance(DateUtils.getToday())

    override fun loadMonth(date: String) = monthPage.loadData(date)
    override fun loadWeek(date: String) = weekPage.setSelectDate(date)
}
