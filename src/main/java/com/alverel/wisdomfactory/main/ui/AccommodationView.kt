/*
 * Receives the loaded accommodation list, which may be null, from AccommodationPresenter for
 * display.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.AccommodationBean

interface AccommodationView : BaseView {

    fun showAccommodations(accommodations: ArrayList<AccommodationBean>?)

}
