/*
 * Declares the screen callbacks for check-in and check-out success, each handed an
 * AccommodationCodeSuccessDTO that may be null.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.AccommodationCodeSuccessDTO

/**
 *  AccommodationCodeView2
 *
 */
interface AccommodationCodeView2 : BaseView {

    fun showCheckInSuccess(dto: AccommodationCodeSuccessDTO?)

    fun showCheckOutSuccess(dto: AccommodationCodeSuccessDTO?)
}
