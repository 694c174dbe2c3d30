/*
 * Marker view interface extending BaseView with no members of its own.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface MineBaseView2: BaseView {
}
