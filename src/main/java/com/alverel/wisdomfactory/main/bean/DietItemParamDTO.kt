package com.alverel.wisdomfactory.main.bean

/** One dish category of a meal; selected 0/1; primaryCategoryDicId picks its dishes in dish/dishes. */
class DietItemParamDTO {
    var category: String? = null
    var dishes: List<String>? = null
    var selected: Int = 0
    var primaryCategoryDicId: Int? = null
}
