/*
 * Presenter for LoginView2 that adds nothing beyond BasePresenter's behaviour.
 */
package com.alverel.wisdomfactory.login.login

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class AuthPresenter(context: Context?) :
    BasePresenter<LoginView2>(context)
