package com.alverel.wisdomfactory.mine.model

/** A patrol slogan (patrol/slogans). mSelected is the screen's own. */
class SloganBean {
    var content: String? = null
    var mSelected: Boolean = false
}
