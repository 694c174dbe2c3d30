package com.alverel.wisdomfactory.main.bean

/** A dish to like; liked 0/1 is the caller's own like, likenum the likes of that day. */
class DishDTO {
    var dishName: String? = null
    var likenum: Int = 0
    var liked: Int = 0
}
