package com.alverel.wisdomfactory.main.bean

/** One point of a shift in a patrol detail; patrolTime "" when not yet patrolled. */
class PatrolPointDtailDTO {
    var pointId: Int? = null
    var pointName: String? = null
    var patrolTime: String? = null
    var patrolmanName: String? = null
}
