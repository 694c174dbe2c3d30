package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.VersionResult

/**
 * app版本检查接口返回结果显示
 */
internal interface VersionView : BaseView {
    /**
     * 版本检查接口返回结果
     * @param versionResult
     */
    fun showVersion(versionResult: VersionResult?)
}
