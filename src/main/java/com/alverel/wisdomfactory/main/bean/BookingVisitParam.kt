package com.alverel.wisdomfactory.main.bean

/**
 * Body of visitor/appoint: the visit a person books. accessTime "yyyy-MM-dd 00:00:00";
 * requiredParkingSpace 1 = yes (then carNumber), 0 = no.
 */
class BookingVisitParam {
    var visitorName: String? = null
    var visitorPhoneNumber: String? = null
    var visitorCount: Int = 0
    var visitingReason: String? = null
    var accessTime: String? = null
    var carNumber: String? = null
    var requiredParkingSpace: Int = 0
    var description: String? = null
}
