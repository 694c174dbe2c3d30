/*
 * View contract that MenuPresenter drives. showDailyMenu gets one date's dishes and showMenuStatus
 * gets statuses for a date range, both nullable.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.MenuDishDTO
import com.alverel.wisdomfactory.main.bean.MenuStatusDTO

/**
 *  DailyMenuView
 *
 */
interface DailyMenuView : BaseView {

    fun showDailyMenu(menuDish: MenuDishDTO?)

    fun showMenuStatus(statuses: ArrayList<MenuStatusDTO>?)
}
