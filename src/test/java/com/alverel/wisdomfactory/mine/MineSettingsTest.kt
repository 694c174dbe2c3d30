/*
 * Logs in, reaches each screen either through a mine-tab row or straight by router path, and
 * checks its behaviour against the server's answers. fromMineRow returns the main activity as well
 * as the screen it opens, because the skin test later checks the main screen's menu icons. Some
 * tests change UserUtil's saved login, token, guide and skin state, and later steps read that
 * state back. Glide's photo cache folder is filled by hand so that the cache size shown is above
 * zero.
 */
package com.alverel.wisdomfactory.mine

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.bean.MenuBean
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.login.login.LoginActivity
import com.alverel.wisdomfactory.main.MainScreenTest
import com.alverel.wisdomfactory.main.ui.MainActivity
import com.alverel.wisdomfactory.mine.ui.AboutUsActivity
import com.alverel.wisdomfactory.mine.ui.ChangeSkinActivity
import com.alverel.wisdomfactory.mine.ui.FeedbackActivity
import com.alverel.wisdomfactory.mine.ui.SettingActivity
import com.alverel.wisdomfactory.mine.utils.cache.FileSizeFormatter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import skin.support.content.res.SkinCompatResources
import java.io.File

/** The mine tab's rows: settings (cache, version, logout), feedback, about us, change skin. */
class MineSettingsTest : MainScreenTest() {
    /**
     * A getter, so each use reads Robolectric's current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Logs in, opens the mine tab and taps one of its rows: the screen that row opens. */
    private fun <T : Activity> fromMineRow(row: Int, type: Class<T>): Pair<MainActivity, T> {
        val main = openMain("13800000002")
        main.tap(R.id.ll_tab_mine)
        main.tap(row)
        return main to next(type)
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.menuIcons() = (adapter as BaseQuickAdapter<MenuBean, *>).data.map { it.iconUrl!! }

    @Test
    fun settingsClearTheCacheCheckTheVersionAndLogOut() {
        Glide.tearDown()   // Glide is one per process: an earlier test's would clear that test's cache folder
        val photo = File(Glide.getPhotoCacheDir(app), "photo")
        // 2560 bytes make the cache non-empty, so the regex below, which needs a leading digit
        // from 1 to 9, can match, for example "(2.5kb)" but never "(0kb)".
        photo.writeBytes(ByteArray(2560))
        val setting = fromMineRow(R.id.ll_setting, SettingActivity::class.java).second
        assertEquals("v2.1.3", setting.text(R.id.tv_version))
        waitUntil { setting.text(R.id.tv_cache_size).matches(Regex("\\([1-9][0-9.]*kb\\)")) }
        setting.tap(R.id.ll_clear_cache)
        // the main screen's icons may still be loading into Glide's cache meanwhile, so the new size is not always 0
        waitUntil { toast() == "缓存已清除" && !photo.exists() }

        setting.tap(R.id.ll_check_version)
        waitUntil { toast() == "已是最新版本" }

        setting.tap(R.id.btn_logout)
        waitUntil { setting.isFinishing }
        assertTrue(shadowOf(app).peekNextStartedActivity().flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)   // the login screen alone
        next(LoginActivity::class.java)
        // Logout clears both the login flag and the token, leaving an empty string.
        assertFalse(UserUtil.isLogin())
        assertEquals("", UserUtil.getToken())
        // With the guide marked as shown, a start from the launcher icon while logged out leads
        // straight to the login screen.
        UserUtil.setGuideShown(true)
        startFromIcon()
        next(LoginActivity::class.java)
    }

    @Test
    fun cacheSizesReadInKbThenMb() {
        val dir = File(app.cacheDir, "sized").apply { mkdirs() }
        // An empty folder reads "0kb", and 2560 bytes, which is 2.5 × 1024, read "2.5kb".
        assertEquals("0kb", FileSizeFormatter.getFormatSize(dir.path))
        File(dir, "a").writeBytes(ByteArray(2560))
        assertEquals("2.5kb", FileSizeFormatter.getFormatSize(dir.path))
        File(dir, "sub").mkdirs()
        // Files in subfolders count too: 2560 + 3145728 = 3148288 bytes, about 3.0024 × 1048576,
        // which is shown as "3mb".
        File(dir, "sub/b").writeBytes(ByteArray(3 * 1024 * 1024))
        assertEquals("3mb", FileSizeFormatter.getFormatSize(dir.path))
    }

    @Test
    fun aNewerVersionShowsItsNumberedNotes() {
        logIn("13800000002")
        // The published version carries two notes. The dialog shows them numbered, so the second
        // row reads "2.".
        server.publishVersion(16, "2.1.4", "新增更换皮肤", "修复若干问题")
        ARouter.getInstance().build("/module_mine/setting").navigation()
        next(SettingActivity::class.java).tap(R.id.ll_check_version)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("发现新版本 v2.1.4", shadowOf(dialog).title)
        val notes = shadowOf(dialog).view as RecyclerView
        // Two children means both notes are laid out before the second row is read.
        waitUntil { notes.childCount == 2 }
        assertEquals("2.", notes.getChildAt(1).findViewById<TextView>(R.id.tv_num).text)
        assertEquals("修复若干问题", notes.getChildAt(1).findViewById<TextView>(R.id.tv_content).text)
    }

    @Test
    fun aLogoutTheServerRefusesShowsItsMessageAndKeepsTheUser() {
        // A saved login whose token the server refuses: logout fails, the server's message "not
        // logged in" is shown, and the user stays logged in.
        UserUtil.setLogin(true)
        UserUtil.saveToken("ended-token")
        ARouter.getInstance().build("/module_mine/setting").navigation()
        val setting = next(SettingActivity::class.java)
        setting.tap(R.id.btn_logout)
        waitUntil { toast() == "not logged in" }
        assertFalse(setting.isFinishing)
        assertTrue(UserUtil.isLogin())
    }

    @Test
    fun feedbackIsSentAndEmptyContentRefused() {
        val feedback = fromMineRow(R.id.ll_feed_back, FeedbackActivity::class.java).second
        // Content made only of spaces is refused and the screen stays open.
        feedback.type(R.id.edt_feed_back_content, "   ")
        feedback.tap(R.id.btn_feed_back_submit)
        assertEquals("请输入反馈内容", toast())
        assertFalse(feedback.isFinishing)

        feedback.tap(R.id.rb_feed_back_problem)
        feedback.type(R.id.edt_feed_back_content, "食堂菜单希望提前一天公布")
        feedback.tap(R.id.btn_feed_back_submit)
        waitUntil { feedback.isFinishing }
        assertEquals("提交成功", toast())
    }

    @Test
    fun aboutShowsTheAppAndItsVersion() {
        val about = fromMineRow(R.id.ll_about_us, AboutUsActivity::class.java).second
        assertEquals("智慧工厂", about.text(R.id.tv_app_name))
        // The about screen shows the same version as the settings screen, "v2.1.3", with a "版本"
        // prefix.
        assertEquals("版本 v2.1.3", about.text(R.id.tv_app_version))
    }

    @Test
    fun aChosenSkinIsSavedColoursFollowItAndTheMenusAreAskedInIt() {
        val (main, skins) = fromMineRow(R.id.ll_change_skin, ChangeSkinActivity::class.java)
        val rows = skins.findViewById<RecyclerView>(R.id.rv_skin)
        // All four skins are laid out, in this order.
        assertEquals(listOf("晨星金", "青禾红", "科技蓝", "深空蓝"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_skin_title).text.toString() })
        // Before any choice is made, the main colour has this value and every mine menu icon is
        // requested with "&skin=yellow".
        assertEquals(0xFFF5A623.toInt(), SkinCompatResources.getColor(app, R.color.main_color))
        waitUntil { main.findViewById<RecyclerView>(R.id.rc_mine).adapter?.itemCount == 4 }
        assertTrue(main.findViewById<RecyclerView>(R.id.rc_mine).menuIcons().all { it.endsWith("&skin=yellow") })

        tapText(rows, "青禾红")
        // Choosing 青禾红 saves "red" and switches main_color. white has no red variant, so the
        // default is kept.
        assertEquals("red", UserUtil.getSkin())
        assertEquals(0xFFDF0011.toInt(), SkinCompatResources.getColor(app, R.color.main_color))
        assertEquals(0xFFFFFFFF.toInt(), SkinCompatResources.getColor(app, R.color.white))   // no white_red: the default one
        assertTrue(skins.isFinishing)
        // The skin screen finishes and the main screen is started again with its task cleared, so
        // the new skin applies everywhere.
        assertTrue(shadowOf(app).peekNextStartedActivity().flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val fresh = next(MainActivity::class.java)
        // The new main screen's six home menus and four mine menus are all requested with
        // "&skin=red".
        waitUntil { fresh.findViewById<RecyclerView>(R.id.rv_home)?.adapter?.itemCount == 6 }
        assertTrue(fresh.findViewById<RecyclerView>(R.id.rv_home).menuIcons().all { it.endsWith("&skin=red") })
        fresh.tap(R.id.ll_tab_mine)
        waitUntil { fresh.findViewById<RecyclerView>(R.id.rc_mine)?.adapter?.itemCount == 4 }
        assertTrue(fresh.findViewById<RecyclerView>(R.id.rc_mine).menuIcons().all { it.endsWith("&skin=red") })
    }
}
