/*
 * Presenter tied to WatchingRecordView that declares nothing beyond what BasePresenter supplies.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class VisitApplyPresenter4(context: Context?) : BasePresenter<WatchingRecordView>(context)
