package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.DishNameDTO

/**
 * 菜名信息
 */
interface DishNameView : BaseView {
    /**
     *  菜名信息
     */
    fun showDishNames(dishNames: ArrayList<DishNameDTO>?)
}
