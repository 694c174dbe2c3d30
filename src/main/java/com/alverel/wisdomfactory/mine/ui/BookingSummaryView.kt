/*
 * Contract through which a screen receives a booking food summary DTO.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.mine.model.BookingFoodSummaryDTO

interface BookingSummaryView : BaseDataView {
    fun showBookingSummary(foodSummary: BookingFoodSummaryDTO)
}
