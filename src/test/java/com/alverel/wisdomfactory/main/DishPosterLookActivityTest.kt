/*
 * Drives the daily menu poster screen through its route as user 13800000002. One test finds
 * today's menu in the list, opens the poster popup and saves a PNG named after today into the
 * app's external pictures folder. The other test runs four checks in order: today's day label is
 * selected, sharing to WeChat without the client gives a prompt toast, picking a grey day with no
 * menu shows the empty view, and that day hides the poster button. Each test begins with
 * menuScreen, which logs in, navigates and waits for the seven-day strip to be built.
 */
package com.alverel.wisdomfactory.main

import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.ui.DishPosterLookActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class DishPosterLookActivityTest : AppTest() {

    /** Home menu 17 opens the route. */
    private fun menuScreen(): DishPosterLookActivity {
        logIn("13800000002")
        ARouter.getInstance().build("/moudle_main/dish_poster_look").navigation()
        val screen = next(DishPosterLookActivity::class.java)
        // The week strip is filled after launch. Seven children means every day has its label, so
        // the later index lookups over 0 until 7 are valid.
        waitUntil { screen.findViewById<LinearLayout>(R.id.ll_week).childCount == 7 }
        return screen
    }

    /**
     * The poster popup's buttons are not in the activity's view tree, so they are found through
     * the latest PopupWindow Robolectric recorded. The !! fails the test if no popup was shown.
     */
    private fun tapInPopup(id: Int) =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(id).performClick()

    @Test
    fun showsTheMenuOfTheDayAndSavesItsPoster() {
        val screen = menuScreen()
        waitUntil { screen.findViewById<View>(R.id.rv_menu).viewWithText("包子、馒头") != null }
        screen.tap(R.id.btn_make_poster)
        tapInPopup(R.id.iv_save)
        assertEquals("海报已保存", toast())
        // The expected file name ties the save to DateUtils.getToday(). A non-zero length shows
        // that the image was actually written, not just named.
        val saved = File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "poster_${DateUtils.getToday()}.png")
        assertTrue(saved.length() > 0)
    }

    @Test
    fun aDayWithoutAMenuShowsTheEmptyStateAndSharingNeedsWeChat() {
        val screen = menuScreen()
        val week = screen.findViewById<LinearLayout>(R.id.ll_week)
        val days = (0 until 7).map { week.getChildAt(it) as TextView }
        // substring(8) drops the first eight characters of DateUtils.getToday(), and the test
        // expects the rest to equal the label of today's cell.
        val today = days.first { it.text == DateUtils.getToday().substring(8) }
        assertTrue(today.isSelected)
        waitUntil { screen.findViewById<View>(R.id.btn_make_poster).isShown }
        screen.tap(R.id.btn_make_poster)
        tapInPopup(R.id.iv_share_wechat)
        assertEquals("请安装微信客户端", toast())
        tapInPopup(R.id.tv_cancel)
        // A day drawn in colour c999999 is taken as one without a menu. first() throws if this
        // week has no such day, so the test depends on the seeded data leaving one.
        days.first { it.currentTextColor == screen.getColor(R.color.c999999) }.performClick()
        waitUntil { screen.findViewById<View>(R.id.tv_empty_menu).isShown }
        assertEquals(false, screen.findViewById<View>(R.id.btn_make_poster).isShown)
    }
}
