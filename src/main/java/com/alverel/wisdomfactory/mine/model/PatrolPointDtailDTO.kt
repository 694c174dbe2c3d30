package com.alverel.wisdomfactory.mine.model

import java.io.Serializable

/**
 * One point of a shift in a patrol detail. No caller reads a field yet; the server sends pointId,
 * pointName, patrolTime ("" when not yet patrolled), patrolmanName.
 */
class PatrolPointDtailDTO : Serializable
