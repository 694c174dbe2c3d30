package com.alverel.wisdomfactory.mine.model

/** One day of a person's bookings (schedule-meal/period-shedule, booking-record); allowed and meal flags are 0/1. */
class BookingDataDTO {
    var id: Int? = null
    var dayOfWeek: String? = null
    var bookingDate: String? = null
    var allowed: Int = 0
    var breakfastBooking: Int = 0
    var lunchBooking: Int = 0
    var dinnerBooking: Int = 0
}
