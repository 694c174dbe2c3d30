package com.alverel.wisdomfactory.main.bean

/** One meal of a day's menu: its dish categories. */
class DietContentsDTO {
    var mealTime: String? = null
    var dietItemParams: MutableList<DietItemParamDTO>? = null
}
