/*
 * Tests meter reading entry. entry() logs in, opens the entry screen and waits for its five type
 * options. submitted() submits, passes through the success screen and opens the reading data
 * screen. Readings are checked on that data screen for the same day, and an existing reading from
 * the day before is edited. Refusals for an empty entry, a future date and a user without the
 * right all keep the entry open. The data screen uses the entry's view ids, so the same ids read
 * back the saved values.
 */
package com.alverel.wisdomfactory.main

import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.ui.CommitSuccessActivity
import com.alverel.wisdomfactory.main.ui.WatchWatchActivity
import com.alverel.wisdomfactory.mine.ui.WatchDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class WatchWatchActivityTest : AppTest() {

    /** Home menu 6 opens the reading entry; it shows the meter types, the first (electricity) chosen. */
    private fun entry(phone: String = "13800000004"): WatchWatchActivity {
        logIn(phone)
        ARouter.getInstance().build("/moudle_main/watch_watch").navigation()
        val screen = next(WatchWatchActivity::class.java)
        // Typing before all five types are present could hit a form that is not yet built.
        waitUntil { screen.findViewById<RadioGroup>(R.id.rg_watch_watch_type).childCount == 5 }
        return screen
    }

    private fun WatchWatchActivity.submitted(): WatchDataActivity {
        tap(R.id.btn_watch_watch_submit)
        waitUntil { isFinishing }
        val success = next(CommitSuccessActivity::class.java)
        // The success screen's button label shows it was reached from a reading submit, so that
        // button leads to the reading data.
        assertEquals("查看抄表数据", success.findViewById<Button>(R.id.btn_watch_data).text.toString())
        success.tap(R.id.btn_watch_data)
        return next(WatchDataActivity::class.java)
    }

    /**
     * Reads any TextView by id as a plain string; it is called on decor views so it works for both
     * the entry and the data screen.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun entersAnElectricityReadingAndSeesItForThatDay() {
        val screen = entry()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_watch_watch_electric).visibility)
        screen.type(R.id.et_watch_watch_electric_location_product_building, "2001.5")
        screen.type(R.id.et_watch_watch_electric_location_logistics_building, "330")
        val data = screen.submitted()
        val page = data.window.decorView
        // The day's values load after the screen opens, so the first field is awaited and the rest
        // are asserted after it.
        waitUntil { page.text(R.id.et_watch_watch_electric_location_product_building) == "2001.5" }
        assertEquals("330", page.text(R.id.et_watch_watch_electric_location_logistics_building))
        assertEquals(DateUtils.getToday(), page.text(R.id.tv_select_date))
    }

    @Test
    fun changesAnExistingReading() {
        val screen = entry()
        screen.tap(R.id.tv_prev_day)
        // The day before holds a seeded reading, so the fields fill in and the submit button
        // switches to its edit label.
        waitUntil { screen.window.decorView.text(R.id.et_watch_watch_electric_location_product_building) == "1902" }
        assertEquals("修改", screen.window.decorView.text(R.id.btn_watch_watch_submit))
        screen.type(R.id.et_watch_watch_electric_location_product_building, "1950")
        val data = screen.submitted()
        data.tap(R.id.tv_prev_day)
        waitUntil { data.window.decorView.text(R.id.et_watch_watch_electric_location_product_building) == "1950" }
        // Only the edited field changes; another field of that day keeps its seeded value.
        assertEquals("433", data.window.decorView.text(R.id.et_watch_watch_electric_location_develop_building))
    }

    @Test
    fun refusalsAreToastedAndTheEntryStays() {
        val screen = entry()
        screen.tap(R.id.btn_watch_watch_submit)
        waitUntil { toast() == "请填写读数" }
        // Moving to the next day sets a future date, which is refused even with a value typed in.
        screen.tap(R.id.tv_next_day)
        screen.type(R.id.et_watch_watch_electric_location_product_building, "10")
        screen.tap(R.id.btn_watch_watch_submit)
        waitUntil { toast() == "不能填写未来日期的读数" }
        assertFalse(screen.isFinishing)
        // A second user's entry, opened after the first screen, is refused for lack of the right,
        // and that screen stays open too.
        val employee = entry("13800000002")
        employee.type(R.id.et_watch_watch_electric_location_product_building, "10")
        employee.tap(R.id.btn_watch_watch_submit)
        waitUntil { toast() == "没有权限" }
        assertFalse(employee.isFinishing)
    }
}
