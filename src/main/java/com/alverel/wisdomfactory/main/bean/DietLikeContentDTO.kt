package com.alverel.wisdomfactory.main.bean

/** One meal of meal-like/dishes with its dishes. */
class DietLikeContentDTO {
    var mealTime: String? = null
    var dishes: MutableList<DishDTO>? = null
}
