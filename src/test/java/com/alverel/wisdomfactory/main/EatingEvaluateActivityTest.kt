/*
 * Exercises the canteen evaluation screen: liking and unliking a dish or a cook, and stepping back
 * through days. The dish list follows the date, and a day with no menu shows the empty text. Rows
 * are found by their visible text and then walked up to the view holding the like count, so the
 * checks don't depend on list positions. Each like is confirmed by both the toast and the new
 * count.
 */
package com.alverel.wisdomfactory.main

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.main.ui.EatingEvaluateActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class EatingEvaluateActivityTest : AppTest() {

    /** Home menu 19 opens the route. */
    private fun evaluateScreen(phone: String): EatingEvaluateActivity {
        logIn(phone)
        ARouter.getInstance().build("/moudle_main/eating_evaluate").navigation()
        return next(EatingEvaluateActivity::class.java)
    }

    /**
     * True when the given list holds a view showing the text.
     */
    private fun EatingEvaluateActivity.shows(list: Int, text: String) = findViewById<View>(list).viewWithText(text) != null

    /** The like count next to a dish or cook name (the first tvLikeCount of its row). */
    private fun EatingEvaluateActivity.likes(list: Int, name: String): String {
        // Starts at the view showing the name and climbs parents until one contains a tvLikeCount.
        // The cast of parent fails if the root is passed without finding one. findViewById then
        // returns the first count inside that row.
        var row = findViewById<View>(list).viewWithText(name)!!
        while (row.findViewById<View>(R.id.tvLikeCount) == null) row = row.parent as View
        return row.findViewById<TextView>(R.id.tvLikeCount).text.toString()
    }

    @Test
    fun likesAndUnlikesADishAndReloadsForAnotherDate() {
        val screen = evaluateScreen("13800000002")
        waitUntil { screen.shows(R.id.rvEvaluateDish, "包子") }
        assertEquals("0", screen.likes(R.id.rvEvaluateDish, "包子"))
        // Tapping the dish name toggles its like: the count goes 0 to 1 here, then back to 0 on
        // the second tap.
        tapText(screen.findViewById(R.id.rvEvaluateDish), "包子")
        waitUntil { toast() == "点赞成功" && screen.likes(R.id.rvEvaluateDish, "包子") == "1" }
        tapText(screen.findViewById(R.id.rvEvaluateDish), "包子")
        waitUntil { toast() == "取消点赞成功" && screen.likes(R.id.rvEvaluateDish, "包子") == "0" }
        screen.tap(R.id.tv_prev_day)
        // The previous day has another menu, so waiting for its dish shows the list has reloaded.
        waitUntil { screen.shows(R.id.rvEvaluateDish, "清蒸鲈鱼") }
        assertEquals(false, screen.shows(R.id.rvEvaluateDish, "包子"))
    }

    @Test
    fun likesAndUnlikesACook() {
        val screen = evaluateScreen("13800000004")
        screen.tap(R.id.tv_tab_cook)
        waitUntil { screen.shows(R.id.rcCook, "张师傅") }
        // The seeded count for this cook is 2. The toggle is llLikeContainer rather than the row,
        // and it moves the count 2 → 3 → 2.
        assertEquals("2", screen.likes(R.id.rcCook, "张师傅"))
        assertEquals(true, screen.shows(R.id.rcCook, "还没人点赞"))
        screen.findViewById<View>(R.id.llLikeContainer).performClick()
        waitUntil { toast() == "点赞成功" && screen.likes(R.id.rcCook, "张师傅") == "3" }
        screen.findViewById<View>(R.id.llLikeContainer).performClick()
        waitUntil { toast() == "取消点赞成功" && screen.likes(R.id.rcCook, "张师傅") == "2" }
    }

    @Test
    fun aDayWithoutAMenuShowsTheEmptyViewAndCooksFollowTheDate() {
        val screen = evaluateScreen("13800000002")
        waitUntil { screen.shows(R.id.rvEvaluateDish, "包子") }
        screen.tap(R.id.tv_prev_day)
        waitUntil { screen.shows(R.id.rvEvaluateDish, "清蒸鲈鱼") }
        screen.tap(R.id.tv_prev_day)
        // Two days back there is no menu, so the list shows the str_no_food text.
        waitUntil { screen.shows(R.id.rvEvaluateDish, screen.getString(R.string.str_no_food)) }
        screen.tap(R.id.tv_tab_cook)
        // On the day without a menu the cook is still listed, but the first tvLikeCount on the
        // screen is not shown.
        waitUntil { screen.shows(R.id.rcCook, "张师傅") && !screen.findViewById<TextView>(R.id.tvLikeCount).isShown }
    }
}
