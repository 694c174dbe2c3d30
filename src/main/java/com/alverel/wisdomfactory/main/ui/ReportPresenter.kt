/*
 * Presenter bound to MenuStatusModel that adds nothing to BasePresenter.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter

class ReportPresenter(context : Context?) : BasePresenter<MenuStatusModel>(context) {


}
