package com.alverel.wisdomfactory.main.bean

/** A dish of dish/dishes; the server also sends id and primaryCategoryDicId. */
class DishNameDTO {
    var dishName: String? = null
}
