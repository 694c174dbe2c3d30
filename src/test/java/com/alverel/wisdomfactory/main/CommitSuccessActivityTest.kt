/*
 * Checks the shared success screen that submitting screens open through ARouter, passing an int
 * that says where they came from. The int selects the button label, the result text and where the
 * button leads. The back-home button opens the main screen and broadcasts a home-tab selection
 * over LocalBroadcastManager.
 */
package com.alverel.wisdomfactory.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.main.ui.CommitSuccessActivity
import com.alverel.wisdomfactory.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CommitSuccessActivityTest : MainScreenTest() {

    /** The success screen as a submitting screen opens it. */
    private fun successScreen(from: Int): CommitSuccessActivity {
        // Opens the screen by route path, as a submitting screen would, with the origin passed as
        // an int extra.
        ARouter.getInstance().build("/moudle_main/commit_success")
            .withInt("INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM", from)
            .navigation()
        return next(CommitSuccessActivity::class.java)
    }

    @Test
    fun labelAndTargetFollowWhereTheSubmissionCameFrom() {
        // Origins 2, 3 and 4, each paired with its label resource and the route its button must
        // open.
        val targets = mapOf(
            2 to (R.string.str_watch_data to "/module_mine/watch_data"),
            3 to (R.string.str_repair_data to "/module_mine/my_repair"),
            4 to (R.string.str_booking_visit_data to "/module_mine/my_visit_apply"))
        for ((from, target) in targets) {
            val screen = successScreen(from)
            assertEquals(screen.getString(target.first), screen.findViewById<TextView>(R.id.btn_watch_data).text.toString())
            screen.tap(R.id.btn_watch_data)
            assertTrue(target.second, opened())
            assertTrue(screen.isFinishing)
        }
        // Origin 5 has its own label, and its button only closes the screen without starting
        // anything.
        val maintained = successScreen(5)
        assertEquals(maintained.getString(R.string.str_watch_maintain_data), maintained.findViewById<TextView>(R.id.btn_watch_data).text.toString())
        maintained.tap(R.id.btn_watch_data)
        assertTrue(maintained.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        // Origin 6, a cancelled visit, changes the result text and reuses the visit-booking label.
        val cancelled = successScreen(6)
        assertEquals(cancelled.getString(R.string.cancel_success), cancelled.findViewById<TextView>(R.id.tv_commit_result).text.toString())
        assertEquals(cancelled.getString(R.string.str_booking_visit_data), cancelled.findViewById<TextView>(R.id.btn_watch_data).text.toString())
    }

    @Test
    fun backHomeOpensTheMainScreenOnItsHomeTab() {
        var homeSelected = false
        // The receiver is registered before the screen opens, so the broadcast sent when back home
        // is tapped is not missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                homeSelected = true
            }
        }, IntentFilter("BROADCAST_ACTION_SELECT_HOME"))
        val screen = successScreen(1)
        screen.tap(R.id.btn_back_home)
        next(MainActivity::class.java)
        // The broadcast can arrive after the tap returns, hence the wait.
        waitUntil { homeSelected }
        assertTrue(screen.isFinishing)
    }
}
