package com.alverel.wisdomfactory.main.bean

/** The dishes of one day to like (meal-like/dishes), by meal. */
class EvaluateDishDTO {
    var dietLikeContentDTOs: List<DietLikeContentDTO>? = null
}
