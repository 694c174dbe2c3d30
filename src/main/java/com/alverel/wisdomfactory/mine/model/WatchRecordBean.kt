package com.alverel.wisdomfactory.mine.model

/** A route's patrol record of one day, by shift. */
class WatchRecordBean {
    var routeName: String? = null
    var scheduleCompleteDTOs: List<ScheduleCompleteDTO>? = null
}
