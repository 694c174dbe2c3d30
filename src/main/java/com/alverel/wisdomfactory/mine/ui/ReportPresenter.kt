/*
 * Presenter bound to ReportView that adds nothing to BasePresenter's behavior.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class ReportPresenter(context: Context?) : BasePresenter<ReportView>(context)
