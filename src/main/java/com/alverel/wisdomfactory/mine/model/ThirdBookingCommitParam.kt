package com.alverel.wisdomfactory.mine.model

/** One day of a third party's meal counts, sent as a JSON array to schedule-meal/third-booking. */
class ThirdBookingCommitParam {
    var id: Int? = null
    var bookingDate: String? = null
    var breakfastBookingCount: Int = 0
    var lunchBookingCount: Int = 0
    var dinnerBookingCount: Int = 0
    var department: String = ""
}
