package com.alverel.wisdomfactory.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.login.SplashActivity
import com.alverel.wisdomfactory.login.login.LoginActivity
import com.alverel.wisdomfactory.mine.ui.AboutUsActivity
import com.alverel.wisdomfactory.mine.ui.ChangeSkinActivity
import com.alverel.wisdomfactory.mine.ui.FeedbackActivity
import com.alverel.wisdomfactory.mine.ui.SettingActivity
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import skin.support.content.res.SkinCompatResources
import java.io.File
import java.time.Duration

/** The mine tab's rows: settings (cache, version, logout), feedback, about us, change skin. */
class MineSettingsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun <T : Activity> open(path: String, type: Class<T>): T {
        ARouter.getInstance().build(path).navigation()
        return next(type)
    }

    @Test
    fun settingsClearTheCacheCheckTheVersionAndLogOut() {
        logIn("13800000002")
        Glide.tearDown()   // Glide is one per process: an earlier test's would clear that test's cache folder
        File(Glide.getPhotoCacheDir(app), "photo").writeBytes(ByteArray(2560))
        val setting = open("/module_mine/setting", SettingActivity::class.java)
        assertEquals("v2.1.3", setting.text(R.id.tv_version))
        waitUntil { setting.text(R.id.tv_cache_size) == "(2.5kb)" }
        setting.tap(R.id.ll_clear_cache)
        waitUntil { toast() == "缓存已清除" && setting.text(R.id.tv_cache_size) == "(0kb)" }

        setting.tap(R.id.ll_check_version)
        waitUntil { toast() == "已是最新版本" }

        setting.tap(R.id.btn_logout)
        waitUntil { setting.isFinishing }
        assertTrue(shadowOf(app).peekNextStartedActivity().flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)   // the login screen alone
        next(LoginActivity::class.java)
        assertFalse(UserUtil.isLogin())
        assertEquals("", UserUtil.getToken())
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        next(LoginActivity::class.java)
    }

    @Test
    fun aNewerVersionShowsItsNumberedNotes() {
        logIn("13800000002")
        server.publishVersion(16, "2.1.4", "新增更换皮肤", "修复若干问题")
        val setting = open("/module_mine/setting", SettingActivity::class.java)
        setting.tap(R.id.ll_check_version)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("发现新版本 v2.1.4", shadowOf(dialog).title)
        val notes = shadowOf(dialog).view as RecyclerView
        waitUntil { notes.childCount == 2 }
        val row = notes.getChildAt(1)
        assertEquals("2.", row.findViewById<TextView>(R.id.tv_num).text)
        assertEquals("修复若干问题", row.findViewById<TextView>(R.id.tv_content).text)
    }

    @Test
    fun aLogoutTheServerRefusesShowsItsMessageAndKeepsTheUser() {
        UserUtil.setLogin(true)
        UserUtil.saveToken("ended-token")
        val setting = open("/module_mine/setting", SettingActivity::class.java)
        setting.tap(R.id.btn_logout)
        waitUntil { toast() == "not logged in" }
        assertFalse(setting.isFinishing)
        assertTrue(UserUtil.isLogin())
    }

    @Test
    fun feedbackIsSentAndEmptyContentRefused() {
        logIn("13800000002")
        val feedback = open("/module_mine/feed_back", FeedbackActivity::class.java)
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
        val about = open("/module_mine/about_us", AboutUsActivity::class.java)
        assertEquals("智慧工厂", about.text(R.id.tv_app_name))
        assertEquals("版本 v2.1.3", about.text(R.id.tv_app_version))
    }

    @Test
    fun aChosenSkinIsSavedColoursFollowItAndTheMainScreenOpensAfresh() {
        logIn("13800000002")
        val skins = open("/module_mine/change_skin", ChangeSkinActivity::class.java)
        val rows = skins.findViewById<RecyclerView>(R.id.rv_skin)
        assertEquals(listOf("晨星金", "青禾红", "科技蓝", "深空蓝"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_skin_title).text.toString() })
        assertEquals(0xFFF5A623.toInt(), SkinCompatResources.getColor(app, R.color.main_color))

        tapText(rows, "青禾红")
        assertEquals("red", UserUtil.getSkin())
        assertEquals(0xFFDF0011.toInt(), SkinCompatResources.getColor(app, R.color.main_color))
        assertEquals(0xFFFFFFFF.toInt(), SkinCompatResources.getColor(app, R.color.white))   // no red white: the default one
        assertTrue(skins.isFinishing)
        assertTrue(askedForMissingRoute("/moudle_main/main_act"))
    }
}
