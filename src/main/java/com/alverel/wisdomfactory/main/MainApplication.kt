package com.alverel.wisdomfactory.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.utils.AppContextHolder
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Sets up what the screens rely on before the first one opens: the application context holder
 * (ToastUtils, UserUtil, popups), the router, and the footer of the lists that load more.
 */
class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        ARouter.init(this)
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }
}
