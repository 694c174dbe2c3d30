package com.alverel.wisdomfactory.mine.model

/** A resident's sign-in on one day; stayTime "" when not signed in. */
class StayResultDTO {
    var name: String? = null
    var phoneNumber: String? = null
    var departmentName: String? = null
    var dormitoryNo: String? = null
    var stayDate: String? = null
    var stayTime: String? = null
}
