package com.alverel.wisdomfactory.mine.model

/** One day of a third party's meal counts (schedule-meal/third-schedule); allowed 0/1. */
class ThirdBookingDataDTO {
    var id: Int? = null
    var date: String? = null
    var dayOfWeek: String? = null
    var allowed: Int = 0
    var breakfastBookingCount: Int = 0
    var lunchBookingCount: Int = 0
    var dinnerBookingCount: Int = 0
}
