package com.alverel.wisdomfactory.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.utils.AppContextHolder
import com.alverel.wisdomfactory.framework.utils.UserUtil
import skin.support.SkinCompatManager

/**
 * Sets up what the screens rely on before the first one opens: the application context holder
 * (ToastUtils, UserUtil, popups), the router and the skin the user chose (built in: colours named
 * with the skin's suffix, e.g. main_color_red).
 */
class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        ARouter.init(this)
        SkinCompatManager.withoutActivity(this).loadSkin(UserUtil.getSkin(), SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN)
    }
}
