/*
 * View contract for a visit-application screen: one page of applications with hasMore and
 * isLoadMore flags, plus a separate count summary.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import com.alverel.wisdomfactory.mine.model.VisitApplyCountBean

import java.util.ArrayList

interface VisitApplyView4 : BaseView {
	open fun onVisitApplyList(list: ArrayList<VisitApplyBean>?, hasMore: Boolean, isLoadMore: Boolean)

	fun onVisitApplyCount(countBean: VisitApplyCountBean?)
}
