/*
 * Empty view interface that extends BaseDataView and declares nothing itself.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView

interface MineView2 : BaseDataView {


}
