/*
 * View contract for showing a nullable switch state and reacting to a reset.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface ToggleView : BaseView {

    fun setSwitchState(state:Boolean?)
    fun onSwitchReset()
}
