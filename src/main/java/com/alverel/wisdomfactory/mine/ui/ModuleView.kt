/*
 * Marker view interface that adds no members to BaseView.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface ModuleView : BaseView {

}
