package com.alverel.wisdomfactory.mine.model

import java.io.Serializable

/** A repair form (repair-form/repair-forms); formState 0 waiting, 1 accepted, 2 done, 3 cancelled. */
class RepairBean : Serializable {
    var id: Int? = null
    var formState: Int = 0
    var location: String? = null
    var submitDate: String? = null
    var failureDescription: String? = null
    var pictureUrls: String? = null
    var applicantName: String? = null
    var applicantPhoneNumber: String? = null
}
