package com.alverel.wisdomfactory.mine.model

/**
 * A person (type 0) or third party (type 1) of the department; scheduled 0 = nothing booked this
 * week. id is a user id, or a third party's own ("T1"), so a String.
 */
class WeekScheduleMealDTO {
    var id: String? = null
    var name: String? = null
    var type: Int = 0
    var scheduled: Int = 0
}
