package com.alverel.wisdomfactory.mine.model

/** Sign-in summary of a day (dormitory/summary-record): totals and one row per department. */
class AccommodationRecordSummaryDTO {
    var date: String? = null
    var totalCheckInCount: Int = 0
    var totalSignInCount: Int = 0
    var totalNoSignInCount: Int = 0
    var departmentStaySummaryDTOs: ArrayList<DepartmentStaySummaryDTO>? = null
}
