/*
 * Holds three fixed URLs. WX_MP_NEW_ENU_URL is WX_MP_VERIFY_URL with the hash route #/newenu
 * appended.
 */
package com.alverel.wisdomfactory.framework

object UrlConfig {
    const val APPLICATION_URL = "https://monitor.example/application/2.1.3v/"

    const val WX_MP_VERIFY_URL = "https://monitor.example/wx-mp-verify/sps/"

    //vx统一认证地址
    const val WX_MP_NEW_ENU_URL = "https://monitor.example/wx-mp-verify/sps/#/newenu"


}
