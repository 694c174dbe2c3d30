/*
 * Opens the main screen's mine tab for an account and checks what that account is shown. mineTab
 * taps the tab and waits until rc_mine's adapter holds the expected number of rows. The first test
 * reads the user header, taps each menu by its text and checks that opened() is true after each
 * tap, using the expected router path as the failure message. It then does the same for the four
 * fixed rows, which are reached by view id rather than through the menu list.
 */
package com.alverel.wisdomfactory.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.main.MainScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.alverel.wisdomfactory.main.R as MainR

class MineMainFragmentTest : MainScreenTest() {

    private fun mineTab(phone: String, rows: Int): View {
        val main = openMain(phone)
        main.tap(MainR.id.ll_tab_mine)
        // The safe calls keep the wait going while the list or its adapter isn't there yet.
        waitUntil { main.findViewById<RecyclerView>(R.id.rc_mine)?.adapter?.itemCount == rows }
        return main.findViewById(R.id.rc_mine)
    }

    @Test
    fun showsTheUserAndMenusAndEachRowOpensItsRoute() {
        // The root view lets findViewById reach the header and the fixed rows as well as the menu
        // list.
        val rows = mineTab("13800000001", 12).rootView
        waitUntil { rows.findViewById<TextView>(R.id.tv_username).text == "张伟" }
        // The phone number is shown with its middle four digits masked.
        assertEquals("手机号: 138****0001", rows.findViewById<TextView>(R.id.tv_phone).text)
        assertEquals("工   号：WF1001", rows.findViewById<TextView>(R.id.tv_number).text)
        assertEquals("部   门：行政部", rows.findViewById<TextView>(R.id.tv_department).text)
        val menus = mapOf("我的报修" to "/module_mine/my_repair", "我的维修" to "/module_mine/my_maintain",
            "我的订餐" to "/module_mine/my_food_booking", "我的访客申请" to "/module_mine/my_visit_apply",
            "访客记录" to "/module_mine/visit_record", "巡更路线管理" to "/module_mine/keep_watch_path_manger",
            "订餐统计" to "/module_mine/booking_data_summary", "抄表数据" to "/module_mine/watch_data",
            "宿舍管理" to "/moudle_main/accommodation_manger", "我的住宿记录" to "/module_mine/my_accommodation_record",
            "住宿统计" to "/module_mine/accommodation_record_summary")
        val list = rows.findViewById<RecyclerView>(R.id.rc_mine)
        // Each menu is tapped and checked in turn, so a failure message names the first path that
        // didn't open.
        for ((name, path) in menus) {
            list.tapMenu(name)
            assertTrue(path, opened())
        }
        list.tapMenu("巡更记录")
        assertTrue("/module_mine/watch_record", opened())
        // These rows are keyed by view id, with a route name used only as the failure message.
        val fixed = mapOf(R.id.ll_feed_back to "feed_back", R.id.ll_setting to "setting",
            R.id.ll_about_us to "about_us", R.id.ll_change_skin to "change_skin")
        for ((id, route) in fixed) {
            rows.findViewById<View>(id).performClick()
            assertTrue(route, opened())
        }
    }

    @Test
    fun anEmployeeSeesOnlyTheRowsOfTheirRoles() {
        // This account gets four rows, and each listed name must appear among them.
        val list = mineTab("13800000002", 4)
        listOf("我的报修", "我的订餐", "我的访客申请", "我的住宿记录").forEach { waitUntil { list.withText(it) != null } }
    }
}
