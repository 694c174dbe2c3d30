package com.alverel.wisdomfactory.main.bean

/** Forms reported and repaired on one day (report/report-repair-count); date yyyy-MM-dd. */
class RepairDataBean {
    var date: String? = null
    var reportCount: Float = 0f
    var repairCount: Float = 0f
}
