package com.alverel.wisdomfactory.main.bean

/** A shift of a patrol route; interval is "HH:mm-HH:mm". */
class ScheduleDTO {
    var interval: String? = null
}
