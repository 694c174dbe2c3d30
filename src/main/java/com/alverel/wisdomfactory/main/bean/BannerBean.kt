package com.alverel.wisdomfactory.main.bean

/**
 * A home carousel figure (carousel-figures). No caller reads a field yet; the server also sends
 * id, title, imageUrl, linkUrl, sort: add them here as screens come to read them.
 */
class BannerBean
