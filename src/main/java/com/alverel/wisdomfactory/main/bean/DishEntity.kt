package com.alverel.wisdomfactory.main.bean

/** A dish in the dish picker (client side). */
class DishEntity(
    var dishName: String? = null,
    var select: Boolean? = false
)
