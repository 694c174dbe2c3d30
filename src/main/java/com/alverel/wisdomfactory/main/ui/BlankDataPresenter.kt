/*
 * Presenter for BlankDataView that adds nothing beyond BasePresenter.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class BlankDataPresenter(context: Context?) : BasePresenter<BlankDataView>(context)
