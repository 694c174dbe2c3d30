package com.alverel.wisdomfactory.main.bean

/** A cook of meal-like/cooks; liked 0/1 is the caller's own like, likenum the day's likes. */
class CookBean {
    var id: String? = null
    var name: String? = null
    var title: String? = null
    var description: String? = null
    var workingYears: Int? = null
    var avatar: String? = null
    var liked: Int = 0
    var likenum: Int = 0
}
