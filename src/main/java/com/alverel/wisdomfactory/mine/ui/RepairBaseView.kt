/*
 * Declares an empty presenter bound to MineView that only forwards its context.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class RepairBaseView(context: Context?) :
    BasePresenter<MineView>(context) {

}
