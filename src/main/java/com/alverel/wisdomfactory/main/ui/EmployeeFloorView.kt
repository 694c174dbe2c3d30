/*
 * Callbacks through which a presenter pushes floor names, room lists and employees to the screen,
 * toggles loading, and signals room-change and check-out events.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.EmployeeBean
import com.alverel.wisdomfactory.main.bean.FloorRoomBean

interface EmployeeFloorView : BaseView {

    fun showFloorRooms(rooms: ArrayList<FloorRoomBean>?)

    override fun showLoading()

    override fun hideLoading()

    fun showFloors(floors: ArrayList<String>?)

    fun showEmployees(eployees: ArrayList<EmployeeBean>?)

    fun onRoomChanged()

    fun onCheckedOut()

}
