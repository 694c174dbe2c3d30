package com.alverel.wisdomfactory.mine.model

/** A skin choice (client side): id is "yellow", "red", "blue" or "black". */
class SkinBean(
    var id: String = "",
    var mSelected: Boolean = false
)
