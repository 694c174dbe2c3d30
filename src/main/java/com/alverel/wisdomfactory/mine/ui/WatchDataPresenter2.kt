/*
 * Declares a presenter bound to MineListView that adds no behaviour of its own to BasePresenter.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class WatchDataPresenter2(context: Context?) : BasePresenter<MineListView>(context) {
}
