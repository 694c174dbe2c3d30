package com.alverel.wisdomfactory.mine.model

import java.io.Serializable

/** One point of a shift in a patrol detail; patrolTime "" when not yet patrolled. */
class PatrolPointDtailDTO : Serializable {
    var pointName: String? = null
    var patrolTime: String? = null
    var patrolmanName: String? = null
}
