/*
 * A marker view contract that adds no members to BaseView.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface MenuDishModel : BaseView
