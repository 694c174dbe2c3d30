package com.alverel.wisdomfactory.main.bean

/** Progress of one shift in a patrol record. */
class ScheduleCompleteDTO {
    var totalPointCount: Int = 0
    var completePointCount: Int = 0
}
