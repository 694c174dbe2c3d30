/*
 * Presenter bound to PlainView that adds nothing beyond what BasePresenter provides.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class SteamStatsFactory(context: Context?) : BasePresenter<PlainView>(context) {
}
