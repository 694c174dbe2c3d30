/*
 * Two callbacks the accommodation presenter calls on the main thread: one with the stay status,
 * one with the verification result.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.AccommodationCodeSuccessDTO

interface AccommodationCodeView3 : BaseView {
    fun routeAccommodationResult(datas: AccommodationCodeSuccessDTO?);

    fun showAccommodationSuccess(datas: AccommodationCodeSuccessDTO?);
}
