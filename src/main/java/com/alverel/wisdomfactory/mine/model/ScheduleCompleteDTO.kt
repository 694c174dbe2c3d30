package com.alverel.wisdomfactory.mine.model

/** Progress of one shift in a patrol record. */
class ScheduleCompleteDTO {
    var totalPointCount: Int = 0
    var completePointCount: Int = 0
}
