package com.alverel.wisdomfactory.mine.model

/**
 * A point of a patrol route (patrol/route-detail, route pointDTOs) with the image of its code card;
 * id keeps the point when a route is saved back.
 */
class RoutePointBean {
    var id: Int? = null
    var pointName: String? = null
    var codeUrl: String? = null
}
