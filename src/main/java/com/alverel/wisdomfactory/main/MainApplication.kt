package com.alverel.wisdomfactory.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.utils.AppContextHolder
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import skin.support.SkinCompatManager

/**
 * Sets up what the screens rely on before the first one opens: the application context holder
 * (ToastUtils, UserUtil, popups), the router, the skin the user chose (built in: colours named
 * with the skin's suffix, e.g. main_color_red) and the header and footer of the lists that refresh and load more.
 */
class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        ARouter.init(this)
        SkinCompatManager.withoutActivity(this).loadSkin(UserUtil.getSkin(), SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }
}
