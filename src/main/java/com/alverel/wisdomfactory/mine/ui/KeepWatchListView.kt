/*
 * Declares a view contract that extends BaseView and adds no methods.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface KeepWatchListView : BaseView {
}
