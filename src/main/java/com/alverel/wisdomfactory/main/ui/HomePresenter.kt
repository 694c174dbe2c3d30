/*
 * Binds a PlaceholderView to BasePresenter without adding any behavior of its own.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class HomePresenter(context: Context?) : BasePresenter<PlaceholderView>(context)
