package com.alverel.wisdomfactory.main.bean

/**
 * The latest app version (version/latest-version). The server also sends forceUpdate and
 * publishDate.
 */
class VersionResult {
    var versionCode: Int? = null
    var versionName: String? = null
    var downloadUrl: String? = null
    var updateContents: ArrayList<String>? = null
}
