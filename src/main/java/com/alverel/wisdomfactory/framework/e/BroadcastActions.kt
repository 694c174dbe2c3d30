/*
 * Action strings for app-local broadcasts about login status changes and APK installs.
 */
package com.alverel.wisdomfactory.framework.e

object BroadcastActions {

    const val LOGIN_STATUS_CHANGE_ACTION = "LocalBroadIntentAction_loginStatusChange"

    const val APK_INSTALL_ACTION = "LocalBroadIntentAction_apkinstall"

}
