package com.alverel.wisdomfactory.main.bean

/**
 * A dish of dish/dishes. No caller reads a field yet; the server sends id, dishName,
 * primaryCategoryDicId.
 */
class DishNameDTO
