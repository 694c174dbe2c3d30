/*
 * Shows a visit application sent to me for approval and sends my decision. initData fills every
 * text field from a VisitApplyBean in the intent. It shows the car row only when parking is
 * needed, and the remark box and buttons only while the state is 0. Either button sends the
 * application id, a state and the trimmed remark to the presenter, and onDataReceived toasts the
 * reply and closes.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.VisitApplyBean

/**
 * 访客审批: a visit application addressed to me, with its applicant. While it waits (state 0) it
 * can be approved or refused with a remark; the answer is toasted and the screen closes.
 */
@Route(path = "/module_mine/visit_booking_to_me_detail")
class VisitBookingToMeDetailActivity : AbsMvpActivity<ReportPresenter2>(), ReportView2 {
    private lateinit var visitApplyBean: VisitApplyBean

    override fun createPresenter(context: Context): ReportPresenter2 {
        return ReportPresenter2(context)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_visit_booking_to_me_detail
    }

    override fun findViewById() {
        initToolbar(findViewById<Toolbar>(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_visit_booking_to_me_detail)
        findViewById<View>(R.id.btn_agree).setOnClickListener(this)
        findViewById<View>(R.id.btn_refuse).setOnClickListener(this)
    }

    override fun initActions() {
    }

    override fun initData() {
        // The caller must put a VisitApplyBean under this literal key; without one the cast
        // throws.
        visitApplyBean = intent.getSerializableExtra("INTENT_EXTRA_KEY_VISIT_APPLY_BEAN") as VisitApplyBean
        val bean = visitApplyBean
        // Maps each view id to its text, and a null value leaves that view blank. accessTime is
        // read with the date-time format and written back with the date format alone, so the time
        // of day is dropped. approvalState 0 to 3 picks a label, and any other value gives null,
        // so the state shows blank.
        val texts = mapOf(
            R.id.tv_apply_name to bean.applicantName, R.id.tv_apply_department to bean.applicantDepartmentName,
            R.id.tv_apply_phone to bean.applicantPhoneNumber, R.id.tv_visit_name_from to bean.visitorName,
            R.id.tv_visit_phone_from to bean.visitorPhoneNumber, R.id.tv_visit_num_from to bean.visitorCount.toString(),
            R.id.tv_visit_date to DateUtils.formatDate(DateUtils.parseDate(bean.accessTime, DateUtils.dateTimeFormat), DateUtils.dateFormat),
            R.id.tv_visit_reason to bean.visitingReason, R.id.tv_car_num to bean.carNumber,
            R.id.tv_visit_need_car to if (bean.requiredParkingSpace == 1) "是" else "否",
            R.id.tv_visit_submit_time to bean.submitTime, R.id.tv_visit_description to bean.description,
            R.id.tv_visit_state_top to listOf("待审批", "已通过", "已拒绝", "已取消").getOrNull(bean.approvalState)
        )
        texts.forEach { (id, text) -> findViewById<TextView>(id).text = text }
        findViewById<View>(R.id.ll_car_num).visibility = if (bean.requiredParkingSpace == 1) View.VISIBLE else View.GONE
        // Only a waiting application takes an answer.
        val waiting = if (bean.approvalState == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.et_visit_remark).visibility = waiting
        findViewById<View>(R.id.ll_visit_approve).visibility = waiting
    }

    override fun onClick(v: View) {
        // 1 approves, 2 refuses.
        val state = if (v.id == R.id.btn_agree) 1 else 2
        // The remark is read even when the box is empty, and an empty remark is sent as it is.
        val remark = findViewById<EditText>(R.id.et_visit_remark).text.toString().trim()
        // The server's reply arrives in onDataReceived.
        presenter.submitReport(visitApplyBean.id, state, remark)
    }

    override fun onDataReceived(data: String?) {
        // Toasts whatever the server sent, then closes on every reply.
        ToastUtils.show(data)
        finish()
    }
}
