package com.alverel.wisdomfactory.main.bean

/** Body naming a room and the users concerned. */
class PersonCheckoutParam {
    var dormitoryNo: String? = null
    var userIds: HashSet<String>? = null
}
