/*
 * Contract for a screen that receives the string returned by a successful approval.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface ReportView2 : BaseView {
    fun onDataReceived(data: String?)
}
