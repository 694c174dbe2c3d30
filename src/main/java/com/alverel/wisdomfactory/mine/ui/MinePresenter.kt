/*
 * Presenter bound to MineView2 that adds nothing to BasePresenter's behavior.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class MinePresenter(context: Context?) :BasePresenter<MineView2>(context){
}
