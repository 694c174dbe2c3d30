/*
 * Declares the callback that a visit-application list screen gets for each load, carrying the
 * rows, a success flag and whether the rows append.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.VisitApplyBean

interface VisitApplyView2 : BaseView {
    /**
     * 展示页面显示
     */
    fun showVisitApplyList(
        results: ArrayList<VisitApplyBean>?,
        success: Boolean,
        isLoadMore: Boolean
    )
}
