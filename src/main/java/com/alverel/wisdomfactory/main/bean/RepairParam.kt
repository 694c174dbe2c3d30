/*
 * A plain holder for the repair request: eight nullable strings, all null until a caller sets
 * them.
 */
package com.alverel.wisdomfactory.main.bean

/** Body of repair-form/create; pictureUrls is ";"-joined. */
class RepairParam {
    var applicantId: String? = null
    var applicantName: String? = null
    var applicantPhoneNumber: String? = null
    var applicantDepartmentId: String? = null
    var applicantDepartmentName: String? = null
    var location: String? = null
    var failureDescription: String? = null
    var pictureUrls: String? = null
}
