/*
 * Drives the patrol-route manager screen through its popups. routes() logs in, opens the screen by
 * its router path and waits until the list holds two routes. Each test then works on the list's
 * adapter data by position, so a newly added route is expected at index 2. confirmSave and
 * saveName wrap the two-step save (confirm, then answer the "是否保存…？" question), and pick fills the
 * hour and minute of the time picker that a shift row opens. The same popup window is reached
 * again and again through topWindow and tapOnTop, so each step acts on whatever popup the step
 * before it left on top.
 */
package com.alverel.wisdomfactory.mine

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.mine.adapter.KeepWatchAdapter
import com.alverel.wisdomfactory.mine.ui.KeepWatchMangerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class KeepWatchMangerTest : AppTest() {

    private fun routes(): KeepWatchMangerActivity {
        logIn("13800000005")
        ARouter.getInstance().build("/module_mine/keep_watch_path_manger").navigation()
        val routes = next(KeepWatchMangerActivity::class.java)
        // Waiting for both routes before returning means that later taps by row position land on
        // loaded rows rather than on an empty list.
        waitUntil { routes.adapter().data.size == 2 }
        return routes
    }

    /**
     * The cast throws ClassCastException if rc_keep_watch holds any other adapter, so every data
     * read below assumes a KeepWatchAdapter.
     */
    private fun KeepWatchMangerActivity.adapter() = findViewById<RecyclerView>(R.id.rc_keep_watch).adapter as KeepWatchAdapter

    private fun KeepWatchMangerActivity.tapInRow(position: Int, id: Int) =
        findViewById<RecyclerView>(R.id.rc_keep_watch).row(position).findViewById<android.view.View>(id).performClick()

    /** Confirms the popup on top, then its "是否保存…？", and waits for the answer. */
    private fun confirmSave() {
        tapOnTop(R.id.btn_confirm)
        // The toast count is taken before the question is answered, so the wait below accepts only
        // a newly shown "保存成功" and not one left over from an earlier save.
        val shown = ShadowToast.shownToastCount()
        tapOnTop(R.id.tv_back_home)
        waitUntil { ShadowToast.shownToastCount() > shown && toast() == "保存成功" }
    }

    private fun saveName(name: String) {
        topWindow().findViewById<EditText>(R.id.et_route_name).setText(name)
        confirmSave()
        // Closing the name popup returns to the route editor, where the shift and point rows are
        // tapped next.
        tapOnTop(R.id.iv_pop_close)
    }

    /** Picks a time in the picker the row's start or end opens. */
    private fun pick(row: Int, id: Int, hour: String, minute: String) {
        // row indexes the shift rows inside ll_class_container, and id picks its start or end
        // field. The picker's hour and minute are text1 and text2, and button1 confirms them.
        topWindow().findViewById<LinearLayout>(R.id.ll_class_container).getChildAt(row).findViewById<TextView>(id).performClick()
        topWindow().findViewById<EditText>(android.R.id.text1).setText(hour)
        topWindow().findViewById<EditText>(android.R.id.text2).setText(minute)
        tapOnTop(android.R.id.button1)
    }

    @Test
    fun addsARouteWithShiftsAndPointsThenEditsAndDeletesIt() {
        val routes = routes()
        routes.tap(R.id.tv_add_route)
        assertFalse(topWindow().findViewById<android.view.View>(R.id.cstl_class_add).isClickable)
        tapOnTop(R.id.cstl_route_name_add)
        saveName("仓库夜巡")
        assertTrue(topWindow().findViewById<android.view.View>(R.id.cstl_class_add).isClickable)

        tapOnTop(R.id.cstl_class_add)
        pick(0, R.id.tv_class_start_time, "21", "00")
        pick(0, R.id.tv_class_end_time, "22", "30")
        confirmSave()
        tapOnTop(R.id.iv_pop_close)

        tapOnTop(R.id.cstl_point_add)
        topWindow().findViewById<EditText>(R.id.et_point_name).setText("仓库后门")
        tapOnTop(R.id.btn_confirm)
        // The completion icon is awaited before closing, so the point is saved before the list is
        // checked.
        waitUntil { topWindow().findViewById<android.view.View>(R.id.iv_route_point_add_complete)?.isShown == true }
        tapOnTop(R.id.iv_pop_close)
        // Three routes means the new one is appended after the two already there, which is why
        // index 2 is read.
        waitUntil { routes.adapter().data.size == 3 }
        val added = routes.adapter().data[2]
        assertEquals("仓库夜巡", added.routeName)
        assertEquals("21:00-22:30", added.scheduleDTOs!![0].interval)
        assertEquals("仓库后门", added.pointDTOs!![0].pointName)

        routes.tapInRow(2, R.id.tv_edit)
        tapOnTop(R.id.cstl_route_name_add)
        assertEquals("仓库夜巡", topWindow().findViewById<EditText>(R.id.et_route_name).text.toString())
        saveName("仓库夜间巡查")
        tapOnTop(R.id.iv_pop_close)
        waitUntil { routes.adapter().data[2].routeName == "仓库夜间巡查" }
        assertEquals(1, routes.adapter().data[2].pointDTOs!!.size)

        routes.tapInRow(2, R.id.iv_delete)
        // tv_back_home answers the delete confirmation, and the list must drop back to two routes.
        tapOnTop(R.id.tv_back_home)
        waitUntil { toast() == "删除成功" && routes.adapter().data.size == 2 }
    }

    @Test
    fun thePopupsCheckNamesShiftTimesAndPointsBeforeSaving() {
        val routes = routes()
        routes.tapInRow(0, R.id.tv_edit)
        tapOnTop(R.id.cstl_route_name_add)
        // A name made only of spaces is refused like an empty one.
        topWindow().findViewById<EditText>(R.id.et_route_name).setText("  ")
        tapOnTop(R.id.btn_confirm)
        assertEquals("请输入路线名称", toast())
        topWindow().findViewById<EditText>(R.id.et_route_name).setText("厂区外围")
        tapOnTop(R.id.btn_confirm)
        tapOnTop(R.id.tv_back_home)
        assertEquals("保存成功", toast()) // the name is unchanged: nothing is sent
        tapOnTop(R.id.iv_pop_close)

        tapOnTop(R.id.cstl_class_add) // 08:00-10:00, 20:00-22:00
        // Two new shift rows follow the two existing ones (indexes 0 and 1). Adding a second row
        // while the first new one, index 2, has no start gives "开始时间未设置".
        tapOnTop(R.id.ll_add_class)
        tapOnTop(R.id.ll_add_class)
        assertEquals("开始时间未设置", toast())
        // A start of 23:00 with an end of 22:00 passes the unset checks but fails the order check,
        // which gives "班次开始时间不能大于班次结束时间".
        pick(2, R.id.tv_class_start_time, "23", "00")
        tapOnTop(R.id.btn_confirm)
        assertEquals("结束时间未设置", toast())
        pick(2, R.id.tv_class_end_time, "22", "00")
        tapOnTop(R.id.btn_confirm)
        assertEquals("班次开始时间不能大于班次结束时间", toast())
        tapOnTop(R.id.iv_pop_close)
        // Closing with unsaved shifts asks for confirmation, and tv_back_home accepts leaving
        // without saving.
        assertEquals("返回将不保存您设置的班次，确认返回吗？", topWindow().findViewById<TextView>(R.id.tv_desc).text)
        tapOnTop(R.id.tv_back_home)

        tapOnTop(R.id.cstl_point_add)
        // A point row added with no name is refused on confirm.
        tapOnTop(R.id.ll_add_point)
        tapOnTop(R.id.btn_confirm)
        assertEquals("点位名称未设置", toast())
    }

    @Test
    fun onlyPatrolManagersGetTheRoutes() {
        // Another account is used here. Navigating still opens the screen, but it only shows
        // "没有权限".
        logIn("13900000006")
        ARouter.getInstance().build("/module_mine/keep_watch_path_manger").navigation()
        next(KeepWatchMangerActivity::class.java)
        waitUntil { toast() == "没有权限" }
    }
}
