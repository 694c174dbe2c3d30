package com.alverel.wisdomfactory.mine.model

/** The caller's sign-in record of a month (dormitory/stay-record), newest day first. */
class AccommodationRecordDTO {
    var date: String? = null
    var name: String? = null
    var dormitoryNo: String? = null
    var signInDays: Int = 0
    var stayResultDTOs: ArrayList<StayResultDTO>? = null
}
