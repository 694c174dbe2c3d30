/*
 * Presenter bound to ProcessView that only passes its context to BasePresenter.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class ProcessPresenter : BasePresenter<ProcessView> {
    constructor(context: Context?) : super(context)
}
