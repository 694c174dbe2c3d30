package com.alverel.wisdomfactory.mine.model

/**
 * Patrol state of one day (patrol/patrol-state). No caller reads a field yet; the server sends
 * date, totalScheduleCount, completeScheduleCount, completeStatus (0 none, 1 partly, 2 all).
 */
class WatchRecordStatusDTO
