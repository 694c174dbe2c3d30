/*
 * Declares MineBaseView as a BaseDataView with no members of its own.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView

interface MineBaseView : BaseDataView {
}
