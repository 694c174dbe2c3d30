/*
 * Contract for screens that display an accommodation code, which may be null.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.AccommodationCodeDTO

interface AccommodationCodeView : BaseView {
  fun showAccommodationCode(dto: AccommodationCodeDTO?)
}
