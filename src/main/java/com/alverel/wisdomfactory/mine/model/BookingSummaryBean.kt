package com.alverel.wisdomfactory.mine.model

/** Booked and eaten counts of one department (type 0) or third party (type 1) for a day. */
class BookingSummaryBean {
    var departmentName: String? = null
    var type: Int = 0
    var breakfastBookingCount: Int = 0
    var lunchBookingCount: Int = 0
    var dinnerBookingCount: Int = 0
    var breakfastEatenCount: Int = 0
    var lunchEatenCount: Int = 0
    var dinnerEatenCount: Int = 0
}
