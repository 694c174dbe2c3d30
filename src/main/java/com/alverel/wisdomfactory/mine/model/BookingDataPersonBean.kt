package com.alverel.wisdomfactory.mine.model

/** A person in a meal's booking detail list (schedule-meal/detail). */
class BookingDataPersonBean {
    var bookingPersonName: String? = null
    var phone: String? = null
    var departmentName: String? = null
}
