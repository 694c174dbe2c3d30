package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.b.a.c_2
import com.chad.library.b.a.e_2
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.VisitApplyBean

class VisitRecordAdapter(list: MutableList<VisitApplyBean>?) : c_2<VisitApplyBean, e_2>(R.layout.mine_rv_item_visit_record, list) {
    override fun f0(helper: e_2, item: VisitApplyBean) {
        // A string template renders a null field as the text "null".
        helper.A0(R.id.tv_visit_apply_name, "${item.applicantName}")
        // The leading space is part of the shown text, not trimmed.
        helper.A0(R.id.tv_visit_apply_phone, " ${item.applicantPhoneNumber}")
        helper.A0(R.id.tv_visit_apply_department_name, " ${item.applicantDepartmentName}")
        helper.A0(R.id.tv_visit_apply_visit_name, "${item.visitorName}")
        helper.A0(R.id.tv_visit_apply_visit_phone, " ${item.visitorPhoneNumber}")
        helper.A0(R.id.tv_visit_apply_visit_count, " ${item.visitorCount}")
    }
}
