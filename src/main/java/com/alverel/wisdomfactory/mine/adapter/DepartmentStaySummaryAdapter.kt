/*
 * Summarizes stays per department in one clickable row: the department name plus a sentence of
 * resident, signed-in and not-signed-in counts.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.DepartmentStaySummaryDTO

class DepartmentStaySummaryAdapter(list: List<DepartmentStaySummaryDTO>?) : BaseQuickAdapter<DepartmentStaySummaryDTO, BaseViewHolder>(R.layout.mine_rv_item_accommodation_record_summary,list) {
    override fun convert(helper: BaseViewHolder, item: DepartmentStaySummaryDTO) {
        helper.setText(R.id.tvSummaryDepartment,item.departmentName)
        // A total of 0 shows a no-residents message instead of counts; totals 5, 3 and 2 give the
        // in-residence 5, 3 signed in, 2 not signed in sentence.
        var sumStr = if (item.totalCheckInCount == 0){
            "暂无住宿人员"
        }else{
            "在住"+item.totalCheckInCount+"人, "+item.totalSignInCount+"人已签到, "+item.totalNoSignInCount+"人未签到"
        }
        helper.setText(R.id.tvSummaryCount,sumStr)
        helper.addOnClickListener(R.id.cstlSummary)
    }
}
