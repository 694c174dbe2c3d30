package com.alverel.wisdomfactory.mine.model

/**
 * A shift of a patrol route; times "HH:mm", interval "HH:mm-HH:mm", status 1 = kept, 0 = deleted
 * (a new shift is kept). Equal when all fields are equal: the route popup compares shift lists to
 * see whether anything changed.
 */
class ScheduleDTO {
    var id: Int? = null
    var startTime: String? = null
    var endTime: String? = null
    var interval: String? = null
    var status: Int = 1

    override fun equals(other: Any?): Boolean =
        other is ScheduleDTO && id == other.id && startTime == other.startTime && endTime == other.endTime &&
            interval == other.interval && status == other.status

    override fun hashCode(): Int = listOf(id, startTime, endTime, interval, status).hashCode()
}
