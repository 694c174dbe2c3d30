package com.alverel.wisdomfactory.mine.model

/** A person (type 0) or third party (type 1) of the department; scheduled 0 = nothing booked this week. */
class WeekScheduleMealDTO {
    var name: String? = null
    var type: Int = 0
    var scheduled: Int = 0
}
