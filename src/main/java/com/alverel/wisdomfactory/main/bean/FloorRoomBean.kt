package com.alverel.wisdomfactory.main.bean

/** A floor and its rooms with free beds (dormitory/vacant); a room's employees are not sent. */
class FloorRoomBean {
    var floor: Int? = null
    var rooms: List<AccommodationBean>? = null
}
