/*
 * View contract that adds one callback for displaying a possibly null message.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface MessageView : BaseView {
    fun showMessage(message: String?)
}
