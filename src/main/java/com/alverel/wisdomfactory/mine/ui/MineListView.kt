/*
 * Declares MineListView as a BaseView that adds no members of its own.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface MineListView : BaseView
