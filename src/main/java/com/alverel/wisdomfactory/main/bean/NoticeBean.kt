package com.alverel.wisdomfactory.main.bean

/** The latest notice (notice). The server also sends id and publishTime. */
class NoticeBean {
    var title: String? = null
    var content: String? = null
}
