/*
 * Declares the view side of the visit records: one page of records with paging flags, and the
 * visit count for the date.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import com.alverel.wisdomfactory.mine.model.VisitApplyCountBean
import java.text.ParseException
import java.util.ArrayList

interface VisitApplyView3 : BaseView {
    /**
     * hasNext is true while the server reports more pages; loadMore is false for a fresh load
     * starting at page 1.
     */
    fun showVisitApplies(visitApplyList: ArrayList<VisitApplyBean>?, hasNext: Boolean, loadMore: Boolean)

    @Throws(ParseException::class)
    fun showVisitApplyCount(count: VisitApplyCountBean?)
}
