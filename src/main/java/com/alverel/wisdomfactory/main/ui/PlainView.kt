/*
 * Declares nothing beyond what it inherits from BaseView.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface PlainView : BaseView
