package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.mine.model.VersionResult

/**
 * View for the update check: loading state, version result or error message.
 * The settings screen is this view, so its cache size, cache clearing and logout are here too.
 */
interface AppUpdateView: BaseDataView {
    override fun showLoading()
    override fun hideLoading()
    fun showVersion(version: VersionResult?)
    fun showError(msg: String?)
    fun showCacheSize(size: String)
    fun onClearCacheSuccess()
    fun onLogoutSuccess()
}
