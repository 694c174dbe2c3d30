package com.alverel.wisdomfactory.main.bean

/**
 * The latest notice (notice). No caller reads a field yet; the server sends id, title, content,
 * publishTime.
 */
class NoticeBean
