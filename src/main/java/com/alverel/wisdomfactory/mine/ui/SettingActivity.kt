/*
 * Settings screen whose rows each hand one job to SettingPresenter and get the outcome back
 * through AppUpdateView callbacks. The cache size is requested on opening and written by
 * showCacheSize. The version check compares the server's versionCode with the local one and shows
 * the release notes in a dialog only when the server's code is higher. A finished logout clears
 * the local login state and restarts at the login screen.
 */
package com.alverel.wisdomfactory.mine.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.mine.MineBuildConfig
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.UpgradeContentAdapter
import com.alverel.wisdomfactory.mine.model.VersionResult

/**
 * Settings (mine tab row ll_setting): the photo cache's size and its clearing, the check for a
 * newer version (its release notes in a dialog) and the logout, which opens the login screen alone.
 */
@Route(path = "/module_mine/setting")
class SettingActivity : AbsMvpActivity<SettingPresenter>(), AppUpdateView {
    private lateinit var tvCacheSize: TextView

    /**
     * The presenter also receives this activity as its AppUpdateView.
     */
    override fun createPresenter(context: Context) = SettingPresenter(context, this)

    override fun getLayoutResId() = R.layout.activity_setting

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_setting)
        tvCacheSize = findViewById(R.id.tv_cache_size)
        findViewById<TextView>(R.id.tv_version).text = "v" + MineBuildConfig.VERSION_NAME
    }

    override fun initActions() {
        findViewById<View>(R.id.ll_clear_cache).setOnClickListener(this)
        findViewById<View>(R.id.ll_check_version).setOnClickListener(this)
        findViewById<View>(R.id.btn_logout).setOnClickListener(this)
    }

    override fun initData() {
        presenter!!.refreshCacheSize()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_clear_cache -> presenter!!.clearCache()
            R.id.ll_check_version -> presenter!!.checkVersion()
            R.id.btn_logout -> presenter!!.logout()
        }
    }

    override fun showCacheSize(size: String) {
        tvCacheSize.text = size
    }

    override fun onClearCacheSuccess() {
        ToastUtils.show("缓存已清除")
    }

    override fun showVersion(version: VersionResult?) {
        // A null result counts as code 0. With a local code of 12, a server code of 12 toasts that
        // this is the newest version, while 13 opens the dialog.
        if ((version?.versionCode ?: 0) <= MineBuildConfig.VERSION_CODE) {
            ToastUtils.show("已是最新版本")
            return
        }
        val notes = RecyclerView(this)
        notes.layoutManager = LinearLayoutManager(this)
        // Non-null here: a null version has already returned above, as long as the local code is
        // not negative.
        notes.adapter = UpgradeContentAdapter(version!!.updateContents)
        // The padding is in pixels, not dp.
        notes.setPadding(48, 24, 48, 0)
        AlertDialog.Builder(this)
            .setTitle("发现新版本 v${version.versionName}")
            .setView(notes)
            .setPositiveButton(R.string.str_confirm, null)
            .show()
    }

    override fun showError(msg: String?) {
        ToastUtils.show(msg)
    }

    // The server has ended the token: forget the user here too and start again from the login screen.
    override fun onLogoutSuccess() {
        // The local login state is cleared before the login screen opens; the two flags make the
        // login screen the only activity of a new task.
        presenter!!.clearLoginState()
        ARouter.getInstance().build("/module_login/login")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
        finish()
    }
}
