package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

/**我的界面*/
interface MineView : BaseView {

}
