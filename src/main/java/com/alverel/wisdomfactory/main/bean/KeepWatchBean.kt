package com.alverel.wisdomfactory.main.bean

/** A patrol route with today's progress (patrol/routes); completeStatus 0 not started, 1 going, 2 done. */
class KeepWatchBean {
    var id: Int? = null
    var routeName: String? = null
    var pointCount: Int? = null
    var totalScheduleCount: Int? = null
    var completeScheduleCount: Int? = null
    var completeStatus: Int? = null
    var scheduleDTOs: MutableList<ScheduleDTO>? = null
}
