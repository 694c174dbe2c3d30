/*
 * Shows VisitApplyBean records as read-only rows in mine_rv_item_visit_record. Each row lists the
 * applicant's name, phone and department and the visitor's name, phone and count, with no click
 * listeners registered.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.VisitApplyBean

class VisitRecordAdapter(list: MutableList<VisitApplyBean>?) : BaseQuickAdapter<VisitApplyBean, BaseViewHolder>(R.layout.mine_rv_item_visit_record, list) {
    override fun convert(helper: BaseViewHolder, item: VisitApplyBean) {
        // Every value passes through a string template, so a null field shows as the text "null"
        // rather than failing. All fields except the two names get a leading space.
        helper.setText(R.id.tv_visit_apply_name, "${item.applicantName}")
        helper.setText(R.id.tv_visit_apply_phone, " ${item.applicantPhoneNumber}")
        helper.setText(R.id.tv_visit_apply_department_name, " ${item.applicantDepartmentName}")
        helper.setText(R.id.tv_visit_apply_visit_name, "${item.visitorName}")
        helper.setText(R.id.tv_visit_apply_visit_phone, " ${item.visitorPhoneNumber}")
        helper.setText(R.id.tv_visit_apply_visit_count, " ${item.visitorCount}")
    }
}
