package com.alverel.wisdomfactory.main.bean

/** Whether a day's menu is set (diet/state): state 1 = set; the server also sends dayOfWeek. */
class MenuStatusDTO {
    var date: String? = null
    var state: Int = 0
}
