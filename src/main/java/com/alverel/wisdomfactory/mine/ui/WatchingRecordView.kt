/*
 * Implemented by WatchingRecordClassesFragment as its view type; adds no methods beyond BaseView.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface WatchingRecordView : BaseView {
}
