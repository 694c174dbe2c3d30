package com.alverel.wisdomfactory.mine.model

/** Visits of a day (visitor/visit-count): appointed and let in. */
class VisitApplyCountBean {
    var appointCount: Int = 0
    var accessCount: Int = 0
}
