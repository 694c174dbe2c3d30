/*
 * Supplies the gas pages to EnergyReportActivity. Both pages start at today, and the month and
 * week reloads go to each fragment's own loadDataForDate.
 */
package com.alverel.wisdomfactory.main.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.R

/** Gas by month (daily amounts, month-over-month bars) and by week. */
@Route(path = "/moudle_main/month_gas")
class MonthGasActivity : EnergyReportActivity() {
    override val titleRes = R.string.str_month_gas
    override val monthPage = GasMonthFragment.newInstance(DateUtils.getToday())
    override val weekPage = WeekGasFragment.getInstance(DateUtils.getToday())

    override fun loadMonth(date: String) = monthPage.loadDataForDate(date)
    override fun loadWeek(date: String) = weekPage.loadDataForDate(date)
}
