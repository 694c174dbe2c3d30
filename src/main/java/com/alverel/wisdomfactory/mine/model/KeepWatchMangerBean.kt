package com.alverel.wisdomfactory.mine.model

/** A patrol route to manage (patrol/set-routes): its points and shifts. */
class KeepWatchMangerBean {
    var id: Int? = null
    var routeName: String? = null
    var pointDTOs: List<RoutePointBean>? = null
    var scheduleDTOs: List<ScheduleDTO>? = null
}
