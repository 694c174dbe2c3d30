package com.alverel.wisdomfactory.main.bean

/** One dish category of a meal; selected 0/1. */
class DietItemParamDTO {
    var category: String? = null
    var dishes: List<String>? = null
    var selected: Int = 0
}
