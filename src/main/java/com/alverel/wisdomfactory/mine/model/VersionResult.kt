package com.alverel.wisdomfactory.mine.model

/**
 * The latest app version (version/latest-version). The server also sends forceUpdate, downloadUrl
 * and publishDate.
 */
class VersionResult {
    var versionCode: Int? = null
    var versionName: String? = null
    var updateContents: ArrayList<String>? = null
}
