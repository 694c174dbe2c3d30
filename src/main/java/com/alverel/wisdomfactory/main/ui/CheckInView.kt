package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

/**
 * 节点打卡接口返回结果
 */
interface CheckInView : BaseView {
    /**
     * 打卡成功
     */
    fun showCheckInSuccess(result: String?)
    /**
     * 打卡失败
     */
    fun showCheckInFailure()
}
