/*
 * Receives the report list, which may be null, together with the type string the request was made
 * with.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.BSMInfoBean

interface BsmInfoView : BaseView {
    fun showBsmInfo(
        bsmList: ArrayList<BSMInfoBean>?, type: String
    )
}
