/*
 * Drives patrol check-in end to end. routes() opens the route list and waits for its two rows.
 * checkInScreen() logs in, starts the first route and picks the first shift tab. The tests then
 * check in by tapping a point row or by feeding back a scan result. Each test builds its own
 * screen through these helpers, so the login inside checkInScreen() comes before routes() is
 * reached. scan() needs the scan button to have started an activity for result, and answers it
 * with RESULT_OK and the code text under Intents.Scan.RESULT.
 */
package com.alverel.wisdomfactory.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.main.ui.KeepWatchActivity
import com.alverel.wisdomfactory.main.ui.WatchingDetailActivity
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class KeepWatchTest : AppTest() {

    private fun routes(): KeepWatchActivity {
        ARouter.getInstance().build("/moudle_main/keep_watch").navigation()
        val routes = next(KeepWatchActivity::class.java)
        // The count of 2 matches the seeded routes, and the row(0) taps below rely on the list
        // having loaded.
        waitUntil { routes.findViewById<RecyclerView>(R.id.rc_keep_watch).adapter!!.itemCount == 2 }
        return routes
    }

    /** The first route's check-in screen on its first shift (08:00-10:00: points 东门岗亭, 生产车间北门, 中央仓库). */
    private fun checkInScreen(): WatchingDetailActivity {
        logIn("13900000006")
        routes().findViewById<RecyclerView>(R.id.rc_keep_watch).row(0).findViewById<TextView>(R.id.btn_start_watch).performClick()
        val screen = next(WatchingDetailActivity::class.java)
        val tabs = screen.findViewById<LinearLayout>(R.id.ll_classes)
        // The shift tabs are added only once the route's shifts arrive, so clicking before both
        // exist would find no child at index 0.
        waitUntil { tabs.childCount == 2 }
        tabs.getChildAt(0).performClick()
        return screen
    }

    private fun WatchingDetailActivity.point(position: Int) = findViewById<RecyclerView>(R.id.rc_points).row(position)

    private fun WatchingDetailActivity.scan(content: String) {
        tap(R.id.btn_scan)
        // Takes the intent the scan button started for result; receiveResult then delivers the
        // fake reply to that request as if the scanner had returned.
        val scan = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, content))
    }

    @Test
    fun checksInAtAPointOfAShiftAndTodaysRoutesCountIt() {
        val screen = checkInScreen()
        assertEquals("厂区外围", screen.title)
        val status = screen.point(0).findViewById<TextView>(R.id.tv_watch_result)
        assertEquals("未巡更", status.text)
        assertEquals(View.VISIBLE, status.visibility)
        screen.point(0).performClick()
        // The check-in result arrives later, so the toast and the checker's name are awaited
        // rather than asserted at once.
        waitUntil { toast() == "打卡成功：东门岗亭" }
        waitUntil { screen.point(0).findViewById<TextView>(R.id.tv_watch_person_name).text == "赵磊" }
        // Reopening the route list shows that today's routes count the check-in: the first row's
        // start button now has a continue label.
        val again = routes().findViewById<RecyclerView>(R.id.rc_keep_watch).row(0)
        assertEquals("继续巡更", again.findViewById<TextView>(R.id.btn_start_watch).text)
    }

    @Test
    fun aScannedCodeCardChecksInAtItsPointOnlyOnItsRoute() {
        val screen = checkInScreen()
        // A code for a point of another route is refused with a toast that is asserted at once,
        // without waiting.
        screen.scan("patrol=route-2-point-4")
        assertEquals("该点位不在此路线上", toast())
        screen.scan("patrol=route-1-point-3")
        waitUntil { toast() == "打卡成功：中央仓库" }
        // a point checked in on this shift: the list says so, a second scan is refused by the server
        waitUntil { screen.point(4).findViewById<TextView>(R.id.tv_watch_time).text.isNotEmpty() }
        // Tapping a point whose time is already shown is refused on screen, while scanning the
        // same code again ends in a failure toast that has to be awaited.
        screen.point(4).performClick()
        assertEquals("该点位本班次已巡更", toast())
        screen.scan("patrol=route-1-point-3")
        waitUntil { toast() == "打卡失败" }
    }
}
