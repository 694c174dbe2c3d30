/*
 * View contract for a screen that shows a possibly null list of KeepWatchMangerBean entries or an
 * error message.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.KeepWatchMangerBean

interface KeepWatchManagerView : BaseView {
    fun showKeepWatchManagers(list: ArrayList<KeepWatchMangerBean>?)
    fun showErrorMessage(message: String?)
}
