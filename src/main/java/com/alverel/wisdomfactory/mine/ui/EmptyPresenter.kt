/*
 * Presenter bound to EmptyView that adds nothing to BasePresenter's behaviour.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class EmptyPresenter(context: Context?) : BasePresenter<EmptyView>(context)
