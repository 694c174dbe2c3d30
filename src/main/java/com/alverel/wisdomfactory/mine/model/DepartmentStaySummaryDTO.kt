package com.alverel.wisdomfactory.mine.model

/** Sign-in counts of one department for a day. */
class DepartmentStaySummaryDTO {
    var departmentName: String? = null
    var totalCheckInCount: Int = 0
    var totalSignInCount: Int = 0
    var totalNoSignInCount: Int = 0
}
