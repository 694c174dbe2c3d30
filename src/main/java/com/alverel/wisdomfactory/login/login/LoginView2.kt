/*
 * Marker view contract for AuthPresenter that only inherits BaseView's methods.
 */
package com.alverel.wisdomfactory.login.login

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface LoginView2 : BaseView
