package com.alverel.wisdomfactory.mine.model

/** Booked counts of the department for one day of the week summary. */
class DailyScheduleMealSummaryDTO {
    var date: String? = null
    var dayOfWeek: String? = null
    var breakfastBookingCount: Int = 0
    var lunchBookingCount: Int = 0
    var dinnerBookingCount: Int = 0
}
