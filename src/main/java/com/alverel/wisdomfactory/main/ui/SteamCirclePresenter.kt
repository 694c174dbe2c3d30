/*
 * Presenter for a passive view that only keeps its context in a private field.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class SteamCirclePresenter(mContext: Context) : BasePresenter<PassiveView>(mContext) {
    private val context: Context = mContext

}
