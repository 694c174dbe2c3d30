package com.alverel.wisdomfactory.main.bean

/** Body of diet/check-change and diet/add: a day's menu and its poster template. */
class MenuDishParam(
    var entryDate: String? = null,
    var dietContentsDTOs: List<DietContentsDTO>? = null,
    var posterName: String? = null
)
