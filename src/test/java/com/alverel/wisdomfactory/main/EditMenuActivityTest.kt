/*
 * Tests the menu editor. A canteen user adds a meat dish to breakfast, picks a poster template and
 * saves, and the daily menu screen then shows the dish with that template selected. The editor
 * refuses to save when nothing changed, when a category has no dish, or when a day has no dishes,
 * and it refuses an ordinary user for lack of rights. editScreen waits for today's menu to load
 * before any test edits it.
 */
package com.alverel.wisdomfactory.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.main.adapter.PosterBannerAdapter
import com.alverel.wisdomfactory.main.ui.DishPosterLookActivity
import com.alverel.wisdomfactory.main.ui.EditMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EditMenuActivityTest : AppTest() {

    /** Home menu 18 opens the route; the screen starts at today's menu. */
    private fun editScreen(phone: String): EditMenuActivity {
        logIn(phone)
        ARouter.getInstance().build("/moudle_main/edit_menu").navigation()
        val screen = next(EditMenuActivity::class.java)
        waitUntil { screen.findViewById<View>(R.id.rv_menu_edit).viewWithText("包子、馒头") != null }
        return screen
    }

    private fun EditMenuActivity.tapInMenu(text: String) = tapText(findViewById(R.id.rv_menu_edit), text)

    /** Adds the 荤菜 category with 红烧肉 to breakfast (the first meal). */
    private fun EditMenuActivity.addMeatToBreakfast() {
        tapInMenu("荤菜")
        waitUntil { findViewById<View>(R.id.rv_menu_edit).viewWithText("请选择菜品") != null }
        tapInMenu("请选择菜品")
        waitUntil { findViewById<View>(R.id.rv_dish_select).viewWithText("红烧肉") != null }
        tapText(findViewById(R.id.rv_dish_select), "红烧肉")
        tap(R.id.btn_dish_confirm)
    }

    @Test
    fun savesTheMenuOfADayAndTheDailyMenuShowsIt() {
        val screen = editScreen("13800000004")
        screen.addMeatToBreakfast()
        // Selects the template labelled with str_poster_sky. The poster screen later reports it at
        // index 2 of its banner.
        tapText(screen.findViewById(R.id.rv_menu_template), screen.getString(R.string.str_poster_sky))
        screen.tap(R.id.btn_save_menu)
        waitUntil { toast() == "保存成功" }
        ARouter.getInstance().build("/moudle_main/dish_poster_look").navigation()
        val look = next(DishPosterLookActivity::class.java)
        waitUntil { look.findViewById<View>(R.id.rv_menu).viewWithText("红烧肉") != null }
        // posters[2] is the third banner entry, and its mSelect flag shows that the saved template
        // is the selected one.
        assertTrue((look.findViewById<RecyclerView>(R.id.rv_poster).adapter as PosterBannerAdapter).posters[2].mSelect)
    }

    @Test
    fun checksTheMenuBeforeSaving() {
        val screen = editScreen("13800000004")
        screen.tap(R.id.btn_save_menu)
        // An unchanged day is refused before any other check.
        waitUntil { toast() == "菜单未修改" }
        screen.tapInMenu("荤菜")
        screen.tap(R.id.btn_save_menu)
        // A category with no chosen dish blocks the save with a message naming that category. This
        // toast appears at once, with no wait.
        assertEquals("请选择荤菜的菜品", toast())
        screen.tap(R.id.tv_next_day)
        // The next day still has 馒头 in its seeded menu. The day after has none, and saving it is
        // refused for having no dish at all.
        waitUntil { screen.findViewById<View>(R.id.rv_menu_edit).viewWithText("馒头") != null }
        screen.tap(R.id.tv_next_day)
        waitUntil { screen.findViewById<View>(R.id.rv_menu_edit).viewWithText("馒头") == null }
        screen.tap(R.id.btn_save_menu)
        assertEquals("请选择菜品", toast())
    }

    @Test
    fun onlyTheCanteenMaySaveAMenu() {
        // This user makes the same edit as the canteen user, yet the save is refused.
        val screen = editScreen("13800000002")
        screen.addMeatToBreakfast()
        screen.tap(R.id.btn_save_menu)
        waitUntil { toast() == "没有权限" }
    }
}
