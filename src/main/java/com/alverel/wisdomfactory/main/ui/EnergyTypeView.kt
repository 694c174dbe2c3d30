/*
 * View contract a presenter drives with lists of energy types and watch data, an empty-data signal
 * and a submit-success signal.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.EnergyType
import com.alverel.wisdomfactory.main.bean.WatchDataBean

interface EnergyTypeView : BaseView {
    fun showEnergyTypes(energyType: ArrayList<EnergyType>?)
    fun showWatchData(watchDataList: ArrayList<WatchDataBean>?)
    fun onDataEmpty()
    fun onSubmitSuccess()
}
