package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

/**
 * <p>
 * <b>描述：</b> 我的 <br>
 */
class MineBasePresenter(context: Context?) : BasePresenter<MineBaseView>(context)
