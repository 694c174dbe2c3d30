package com.alverel.wisdomfactory.main.bean

/**
 * A home carousel figure (carousel-figures). The server also sends id, linkUrl and sort: add them
 * here as screens come to read them.
 */
class BannerBean {
    var title: String? = null
    var imageUrl: String? = null
}
