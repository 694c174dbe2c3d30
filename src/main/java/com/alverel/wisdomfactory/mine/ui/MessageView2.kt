/*
 * Declares a BaseView callback that receives one nullable message string.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface MessageView2 : BaseView {
    fun showMessage(invite_talk: String?)
}
