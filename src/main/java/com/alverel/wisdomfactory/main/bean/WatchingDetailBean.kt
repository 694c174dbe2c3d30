package com.alverel.wisdomfactory.main.bean

/** One shift (id, "HH:mm-HH:mm" interval) of a route's patrol detail (patrol/patrol-detail) with its points. */
class WatchingDetailBean {
    var id: Int? = null
    var routeName: String? = null
    var interval: String? = null
    var patrolPointDtailDTOS: List<PatrolPointDtailDTO>? = null
}
