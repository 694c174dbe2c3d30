/*
 * Declares a view contract that extends BaseDataView and adds no methods.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView

interface WatchDataView4 : BaseDataView {
}
