/*
 * View callbacks for visit applications: a list page with paging and append flags, and a separate
 * count summary object.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import com.alverel.wisdomfactory.mine.model.VisitApplyCountBean
import java.util.ArrayList

interface VisitApplyView5 : BaseView {
    fun showVisitApplyList(userList: ArrayList<VisitApplyBean>?, hasMore: Boolean, isLoadMore: Boolean)
    fun showVisitApplyCount(countBean: VisitApplyCountBean?)
}
