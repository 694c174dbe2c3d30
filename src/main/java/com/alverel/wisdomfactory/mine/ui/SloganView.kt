package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.SloganBean

interface SloganView : BaseView {
    /**
     * Receives slogans; the list may be null.
     */
    fun showSlogans(sloganList: ArrayList<SloganBean>?)
}
