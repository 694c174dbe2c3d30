/*
 * Checks the energy report pages reached from the data tab's 环保 page. For electricity, water, gas,
 * heating steam and process steam there is a month page and a week page, each with a stacked daily
 * line chart and a combined bar-and-line chart. There are also daily pages for electricity and
 * water. lookMore reaches each page the way a user does, and assertMonthAndWeek holds the checks
 * the types share. Other tests cover building filters, a month picked from last year, a reading
 * posted just before, and a load refused without login.
 */
package com.alverel.wisdomfactory.main

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.widget.charting.charts.Chart
import com.alverel.wisdomfactory.main.ui.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.LocalDate
import java.time.temporal.IsoFields

/** The energy reports the data tab's 环保 page opens: month and week pages per energy type, and the daily pages. */
class EnergyReportTest : MainScreenTest() {

    /** From the main screen: the data tab, its 环保 page loaded, then its "look more" [id]: the screen it opens. */
    private fun <T : Activity> lookMore(id: Int, type: Class<T>): T {
        val main = openMain()
        main.tap(R.id.ll_tab_data)
        tapText(main.findViewById(R.id.mTopIndicator), "环保")
        val page = main.page<EnvironmentalFragment>()
        // Both bar charts of the 环保 page having data marks the page as loaded before its row is
        // tapped.
        waitUntil { listOf(R.id.mBarChar_electric, R.id.mBarChar_water).all { page.findViewById<Chart<*>>(it).data != null } }
        page.findViewById<View>(id).performClick()
        return next(type)
    }

    /**
     * Returns the view itself so the call chains, as in page<...>().loaded(...).
     */
    private fun View.loaded(vararg charts: Int) = apply { waitUntil { charts.all { findViewById<Chart<*>>(it).data != null } } }

    /**
     * dataSetCount is the number of lines, one per building. data!! fails if the chart has none.
     */
    private fun View.sets(chart: Int) = findViewById<Chart<*>>(chart).data!!.dataSetCount

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The expected day count, date label and week number are all derived from this date.
     */
    private val today = LocalDate.now()

    /** Month page: a point a day, bars of this month and the three before it (the first only the base of the
     * growth), this month's bar the sum of its days, the growth line this month over the last; week page likewise. */
    private fun assertMonthAndWeek(screen: EnergyReportActivity, month: View, week: View, line: Int, combined: Int) {
        month.loaded(line, combined)
        // One point per day, so a 30-day month gives 30 values.
        assertEquals(today.lengthOfMonth(), month.values(line).size)
        val bars = month.values(combined, 0)
        assertEquals(3, bars.size)
        // bars[2] is this month and bars[1] the month before. The tolerance of 1 allows for
        // rounding between the daily points and the bar.
        assertEquals(month.values(line).sum(), bars[2], 1f)
        // Growth in percent: bars of 100 then 120 give (120 − 100) / 100 × 100 = 20 at index 2 of
        // the line.
        assertEquals((bars[2] - bars[1]) / bars[1] * 100, month.values(combined, 1)[2], 1f)
        screen.tap(R.id.ll_week_eye)
        // Switching to the week page shows today's date with slashes in place of the dashes.
        assertEquals(today.toString().replace('-', '/'), screen.text(R.id.tv_date))
        week.loaded(line, combined)
        assertEquals(7, week.values(line).size)
        assertEquals(4, week.values(combined, 0).size)
        // The second space-separated part of the week label carries the ISO week number.
        assertEquals("第${today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)}周", week.findViewById<TextView>(R.id.tv_week_current).text.split(" ")[1])
    }

    @Test
    fun electricityByMonthThenAnotherMonthThenWeek() {
        val screen = lookMore(R.id.ll_look_more_period_electric, MonthElectricActivity::class.java)
        val month = screen.page<MonthElectricFragment>().loaded(R.id.mLineChar_electric, R.id.mCombine_electric)
        // six stacked lines: the top one (后勤楼, the first set) is each day's total
        assertEquals(6, month.sets(R.id.mLineChar_electric))
        val bars = month.values(R.id.mCombine_electric, 0)
        assertEquals(month.values(R.id.mLineChar_electric).sum(), bars[2], 1f)
        // For electricity the growth is truncated to a whole number, so 12.7 becomes 12.0, and an
        // exact match is expected.
        assertEquals(((bars[2] - bars[1]) / bars[1] * 100).toInt().toFloat(), month.values(R.id.mCombine_electric, 1)[2])

        // a month of last year picked (one of another length than this month): its days, its bar last
        val picked = LocalDate.of(today.year - 1, if (today.lengthOfMonth() == 31) 2 else 1, 1)
        screen.tap(R.id.tv_date)
        // The picker's two text fields are set directly before OK. A leading "0" is written
        // because the picked month is always 1 or 2.
        topWindow().findViewById<TextView>(android.R.id.text1).text = "${picked.year}"
        topWindow().findViewById<TextView>(android.R.id.text2).text = "0${picked.monthValue}"
        tapOnTop(android.R.id.button1)
        assertEquals("${picked.year}/0${picked.monthValue}", screen.text(R.id.tv_date))
        waitUntil { month.values(R.id.mLineChar_electric).size == picked.lengthOfMonth() }
        // The label at x = 2, the last bar, must become the picked month: the first seven
        // characters of its ISO date.
        waitUntil { month.findViewById<Chart<*>>(R.id.mCombine_electric).xAxis.formatLabel(2f) == picked.toString().substring(0, 7) }

        screen.tap(R.id.ll_week_eye)
        val week = screen.page<WeekElectricFragment>().loaded(R.id.mLineChar_electric, R.id.mCombine_electric)
        assertEquals(7, week.values(R.id.mLineChar_electric).size)
        assertEquals(6, week.sets(R.id.mLineChar_electric))
    }

    @Test
    fun buildingFiltersChangeTheTotalsAndAllOffShowsTheEmptyViews() {
        val screen = lookMore(R.id.ll_look_more_period_electric, MonthElectricActivity::class.java)
        val month = screen.page<MonthElectricFragment>().loaded(R.id.mLineChar_electric, R.id.mCombine_electric)
        val totals = month.values(R.id.mLineChar_electric)
        // Index 5 is taken as the 生产车间 set. The check below expects each day's total to drop by
        // that amount once the building is off: a total of 100 with 30 from the workshop should
        // become 70.
        val workshop = month.values(R.id.mLineChar_electric, 5)
        tapText(month, "生产车间")
        assertEquals(5, month.sets(R.id.mLineChar_electric))
        month.values(R.id.mLineChar_electric).forEachIndexed { day, total -> assertEquals(totals[day] - workshop[day], total, 0.1f) }

        // Turning off the other five buildings leaves none, so all three empty views show and the
        // line chart is hidden.
        listOf("研发楼", "中央仓库", "动力楼", "原辅料库", "后勤楼").forEach { tapText(month, it) }
        listOf(R.id.ll_empty_data1, R.id.ll_empty_data2, R.id.ll_empty_data3).forEach { assertEquals(true, month.shown(it)) }
        assertEquals(false, month.shown(R.id.mLineChar_electric))
        // the week page reads the same filters
        screen.tap(R.id.ll_week_eye)
        val week = screen.page<WeekElectricFragment>()
        // The week page opens empty too, since it reads the same filters.
        waitUntil { week.shown(R.id.ll_empty_data1) && week.shown(R.id.ll_empty_data3) }
    }

    @Test
    fun waterByMonthAndWeekWithSevenBuildings() {
        val screen = lookMore(R.id.ll_look_more_period_water, MonthWaterActivity::class.java)
        val month = screen.page<MonthWaterFragment2>()
        val week = screen.page<MonthWaterFragment>()
        assertMonthAndWeek(screen, month, week, R.id.mLineChar_water, R.id.mCombine_water)
        // Water has seven buildings, one more than the six lines for electricity.
        assertEquals(7, week.sets(R.id.mLineChar_water))
        // 园林绿化 off on the week page: the month page drops it too when shown again
        tapText(week, "园林绿化")
        assertEquals(6, week.sets(R.id.mLineChar_water))
        screen.tap(R.id.ll_month_eye)
        // The filter set on the week page applies to the month page once it is shown again.
        waitUntil { month.sets(R.id.mLineChar_water) == 6 }
    }

    @Test
    fun gasByMonthAndWeek() {
        val screen = lookMore(R.id.ll_look_more_period_gas, MonthGasActivity::class.java)
        assertMonthAndWeek(screen, screen.page<GasMonthFragment>(), screen.page<WeekGasFragment>(), R.id.mLineChar_gas, R.id.mCombine_gas)
    }

    @Test
    fun heatingSteamByMonthAndWeek() {
        val screen = lookMore(R.id.ll_look_more_period_water_gas_heating, MonthHeatingSteamActivity::class.java)
        assertMonthAndWeek(screen, screen.page<MonthHeatingSteamFragment>(), screen.page<WeekEyeHeatingSteamFragment>(),
            R.id.mLineChar_heating_steam, R.id.mCombine_heating_steam)
    }

    @Test
    fun processSteamByMonthAndWeek() {
        val screen = lookMore(R.id.ll_look_more_period_water_gas_process, MonthProcessSteamActivity::class.java)
        assertMonthAndWeek(screen, screen.page<ProcessSteamFragment>(), screen.page<WeekEyeProcessSteamFragment>(),
            R.id.mLineChar_process_steam, R.id.mCombine_process_steam)
    }

    @Test
    fun dailyElectricityOfTodayAndWaterOfTheDayHandedOver() {
        // A workshop electricity reading of 3000 is posted as user 1004 before the screen opens,
        // so today's first row shows it with two decimals.
        postAs("1004", "energy/add", """{"meterTypeEnum":"ELECTRICITY","workshopData":"3000"}""")
        val electric = lookMore(R.id.ll_look_more_daily_electric, DailyElectricActivity::class.java)
        val rows = electric.findViewById<android.widget.LinearLayout>(R.id.ll_daily_values)
        waitUntil { rows.childCount == 7 }
        assertEquals(today.toString(), electric.text(R.id.tv_daily_date))
        assertEquals("生产车间  3000.00 kWh", (rows.getChildAt(0) as TextView).text)

        // yesterday's seeded water reading, the day handed over as the 环保 page hands it
        val day = today.minusDays(1).toString().replace("-", "")
        ARouter.getInstance().build("/moudle_main/daily_water").withString("INTENT_EXTRA_KEY_WATER_DAILY_DATE", day).navigation()
        val water = next(DailyWaterActivity::class.java)
        val waterRows = water.findViewById<android.widget.LinearLayout>(R.id.ll_daily_values)
        waitUntil { waterRows.childCount == 8 }
        // The last row is the sum of the seven: 90 + 21 + 8 + 66 + 7 + 36 + 18 = 246.
        assertEquals(listOf("生产车间  90.00 t", "研发楼  21.00 t", "中央仓库  8.00 t", "动力楼  66.00 t", "原辅料库  7.00 t",
            "后勤楼  36.00 t", "园林绿化  18.00 t", "合计  246.00 t"), (0 until 8).map { (waterRows.getChildAt(it) as TextView).text })
    }

    @Test
    fun refusedLoadsAreToastedAndNothingIsDrawn() {
        // No logIn here, so the route opens without a session.
        ARouter.getInstance().build("/moudle_main/month_gas").navigation()
        val screen = next(MonthGasActivity::class.java)
        // The refusal shows only as a toast, and the line chart is left with no data.
        waitUntil { toast() == "not logged in" }
        assertNull(screen.page<GasMonthFragment>().findViewById<Chart<*>>(R.id.mLineChar_gas).data)
    }
}
