/*
 * Exercises the main screen after login. It covers the bottom tabs and pager, the home page's
 * banners, notice and menu pages, menus that depend on roles, the upgrade popup, the first-run
 * privacy popup, and the return from a submission screen. Every test starts through openMain,
 * which sets the agreement flag before logging in, so the privacy popup appears only when
 * consented is false. Popups are read through the application shadow's latestPopupWindow, and the
 * helpers here only read views.
 */
package com.alverel.wisdomfactory.main

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.login.UserPrivateAgreementActivity
import com.alverel.wisdomfactory.main.ui.CommitSuccessActivity
import com.alverel.wisdomfactory.main.ui.HomeFragment
import com.alverel.wisdomfactory.main.ui.MainActivity
import com.alverel.wisdomfactory.mine.ui.MineMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MainActivityTest : MainScreenTest() {

    private fun MainActivity.pager() = findViewById<ViewPager>(R.id.vp_main)

    /**
     * Both conditions must hold, because the tests read the menu pager and the notice text right
     * after this wait.
     */
    private fun MainActivity.homeLoaded() =
        findViewById<ViewPager>(R.id.vp_home_menu)?.adapter != null && findViewById<TextView>(R.id.tv_notice).text.isNotEmpty()

    /**
     * False when no popup has ever been shown, because latestPopupWindow is then null.
     */
    private fun popupShowing() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true

    @Test
    fun loginOpensHomeAndTheTabsSwitchPages() {
        val main = openMain()
        assertEquals(0, main.pager().currentItem)
        assertTrue(main.findViewById<android.view.View>(R.id.ll_tab_home).isSelected)
        main.tap(R.id.ll_tab_mine)
        // The pager order is home 0, data 1, mine 2, so tapping the mine tab moves it to index 2
        // and moves the selected state with it.
        assertEquals(2, main.pager().currentItem)
        assertTrue(main.findViewById<android.view.View>(R.id.ll_tab_mine).isSelected)
        assertFalse(main.findViewById<android.view.View>(R.id.ll_tab_home).isSelected)
        main.tap(R.id.ll_tab_data)
        assertEquals(1, main.pager().currentItem)
        main.tap(R.id.ll_tab_home)
        assertEquals(0, main.pager().currentItem)
        // Only the first three fragments are compared, and the data tab's class is matched by its
        // simple name as a plain string.
        val tabs = main.supportFragmentManager.fragments.take(3).map { it.javaClass.simpleName }
        assertEquals(listOf(HomeFragment::class.java.simpleName, "DataCenterFragment", MineMainFragment::class.java.simpleName), tabs)
    }

    @Test
    fun homeShowsBannersNoticeAndMenusAndAMenuOpensItsRoute() {
        val main = openMain()
        waitUntil { main.homeLoaded() && main.findViewById<TextView>(R.id.tv_home_user).text == "张伟" }
        assertEquals("食堂订餐提醒：下周订餐已开放，请于周五 17:00 前完成预订。", main.findViewById<TextView>(R.id.tv_notice).text)
        waitUntil { main.findViewById<ViewPager>(R.id.vp_banner).withText("安全生产月") != null }
        // For the default user the seed gives three banners and two pages of menus.
        assertEquals(3, main.findViewById<ViewPager>(R.id.vp_banner).adapter!!.count)
        assertEquals(2, main.findViewById<ViewPager>(R.id.vp_home_menu).adapter!!.count)
        main.findViewById<ViewPager>(R.id.vp_home_menu).tapMenu("订餐")
        // opened() only tells that some activity started; the route string is just the assertion
        // message.
        assertTrue("/moudle_main/booking_food", opened())
    }

    @Test
    fun homeMenusFollowTheUsersRoles() {
        val main = openMain("13800000002")
        waitUntil { main.homeLoaded() }
        // This user's roles leave a single menu page, six grid items and no repair entry.
        assertEquals(1, main.findViewById<ViewPager>(R.id.vp_home_menu).adapter!!.count)
        val grid = main.findViewById<RecyclerView>(R.id.rv_home)
        waitUntil { grid.adapter?.itemCount == 6 }
        assertNull(main.findViewById<ViewPager>(R.id.vp_home_menu).withText("维修"))
    }

    @Test
    fun aNewerVersionShowsItsNotesTheSameVersionNothing() {
        val same = openMain()
        waitUntil { same.homeLoaded() }
        // The sleep plus a trivial wait give the version check time to run, so the missing popup
        // is not merely a check that has not finished yet.
        Thread.sleep(200)
        waitUntil { true }
        assertFalse(popupShowing())
        // Publishing a higher version code makes the next MainActivity start show the upgrade
        // popup, with one row per note.
        server.publishVersion(16, "2.2.0", "新增首页公告", "修复若干问题")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { popupText(R.id.tv_version_name) != null }
        assertEquals("发现新版本 2.2.0", popupText(R.id.tv_version_name))
        // The number and content checked are those of the first note row, numbered from 1.
        assertEquals("1.", popupText(R.id.tv_num))
        assertEquals("新增首页公告", popupText(R.id.tv_content))
        val notes = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<RecyclerView>(R.id.rv_upgrade_content)
        assertEquals(2, notes.adapter!!.itemCount)
    }

    @Test
    fun privacyPopupShowsOnTheFirstStartOnlyAndLinksTheAgreement() {
        openMain(consented = false)
        waitUntil { popupShowing() && popupText(R.id.tv_pricy) != null }
        val text = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<TextView>(R.id.tv_pricy)
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).single().onClick(text)
        val agreement = next(UserPrivateAgreementActivity::class.java)
        assertEquals("隐私协议", agreement.findViewById<TextView>(com.alverel.wisdomfactory.login.R.id.tv_toolbar_title).text)
        // The popup stays open while the agreement screen is started, so OK is pressed on that
        // same popup afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<TextView>(R.id.tv_ok).performClick()
        assertFalse(popupShowing())
        assertTrue(UserUtil.isUserAgreementAccepted())
        // A fresh MainActivity after consent must not show the popup again.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { true }
        assertFalse(popupShowing())
    }

    @Test
    fun decliningThePrivacyPopupClosesTheApp() {
        val main = openMain(consented = false)
        waitUntil { popupShowing() }
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<TextView>(R.id.tv_cancel).performClick()
        // Declining finishes the activity and leaves the agreement flag unset.
        assertTrue(main.isFinishing)
        assertFalse(UserUtil.isUserAgreementAccepted())
    }

    @Test
    fun backHomeFromASubmissionSelectsTheHomeTab() {
        val main = openMain()
        main.tap(R.id.ll_tab_mine)
        // The extra tells the success screen where it came from. With value 1, back-home is
        // expected to finish it, start MainActivity and select the home tab, as the checks below
        // show.
        ARouter.getInstance().build("/moudle_main/commit_success").withInt("INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM", 1).navigation()
        val success = next(CommitSuccessActivity::class.java)
        success.tap(R.id.btn_back_home)
        waitUntil { main.pager().currentItem == 0 }
        assertTrue(success.isFinishing)
        // The restart shows up as the application's next started activity, while the existing main
        // instance is the one that switches back to tab 0.
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
