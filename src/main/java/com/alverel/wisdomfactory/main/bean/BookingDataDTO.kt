package com.alverel.wisdomfactory.main.bean

/** One day of the booking schedule (schedule-meal/period-shedule); allowed and meal flags are 0/1. */
class BookingDataDTO {
    var id: Int? = null
    var dayOfWeek: String? = null
    var bookingDate: String? = null
    var allowed: Int = 0
    var breakfastBooking: Int? = null
    var lunchBooking: Int? = null
    var dinnerBooking: Int? = null
}
