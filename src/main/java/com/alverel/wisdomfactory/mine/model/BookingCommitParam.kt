package com.alverel.wisdomfactory.mine.model

/** One day of a booking made for someone (bookingPersonId), sent as a JSON array to schedule-meal/booking; meal flags 0/1. */
class BookingCommitParam {
    var bookingDate: String? = null
    var breakfastBooking: Int = 0
    var lunchBooking: Int = 0
    var dinnerBooking: Int = 0
    var id: Int? = null
    var type: Int = 0
    var dayOfWeek: String? = null
    var bookingPersonId: String? = null
}
