/*
 * Declares the view contract through which a screen receives a possibly null accommodation record
 * summary to display.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.mine.model.AccommodationRecordSummaryDTO

interface AccommodationSummaryView : BaseDataView {
    fun showAccommodationSummary(summary: AccommodationRecordSummaryDTO?)
}
