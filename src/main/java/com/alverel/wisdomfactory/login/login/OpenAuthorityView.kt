/*
 * Callbacks through which OpenAuthorityActivity learns the outcome of its SMS-code request and its
 * access submission.
 */
package com.alverel.wisdomfactory.login.login

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface OpenAuthorityView:BaseView{
    fun finishAskCode()
    fun finishAskCodeFailed()
    /*
     * 提交成功
     */
    fun openAuthoritySuccess()

    /**
     * 该手机号已注册
     */
    fun openAuthorityHasExsit()
    /**
     * 该用户已申请开通权限
     */
    fun openAuthorityHasCommit()

}
