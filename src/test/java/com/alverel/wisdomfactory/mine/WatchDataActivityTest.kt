/*
 * Robolectric tests for the watch-data screens. Each test logs in as a meter reader and opens the
 * screen by its router path. It then waits for the pager's fragments to load one day, which starts
 * as today and changes by the previous-day button or the date picker. A page counts as empty by
 * its empty view, and values are read from its fields.
 */
package com.alverel.wisdomfactory.mine

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.main.ui.WatchWatchActivity
import com.alverel.wisdomfactory.mine.ui.ElectricWatchFragment
import com.alverel.wisdomfactory.mine.ui.WatchDataActivity
import com.alverel.wisdomfactory.mine.ui.WatchDataFragment
import com.alverel.wisdomfactory.mine.ui.WatchDataGasFragment
import com.alverel.wisdomfactory.mine.ui.WatchDataWaterGasFragment
import com.alverel.wisdomfactory.mine.ui.WatchDataWaterGasFragment2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate

class WatchDataActivityTest : AppTest() {

    /** Mine menu 12 opens the watch-data pages (today). */
    private fun watchData(): WatchDataActivity {
        // The router only starts the activity; next() is then used to get the WatchDataActivity
        // for the checks.
        ARouter.getInstance().build("/module_mine/watch_data").navigation()
        return next(WatchDataActivity::class.java)
    }

    /**
     * Takes the first attached fragment of that class; first throws if none is attached, and
     * requireView throws if it has no view yet.
     */
    private fun <F : Fragment> WatchDataActivity.page(type: Class<F>): View =
        supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * A page counts as empty only while ll_empty_view is VISIBLE; GONE and INVISIBLE both count as
     * filled.
     */
    private fun View.empty() = findViewById<View>(R.id.ll_empty_view).visibility == View.VISIBLE

    @Test
    fun pagesShowTheReadingsOfTheChosenDay() {
        logIn("13800000004")
        // a process-steam reading for yesterday, entered as the meter reader does
        ARouter.getInstance().build("/moudle_main/watch_watch").navigation()
        val entry = next(WatchWatchActivity::class.java)
        val types = entry.findViewById<RadioGroup>(R.id.rg_watch_watch_type)
        // The type buttons are added after the screen opens, so all five are awaited before the
        // steam one is looked up by its label.
        waitUntil { types.childCount == 5 }
        (0 until types.childCount).map { types.getChildAt(it) as TextView }.first { it.text == "工艺蒸汽" }.performClick()
        // Choosing the steam type swaps the form: the water/gas block shows and the electric block
        // hides.
        assertEquals(View.VISIBLE, entry.findViewById<View>(R.id.ll_watch_watch_water_gas).visibility)
        assertEquals(View.GONE, entry.findViewById<View>(R.id.ll_watch_watch_electric).visibility)
        // Stepping back a day first makes the reading yesterday's, so today's pages below stay
        // empty.
        entry.tap(R.id.tv_prev_day)
        entry.type(R.id.et_watch_watch_water_gas_location_product_building, "48.5")
        entry.type(R.id.et_watch_watch_water_gas_speed, "2.1")
        entry.type(R.id.et_watch_watch_water_gas_pressure, "0.8")
        entry.tap(R.id.btn_watch_watch_submit)
        waitUntil { entry.isFinishing }

        val data = watchData()
        val water = data.page(WatchDataFragment::class.java)
        val gas = data.page(WatchDataGasFragment::class.java)
        val steam = data.page(WatchDataWaterGasFragment2::class.java)
        // Today has no readings on any of the three pages, which shows the submit was stored under
        // yesterday.
        waitUntil { water.empty() && gas.empty() && steam.empty() }
        data.tap(R.id.tv_prev_day)
        waitUntil { !water.empty() && !gas.empty() && !steam.empty() }
        // Water and gas were not entered here, so these values come from readings the server
        // already holds for yesterday.
        assertEquals("90", water.text(R.id.et_watch_watch_water_location_product_building))
        assertEquals("29", water.text(R.id.et_watch_watch_water_location_west_building))
        assertEquals("534", gas.text(R.id.et_watch_watch_gas_location_product_building))
        assertEquals("48.5", steam.text(R.id.et_watch_watch_water_gas_location_product_building))
        assertEquals("2.1", steam.text(R.id.et_watch_watch_water_gas_speed))
        assertEquals("0.8", steam.text(R.id.et_watch_watch_water_gas_pressure))
        assertEquals("刘洋", steam.text(R.id.tv_watch_watch_name))
        assertEquals("13800000004", steam.text(R.id.tv_watch_watch_phone))

        // a refresh of the steam page that fails ends, with the error shown
        steam.findViewById<SmartRefreshLayout>(R.id.smart_refresh).refreshFailsAndEnds()
    }

    @Test
    fun aDayPickedInTheCalendarReloadsThePages() {
        logIn("13800000004")
        val data = watchData()
        val electric = data.page(ElectricWatchFragment::class.java)
        waitUntil { electric.empty() }
        data.tap(R.id.tv_select_date)
        // The picker's month is 0-based, so March (monthValue 3) is passed as 2.
        val yesterday = LocalDate.now().minusDays(1)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(yesterday.year, yesterday.monthValue - 1, yesterday.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !electric.empty() }
        assertEquals(yesterday.toString(), data.window.decorView.text(R.id.tv_select_date))
        assertEquals("1902", electric.text(R.id.et_watch_watch_electric_location_product_building))
    }

    @Test
    fun theHeatingSteamTabShowsTheDaysHeatingSteamReading() {
        logIn("13800000004")
        // Posted before the screen opens, as account 1004, so today's heating-steam reading exists
        // when the page loads.
        postAs("1004", "energy/add", """{"meterTypeEnum":"HEATING_STEAM","usedCount":"36.5","flowCount":"1.4","pressure":"0.6"}""")
        val data = watchData()
        data.tap(R.id.rb_watch_data_heating)
        // The heating button turns the pager to index 4, its fifth page.
        assertEquals(4, data.findViewById<ViewPager>(R.id.vp_watch_data).currentItem)
        val heating = data.page(WatchDataWaterGasFragment::class.java)
        // The name field fills in only once the reading has loaded, so the wait keys on it instead
        // of the empty view.
        waitUntil { heating.text(R.id.tv_watch_watch_name).isNotEmpty() }
        assertEquals("36.5", heating.text(R.id.et_watch_watch_water_gas_location_product_building))
        assertEquals("1.4", heating.text(R.id.et_watch_watch_water_gas_speed))
        assertEquals("刘洋", heating.text(R.id.tv_watch_watch_name))
        // The posted reading is for today only, so the day before shows the empty view.
        data.tap(R.id.tv_prev_day)
        waitUntil { heating.empty() }
    }
}
