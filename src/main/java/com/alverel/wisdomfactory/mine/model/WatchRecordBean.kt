package com.alverel.wisdomfactory.mine.model

/** A route's patrol record of one day (patrolDate "yyyy-MM-dd"), by shift. */
class WatchRecordBean {
    var routeId: Int? = null
    var routeName: String? = null
    var patrolDate: String? = null
    var scheduleCompleteDTOs: List<ScheduleCompleteDTO>? = null
}
