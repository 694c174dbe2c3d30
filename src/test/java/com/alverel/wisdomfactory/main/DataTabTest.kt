/*
 * Drives the data tab and its four pages (smart, environmental, safety and maintenance) against
 * the test server. Where needed, a test first adds seed data with postAs, then logs in, opens the
 * tab, picks a page and waits for its loads before reading views, chart values or progress. The
 * smart page test also triggers a refresh by calling the page's refresh listener directly through
 * reflection. The last test checks that loads refused while logged out are toasted and draw
 * nothing.
 */
package com.alverel.wisdomfactory.main

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.framework.widget.charting.charts.Chart
import com.alverel.wisdomfactory.main.ui.DailyElectricActivity
import com.alverel.wisdomfactory.main.ui.DailyWaterActivity
import com.alverel.wisdomfactory.main.ui.EnvironmentalFragment
import com.alverel.wisdomfactory.main.ui.MainDataFragment
import com.alverel.wisdomfactory.main.ui.MaintenanceFragment
import com.alverel.wisdomfactory.main.ui.MonthElectricActivity
import com.alverel.wisdomfactory.main.ui.MonthGasActivity
import com.alverel.wisdomfactory.main.ui.MonthHeatingSteamActivity
import com.alverel.wisdomfactory.main.ui.MonthProcessSteamActivity
import com.alverel.wisdomfactory.main.ui.MonthWaterActivity
import com.alverel.wisdomfactory.main.ui.WatchRecordFragment
import com.alverel.wisdomfactory.main.widget.CircleProgressBar
import com.alverel.wisdomfactory.main.widget.ZzHorizontalProgressBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The data tab (/moudle_main/fragement_data) and its four pages, hosted as the main screen's pager hosts it. */
class DataTabTest : AppTest() {

    /**
     * Reads a child TextView's text as a String, for pages and list rows alike.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun titlesSwitchTheFourPages() {
        logIn("13800000001")
        val host = openDataTab()
        assertEquals("数据", host.findViewById<TextView>(R.id.tv_toolbar_title).text)
        val pager = host.findViewById<ViewPager>(R.id.viewPager_data)
        listOf("智能", "环保", "安全", "运维").forEachIndexed { i, title ->
            val found = ArrayList<View>()
            // Finds the title among the indicator's views by its text, so single() requires each
            // title to appear exactly once.
            host.findViewById<View>(R.id.mTopIndicator).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
            found.single().performClick()
            // The titles are listed in the pager's page order.
            assertEquals(i, pager.currentItem)
        }
    }

    @Test
    fun smartPageShowsEachUnitAndSelectsOnTap() {
        logIn("13800000001")
        val page = openDataTab().page<MainDataFragment>()
        // Waits on one field from each of the three loads, because they arrive independently.
        waitUntil { listOf(R.id.tv_air_workshop_state, R.id.tv_air_offical_area_temperature, R.id.tv_environemtal_state).all { page.text(it).isNotEmpty() } }
        // unit 1#: running, 22.5 of 30 degrees
        assertEquals("正常", page.text(R.id.tv_air_workshop_state))
        // The normal state is drawn in c1fe1c9 and the abnormal state, below, in cdf5000.
        assertEquals(page.resources.getColor(R.color.c1fe1c9), page.findViewById<TextView>(R.id.tv_air_workshop_state).currentTextColor)
        assertEquals("22.5", page.text(R.id.tv_air_workshop_temperature))
        // 22.5 of 30 as a percent: 22.5 / 30 × 100 = 75.
        assertEquals(75, page.findViewById<CircleProgressBar>(R.id.progress_circular_work_shop_temperature).getProgress())
        assertEquals("24.0", page.text(R.id.tv_air_offical_area_temperature))
        assertEquals("101.2", page.text(R.id.tv_air_environment_pressure))

        val units = page.findViewById<RecyclerView>(R.id.rc_work_shop)
        waitUntil { units.childCount == 2 }
        assertEquals("生产车间空调机组2#", (units.getChildAt(1) as RadioButton).text)
        // Selecting unit 2# redraws the state, temperature and progress from that unit's data.
        units.getChildAt(1).performClick()
        assertEquals("异常", page.text(R.id.tv_air_workshop_state))
        assertEquals(page.resources.getColor(R.color.cdf5000), page.findViewById<TextView>(R.id.tv_air_workshop_state).currentTextColor)
        assertEquals("26.1", page.text(R.id.tv_air_workshop_temperature))
        // 26.1 / 30 = 0.87, shown as 87.
        assertEquals(87, page.findViewById<CircleProgressBar>(R.id.progress_circular_work_shop_temperature).getProgress())
        // The checked state settles after the click, so it is awaited rather than asserted at
        // once.
        waitUntil { (units.getChildAt(1) as RadioButton).isChecked && !(units.getChildAt(0) as RadioButton).isChecked }

        // pull to refresh (the pull's end, where the library hands over to the page's listener): all three
        // scopes load again and are drawn anew, the tapped unit kept
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // mRefreshListener is private in SmartRefreshLayout. Reflection reaches the listener the
        // page registered and skips the pull gesture.
        val listener = SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        // Clearing these two fields first means the wait below proves the refresh wrote them
        // again.
        page.findViewById<TextView>(R.id.tv_air_workshop_temperature).text = ""
        page.findViewById<TextView>(R.id.tv_air_environment_pressure).text = ""
        (listener.get(refresh) as OnRefreshListener).onRefresh(refresh)
        waitUntil { page.text(R.id.tv_air_workshop_temperature).isNotEmpty() && page.text(R.id.tv_air_environment_pressure).isNotEmpty() }
        // The value is still 26.1 after the refresh, so unit 2# stayed selected.
        assertEquals("26.1", page.text(R.id.tv_air_workshop_temperature))
    }

    @Test
    fun environmentalPageDrawsTodaysBarsAndTheWeekAndOpensMore() {
        // Posts a workshop electricity reading of 3000 before the page loads, so today's figures
        // include it.
        postAs("1004", "energy/add", """{"meterTypeEnum":"ELECTRICITY","workshopData":"3000"}""")
        logIn("13800000001")
        val page = openDataTab().page<EnvironmentalFragment>()
        val charts = listOf(R.id.mBarChar_electric, R.id.mBarChar_water, R.id.mLineChar_electric, R.id.mLineChar_water,
            R.id.mLineChar_gas, R.id.mLineChar_water_gas, R.id.mLineChar_heating_steam)
        // Each chart's data stays null until its load has been drawn.
        waitUntil { charts.all { page.findViewById<Chart<*>>(it).data != null } }
        // today's bars: the reading posted for the workshop, then the other five buildings (water adds landscaping)
        assertEquals(3000f, page.values(R.id.mBarChar_electric)[0])
        assertEquals(6, page.values(R.id.mBarChar_electric).size)
        assertEquals(7, page.values(R.id.mBarChar_water).size)
        // the week's lines: seven days each; the electricity line of today starts from the workshop reading
        charts.drop(2).forEach { assertEquals(7, page.values(it).size) }
        assertEquals(3000f, page.values(R.id.mLineChar_electric, 5)[6])

        val more = mapOf(R.id.ll_look_more_daily_electric to DailyElectricActivity::class.java, R.id.ll_look_more_daily_water to DailyWaterActivity::class.java,
            R.id.ll_look_more_period_electric to MonthElectricActivity::class.java, R.id.ll_look_more_period_water to MonthWaterActivity::class.java,
            R.id.ll_look_more_period_gas to MonthGasActivity::class.java, R.id.ll_look_more_period_water_gas_heating to MonthHeatingSteamActivity::class.java,
            R.id.ll_look_more_period_water_gas_process to MonthProcessSteamActivity::class.java)
        // Each link must start its own activity. nextStartedActivity removes that start from
        // Robolectric's queue, so the next pass sees only its own.
        more.forEach { (id, screen) ->
            page.findViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun safetyPageShowsTodaysCompletionPerRouteAndShift() {
        // Records point 2 of route 1 in shift 1 as patrolled, which gives that shift one of its
        // three points.
        postAs("1006", "patrol/patrol", """{"routeId":"1","sheduleId":"1","pointId":"2"}""")
        logIn("13800000001")
        val page = openDataTab().page<WatchRecordFragment>()
        val routes = page.findViewById<RecyclerView>(R.id.rc_watch_data)
        waitUntil { routes.childCount == 2 }
        val first = routes.getChildAt(0)
        assertEquals("厂区外围", first.text(R.id.tv_route_name))
        val shifts = first.findViewById<android.widget.LinearLayout>(R.id.ll_watch_point_container)
        assertEquals(2, shifts.childCount)
        val shift1 = shifts.getChildAt(0)
        assertEquals("班次1", shift1.text(R.id.tv_class_name))
        assertEquals("(3个点位)", shift1.text(R.id.tv_class_point_num))
        assertEquals("已巡视1个点位)", shift1.text(R.id.tv_watch_already))
        // One point of three: 1 / 3 gives 33.33% in the text and 33 on the bar.
        assertEquals("33.33%已完成", shift1.text(R.id.tv_complete_percent))
        assertEquals(33, shift1.findViewById<ZzHorizontalProgressBar>(R.id.pb_watch).progress)
        assertEquals("0%已完成", shifts.getChildAt(1).text(R.id.tv_complete_percent))
        // The last shift of a route hides its divider.
        assertEquals(View.GONE, shifts.getChildAt(1).findViewById<View>(R.id.view_diver).visibility)
        // The second route has three shifts.
        assertEquals(3, (routes.getChildAt(1).findViewById<android.widget.LinearLayout>(R.id.ll_watch_point_container)).childCount)

        // a refresh that fails ends, with the error shown
        page.findViewById<SmartRefreshLayout>(R.id.smart_refresh).refreshFailsAndEnds()
    }

    @Test
    fun maintenancePageGroupsTheWeeksRepairsAndCountsPerBuilding() {
        logIn("13800000001")
        val page = openDataTab().page<MaintenanceFragment>()
        waitUntil { page.findViewById<Chart<*>>(R.id.mBarChar_maintence).data != null && page.findViewById<Chart<*>>(R.id.mBarChar_building).data != null }
        // seeded forms: reported 6, 5, 3, 1 days ago and today; repaired 5 and 2 days ago
        assertEquals(listOf(1f, 1f, 0f, 1f, 0f, 1f, 1f), page.values(R.id.mBarChar_maintence, 0))
        assertEquals(listOf(0f, 1f, 0f, 0f, 1f, 0f, 0f), page.values(R.id.mBarChar_maintence, 1))
        // the cancelled form is not counted: 生产车间 研发楼 中央仓库 动力楼 原辅料库 后勤楼 其他
        assertEquals(listOf(1f, 1f, 0f, 1f, 0f, 1f, 0f), page.values(R.id.mBarChar_building))
    }

    @Test
    fun loadFailuresAreToasted() {
        // not logged in: every page's loads are refused, each refusal toasted, nothing drawn
        val host = openDataTab()
        val smart = host.page<MainDataFragment>()
        val environmental = host.page<EnvironmentalFragment>()
        val maintenance = host.page<MaintenanceFragment>()
        // The safety page is opened only so that its loads are refused as well.
        host.page<WatchRecordFragment>()
        // The sum is the number of refused loads across the four pages, each toasted once.
        waitUntil { ShadowToast.shownToastCount() >= 3 + 7 + 1 + 2 }
        assertEquals("not logged in", toast())
        // Views keep their empty or null defaults when nothing has been drawn.
        assertEquals("", smart.text(R.id.tv_air_workshop_state))
        assertEquals(null, environmental.findViewById<Chart<*>>(R.id.mBarChar_electric).data)
        assertEquals(null, maintenance.findViewById<Chart<*>>(R.id.mBarChar_building).data)
    }
}
