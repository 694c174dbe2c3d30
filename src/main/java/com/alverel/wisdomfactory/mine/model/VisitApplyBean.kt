/*
 * A plain holder for one visitor appointment. It is Serializable, so the whole object can be
 * placed in an Intent or Bundle. Number fields start at 0 and text fields at null until they are
 * filled.
 */
package com.alverel.wisdomfactory.mine.model

import java.io.Serializable

/**
 * A visitor appointment; approvalState 0 pending, 1 approved, 2 refused, 3 cancelled;
 * requiredParkingSpace 1 = yes. Times are "yyyy-MM-dd HH:mm:ss".
 */
class VisitApplyBean : Serializable {
    /**
     * Stays 0 until it is set.
     */
    var id: Int = 0
    var visitorName: String? = null
    var visitorPhoneNumber: String? = null
    var visitorCount: Int = 0
    var visitingReason: String? = null
    var accessTime: String? = null
    var carNumber: String? = null
    var requiredParkingSpace: Int = 0
    var description: String? = null
    var approvalState: Int = 0
    var approvalTime: String? = null
    var approverName: String? = null
    var submitTime: String? = null
    var applicantName: String? = null
    var applicantPhoneNumber: String? = null
    var applicantDepartmentName: String? = null
}
