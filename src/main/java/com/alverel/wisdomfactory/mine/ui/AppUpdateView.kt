package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.mine.model.VersionResult

/**
 * View for the update check: loading state, version result or error message.
 */
interface AppUpdateView: BaseDataView {
    fun showLoading()
    fun hideLoading()
    fun showVersion(version: VersionResult?)
    fun showError(msg: String?)
}
