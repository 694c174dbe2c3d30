package com.alverel.wisdomfactory.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.utils.AppContextHolder

/**
 * Sets up what the screens rely on before the first one opens: the application context holder
 * (ToastUtils, UserUtil, popups) and the router.
 */
class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        ARouter.init(this)
    }
}
