package com.alverel.wisdomfactory.main.bean

/**
 * A day's menu (diet/diets): every meal with every category, those on the menu selected; the
 * server also sends entryDate, dayOfWeek and edited (0/1).
 */
class MenuDishDTO {
    var dietContentsDTOs: MutableList<DietContentsDTO>? = null
    var posterName: String? = null
}
