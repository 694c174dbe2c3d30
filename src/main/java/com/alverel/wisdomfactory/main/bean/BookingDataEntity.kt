package com.alverel.wisdomfactory.main.bean

/** Screen model of one booking day: dateTime is the DTO's bookingDate, states are 0/1, allDayState their sum (3 when closed). */
class BookingDataEntity {
    var id: Int? = null
    var dayOfWeek: String? = null
    var dateTime: String? = null
    var dayStr: String = ""
    var allowed: Int = 0
    var breakfastState: Int = 0
    var lunchState: Int = 0
    var dinnerState: Int = 0
    var allDayState: Int = 0
}
