/*
 * Marker view contract declaring no members beyond those of BaseView.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface EmptyView : BaseView
