/*
 * The tab bar and the pager drive each other. A tab click sets the pager's page, and the page
 * listener calls selectTab, so both paths end up recolouring the tabs. The order of tabViews is
 * the page order: onClick uses it to find the index, and MainPagerAdapter receives it.
 * selectHomeReceiver is registered in initActions and unregistered in onDestroy through the same
 * LocalBroadcastManager.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.base.listener.OnViewClickListener
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.MainBuildConfig
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.MainPagerAdapter
import com.alverel.wisdomfactory.main.bean.VersionResult
import com.alverel.wisdomfactory.main.widget.PrivacyAgreementPopup
import com.alverel.wisdomfactory.main.widget.UpgradePopup
import skin.support.content.res.SkinCompatResources

/**
 * The main screen: home, data and mine tabs in a ViewPager under a bottom bar of three tab views.
 * At start it checks for a newer version and, until it is agreed to, asks for privacy consent. The
 * local broadcast BROADCAST_ACTION_SELECT_HOME switches back to the home tab.
 */
@Route(path = "/moudle_main/main_act")
internal class MainActivity : AbsMvpActivity<VersionPresenter>(), VersionView {
    private lateinit var viewPager: ViewPager
    /**
     * Index 0 is home, 1 data and 2 mine, and that index is used as the page position.
     */
    private lateinit var tabViews: List<LinearLayout>
    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * LocalBroadcastManager delivers on the main thread. Changing currentItem fires
     * onPageSelected, which recolours the tabs.
     */
    private val selectHomeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewPager.currentItem = 0
        }
    }

    override fun createPresenter(context: Context): VersionPresenter {
        return VersionPresenter(context)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    override fun findViewById() {
        viewPager = findViewById(R.id.vp_main)
        tabViews = listOf(findViewById(R.id.ll_tab_home), findViewById(R.id.ll_tab_data), findViewById(R.id.ll_tab_mine))
    }

    override fun initActions() {
        tabViews.forEach { it.setOnClickListener(this) }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // Senders must use exactly this action string.
        localBroadcastManager.registerReceiver(selectHomeReceiver, IntentFilter("BROADCAST_ACTION_SELECT_HOME"))
    }

    override fun initData() {
        // All three tabs stay alive, so switching back keeps each page as it was.
        viewPager.offscreenPageLimit = tabViews.size - 1
        viewPager.adapter = MainPagerAdapter(supportFragmentManager, tabViews)
        // Called by hand because setting the adapter does not fire onPageSelected for the first
        // page.
        selectTab(0)
        // The version check runs on every start. The consent popup only appears while no
        // acceptance is stored.
        presenter.checkVersion()
        if (!UserUtil.isUserAgreementAccepted()) {
            showPrivacyAgreement()
        }
    }

    override fun onClick(v: View) {
        // The clicked tab's position in tabViews becomes the page to show.
        viewPager.currentItem = tabViews.indexOf(v)
    }

    private fun selectTab(position: Int) {
        tabViews.forEachIndexed { i, tab ->
            tab.isSelected = i == position
            (tab.getChildAt(0) as TextView).setTextColor(SkinCompatResources.getColor(this,
                if (i == position) R.color.main_color else R.color.main_bottom_tab_unselect_color))
        }
    }

    /** Only a version newer than this build shows its notes. */
    override fun showVersion(versionResult: VersionResult?) {
        // A null result, or a missing versionCode (counted as 0), shows nothing. Example: a server
        // versionCode of 5 against a build of 4 shows the popup.
        if (versionResult != null && (versionResult.versionCode ?: 0) > MainBuildConfig.VERSION_CODE) {
            val popup = UpgradePopup(this)
            popup.setVersion(versionResult)
            popup.showPopupWindow()
        }
    }

    /** Agreeing stores the consent; declining closes the app, which asks again next time. */
    private fun showPrivacyAgreement() {
        val popup = PrivacyAgreementPopup(this)
        // Taps outside the popup and the back key cannot close it, so one of its views has to be
        // clicked.
        popup.setOutSideDismiss(false)
        popup.setBackPressEnable(false)
        popup.setOnViewClickListener(object : OnViewClickListener {
            override fun onViewClick(view: View, vararg args: Any) {
                popup.dismiss()
                // Any clicked view other than tv_ok counts as declining.
                if (view.id == R.id.tv_ok) {
                    UserUtil.setUserAgreementAccepted(true)
                } else {
                    finish()
                }
            }
        })
        popup.showPopupWindow()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, paired with the registration in initActions.
        localBroadcastManager.unregisterReceiver(selectHomeReceiver)
        super.onDestroy()
    }
}
