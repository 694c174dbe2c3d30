/*
 * Presenter bound to WatchDataView6 that adds no members beyond BasePresenter's.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class MineCardPresenter (context: Context?) : BasePresenter<WatchDataView6>(context) {
}
