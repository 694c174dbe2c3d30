package com.alverel.wisdomfactory.main.bean

/** A menu poster template in the template picker (client side); selected 1 = chosen. */
class MenuTempleteBean(
    var posterName: String? = null,
    var posterBreviaryUrl: String? = null,
    var selected: Int? = 0
)
