/*
 * Holds the names under which the app persists login state, the token, user info, config, a push
 * registration id, skin colour and one-time pop-up flags. Every value starts with KEY_STORAGE_. A
 * changed value no longer finds entries saved under the old one.
 */
package com.alverel.wisdomfactory.framework.f

interface  StorageKeys {

    /**
     * Because the constants sit in the companion of an interface, they are read as
     * StorageKeys.TOKEN_KEY and nothing has to implement the interface.
     */
    companion object {
        ///////////////////////////shared_preferences///////////////////////

        /**
         * 保存到shared_preferences中的键
         */
        const val  JPUSH_REGISTER_ID_KEY = "KEY_STORAGE_JPUSH_REGISTERID"

        //用户信息相关类 由shared_preferences持久化保存
        const val  USER_INFO_KEY = "KEY_STORAGE_USER_INFO"

        //是否登录的flag
        const val  BOOLEAN_LOGIN_KEY = "KEY_STORAGE_BOOLEAN_LOGIN"

        // 全局配置信息
        const val  CONFIG_KEY = "KEY_STORAGE_CONFIG"

        // 是否显示过引导页
        const val  GUIDE_SHOW_KEY = "KEY_STORAGE_GUIDE_SHOW"

        // 预订规则
        const val  BOOKING_RULE_KEY = "KEY_STORAGE_BOOKING_RULE"

        // 首页弹框是否弹出
        const val  NOTIFY_POP_SHOW_KEY = "KEY_STORAGE_NOTIFY_POP_SHOW"

        //登录token
        const val  TOKEN_KEY = "KEY_STORAGE_TOKEN"

        //是否显示用户协议弹窗
        const val USERAGREEMENT_POP_DIALOG_SHOW_KEY = "KEY_STORAGE_USERAGREEMENT_POP_DIALOG_SHOW"

        //保存皮肤颜色
        const val SKIN_COLOR_KEY = "KEY_STORAGE_SKIN_COLOR"
    }
}
