/*
 * Declares a view contract that extends BaseDataView with one callback for an empty state.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView

interface AccommodationSignView : BaseDataView {
    fun showEmptyState()
}
