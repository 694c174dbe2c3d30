package com.alverel.wisdomfactory.mine.model

/** Patrol state of one day (patrol/patrol-state): date "yyyy-MM-dd", completeStatus 0 none, 1 partly, 2 all shifts done. */
class WatchRecordStatusDTO {
    var date: String? = null
    var completeStatus: Int? = null
}
