package com.alverel.wisdomfactory.main.bean

/** A poster of the poster banner (client side): a drawable resource and whether it is chosen. */
class PosterEntity(
    var res: Int = 0,
    var mSelect: Boolean = false
)
