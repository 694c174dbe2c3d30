/*
 * Marker view contract that adds no methods to BaseView.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface PassiveView : BaseView
