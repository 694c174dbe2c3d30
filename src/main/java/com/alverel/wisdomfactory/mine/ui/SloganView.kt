package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.SloganBean

interface SloganView : BaseView {
    /**
     * Receives slogans; both the list and its entries may be null.
     */
    fun showSlogans(sloganList: ArrayList<SloganBean?>?)
}
