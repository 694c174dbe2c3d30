/*
 * Shows the app's name from a string resource and its version from the mine module's build config,
 * under a toolbar whose title also comes from resources.
 */
package com.alverel.wisdomfactory.mine.ui

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.AppBaseFullActivity
import com.alverel.wisdomfactory.mine.MineBuildConfig
import com.alverel.wisdomfactory.mine.R

/** About us (mine tab row ll_about_us): the app's name and version. */
@Route(path = "/module_mine/about_us")
class AboutUsActivity : AppBaseFullActivity() {

    override fun getBasicContentLayoutResId(): Int {
        return R.layout.activity_about_us
    }

    override fun findViews() {
        initToolbar(getString(R.string.str_title_about_us))
        findViewById<TextView>(R.id.tv_app_name).setText(R.string.app_name)
        // Only VERSION_NAME comes from the build; the 版本 v prefix is fixed here.
        findViewById<TextView>(R.id.tv_app_version).text = "版本 v${MineBuildConfig.VERSION_NAME}"
    }
}
