package com.alverel.wisdomfactory.mine.model

/** A patrol route as saved (patrol/upsert) and edited in the route popups. */
class WatchRouteBeanDTO {
    var id: Int? = null
    var routeName: String? = null
    var pointDTOs: List<RoutePointBean>? = null
    var scheduleDTOs: List<ScheduleDTO>? = null
}
