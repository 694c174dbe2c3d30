package com.alverel.wisdomfactory.mine.model

import java.io.Serializable

/** One shift of a patrol detail (patrol/patrol-detail) with its points. */
class WatchingDetailBean : Serializable {
    var patrolPointDtailDTOS: List<PatrolPointDtailDTO>? = null
}
