/*
 * Lets a presenter deliver visit applications, whether more exist, and whether to append them.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import java.util.ArrayList

interface VisitApplyView : BaseView {
    fun showVisitApplies(list: ArrayList<VisitApplyBean>?, hasMore: Boolean, isLoadMore: Boolean);
}
