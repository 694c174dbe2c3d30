/*
 * Sends an app-local broadcast with APK_INSTALL_ACTION through one shared instance. That instance
 * is created on first access, and a caller must assign its LocalBroadcastManager before anything
 * can be sent.
 */
package com.alverel.wisdomfactory.framework.e

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.jvm.JvmStatic

class ApkInstallBroadcaster {

    companion object {
        @JvmStatic
        fun getInstance() = InstanceHolder.instance

        @JvmStatic
        fun init() {
        }
    }

    private object InstanceHolder {
        internal var instance: ApkInstallBroadcaster = ApkInstallBroadcaster()
    }

    var localBroadcastManager: LocalBroadcastManager? = null

    fun sendApkInstallBroadcast() {
        val intent = Intent(BroadcastActions.APK_INSTALL_ACTION)
        // This reads the manager of the shared instance, not of this object. While that field is
        // null, nothing is sent and no error is raised.
        getInstance().localBroadcastManager?.sendBroadcast(intent)
    }
}
