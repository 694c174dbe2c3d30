/*
 * Declares the same two callbacks as DailyMenuView: one for a date's menu dishes and one for a
 * list of menu statuses, both nullable.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.MenuDishDTO
import com.alverel.wisdomfactory.main.bean.MenuStatusDTO

/**
 *  DailyMenuPreviewView
 *
 */
interface DailyMenuPreviewView : BaseView {

    fun showDailyMenu(menuDish: MenuDishDTO?)

    fun showMenuStatus(statuses: ArrayList<MenuStatusDTO>?)
}
