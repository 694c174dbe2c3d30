/*
 * View contract through which StayResultPresenter delivers a possibly null list of stay results.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.StayResultDTO

interface StayResultView : BaseView {
    fun showStayResults(list: ArrayList<StayResultDTO>?)
}
