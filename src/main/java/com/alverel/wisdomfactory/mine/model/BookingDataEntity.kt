package com.alverel.wisdomfactory.mine.model

/** Screen model of one booking day in the edit popup: dateTime is the DTO's bookingDate, states are 0/1. */
class BookingDataEntity {
    var id: Int? = null
    var dayOfWeek: String? = null
    var dateTime: String? = null
    var dayStr: String = ""
    var allowed: Int = 0
    var breakfastState: Int = 0
    var lunchState: Int = 0
    var dinnerState: Int = 0
}
