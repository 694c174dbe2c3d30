package com.alverel.wisdomfactory.mine.model

/**
 * The latest app version (version/latest-version). No caller reads a field yet; the server sends
 * versionCode, versionName, forceUpdate, downloadUrl, publishDate, updateContents.
 */
class VersionResult
