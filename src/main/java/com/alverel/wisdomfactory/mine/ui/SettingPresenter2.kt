/*
 * Presenter bound to WatchDataView4 that only passes its context to BasePresenter.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class SettingPresenter2 : BasePresenter<WatchDataView4> {
    constructor(context: Context?) : super(context)
}
