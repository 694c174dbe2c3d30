/*
 * Callbacks LoginPresenter uses to drive the login screen's code countdown and report a successful
 * login.
 */
package com.alverel.wisdomfactory.login.login

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.framework.bean.UserInfo

interface LoginView : BaseView {
    fun startAskCodeTimer()
    fun finishAskCode()

    fun onLoginSuccess(userInfo: UserInfo?)
}
