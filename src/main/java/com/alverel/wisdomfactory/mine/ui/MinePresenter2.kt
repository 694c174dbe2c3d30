/*
 * Binds a presenter to a ModuleView but adds no behaviour.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class MinePresenter2(context: Context?) : BasePresenter<ModuleView>(context) {

}
