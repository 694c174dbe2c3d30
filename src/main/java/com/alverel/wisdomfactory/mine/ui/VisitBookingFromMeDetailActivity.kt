/*
 * Shows one visit booking, received as a serialized VisitApplyBean intent extra, next to the
 * signed-in user's saved details, and lets the user cancel it while it is still pending. initData
 * fills every field and uses approvalState to choose which rows, colours and state icon appear.
 * The submit button opens a confirmation popup, and confirming it passes the same bean to the
 * presenter. The presenter reports back through showMessage, which shows a success toast, routes
 * to the shared commit-success screen and closes this one. mVisitApplyBean is set in initData and
 * read again by the popup, so initData must run before the button can be used.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.framework.widget.CommitPopup
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import com.alverel.wisdomfactory.mine.ui.VisitApplyPresenter2 as VisitBookingFromMeDetailPresenter
import skin.support.content.res.SkinCompatResources

@Route(path = "/module_mine/visit_booking_from_me_detail")
class VisitBookingFromMeDetailActivity : AbsMvpActivity<VisitBookingFromMeDetailPresenter>(),
    MessageView {
    private lateinit var mTitle: TextView
    private lateinit var mToolbar: Toolbar
    /**
     * Stays null until initData reads the intent extra; later reads use !! and assume that step
     * has happened.
     */
    private var mVisitApplyBean: VisitApplyBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        // Applies the UltimateBar immersion style with applyNav(false) every time the layout id is
        // requested, before the id is returned.
        com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder()
            .applyNav(false)
            .build(this)
            .apply()
        return R.layout.activity_visit_booking_from_me_detail
    }

    /**
     * Turns off the base activity's swipe-to-go-back gesture for this screen.
     */
    override fun swipeBackEnable(): Boolean {
        return false
    }

    override fun findViewById() {
        mTitle = findViewById(R.id.tv_toolbar_title)
        mToolbar = findViewById(R.id.toolbar)
        initToolbar(mToolbar, mTitle, true, true)
        setTitle(R.string.str_title_visit_booking_detail)
        // Registers the activity itself as the click listener, and onClick below handles the
        // submit id.
        findViewById<View>(R.id.btn_submit).setOnClickListener(this)
    }

    override fun initActions() {}

    override fun initData() {
        // The applicant rows come from the locally saved user info rather than from the booking
        // bean.
        val userInfo = UserUtil.getSavedUserInfo()
        findViewById<TextView>(R.id.tv_apply_name).text = userInfo.name
        findViewById<TextView>(R.id.tv_apply_department).text = userInfo.departmentName
        findViewById<TextView>(R.id.tv_apply_phone).text = userInfo.phoneNumber
        // The hard cast fails if the extra is missing or of another type, so whoever launches this
        // screen must supply the bean under this key.
        mVisitApplyBean =
            intent.getSerializableExtra("INTENT_EXTRA_KEY_VISIT_APPLY_BEAN") as VisitApplyBean
        findViewById<TextView>(R.id.tv_visit_name_from).text = mVisitApplyBean!!.visitorName
        findViewById<TextView>(R.id.tv_visit_phone_from).text = mVisitApplyBean!!.visitorPhoneNumber
        findViewById<TextView>(R.id.tv_visit_num_from).text =
            mVisitApplyBean!!.visitorCount.toString() + ""
        // Parses accessTime with DateUtils.dateTimeFormat and writes it back with
        // DateUtils.dateFormat, so the text shown follows the second pattern.
        val date = DateUtils.parseDate(mVisitApplyBean!!.accessTime, DateUtils.dateTimeFormat)
        val formatDate = DateUtils.formatDate(date, DateUtils.dateFormat)
        findViewById<TextView>(R.id.tv_visit_date).text = formatDate
        findViewById<TextView>(R.id.tv_visit_reason).text = mVisitApplyBean!!.visitingReason
        // The handle-time and cancel-time rows both show approvalTime, and each state below leaves
        // only one of those rows visible.
        findViewById<TextView>(R.id.tv_visit_apply_handle_time).text =
            mVisitApplyBean!!.approvalTime
        findViewById<TextView>(R.id.tv_visit_apply_cancel_time).text =
            mVisitApplyBean!!.approvalTime
        findViewById<TextView>(R.id.tv_visit_handle_remark).text = mVisitApplyBean!!.description
        findViewById<TextView>(R.id.tv_visit_apply_handle_person).text =
            mVisitApplyBean!!.approverName
        // Only the value 1 counts as needing a space and shows the car-number row; any other value
        // shows the other label and hides that row.
        if (mVisitApplyBean!!.requiredParkingSpace == 1) {
            findViewById<TextView>(R.id.tv_visit_need_car).text = "是"
            findViewById<TextView>(R.id.tv_car_num).text = mVisitApplyBean!!.carNumber
            findViewById<View>(R.id.ll_car_num).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_visit_need_car).text = "否"
            findViewById<View>(R.id.ll_car_num).visibility = View.GONE
        }
        //0待审批 1通过 2拒绝 3取消预约
        when (mVisitApplyBean!!.approvalState) {
            0 -> {
                // State 0 is the only one that shows the submit button, so cancelling is possible
                // only here.
                findViewById<View>(R.id.btn_submit).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_visit_apply_handle_time).visibility = View.GONE
                findViewById<View>(R.id.ll_visit_apply_handle_result).visibility = View.GONE
                findViewById<View>(R.id.ll_visit_apply_cancel_time).visibility = View.GONE
                findViewById<View>(R.id.ll_approve_container).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_handle_refuse).visibility = View.GONE
                findViewById<TextView>(R.id.tv_visit_state_top).text = "待审批"
                findViewById<TextView>(R.id.tv_visit_state_top).setTextColor(resources.getColor(R.color.c015aeb))
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cstl_visit_state).setBackgroundColor(
                    resources.getColor(
                        R.color.cc8ddff
                    )
                )
                findViewById<ImageView>(R.id.iv_visit_state_top).setBackgroundResource(R.mipmap.ic_visit_record_wait_approve)
            }
            1 -> {
                findViewById<View>(R.id.btn_submit).visibility = View.GONE
                // States 1 and 2 share the same rows and differ only in the result string, the
                // header styling and whether the refuse row is shown.
                findViewById<View>(R.id.ll_visit_apply_handle_time).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_visit_apply_handle_result).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_visit_apply_handle_result).text =
                    getString(R.string.str_visit_apply_ok)
                findViewById<View>(R.id.ll_approve_container).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_handle_refuse).visibility = View.GONE
                findViewById<View>(R.id.ll_visit_apply_cancel_time).visibility = View.GONE
                findViewById<TextView>(R.id.tv_visit_state_top).text = "已通过"
                findViewById<TextView>(R.id.tv_visit_state_top).setTextColor(resources.getColor(R.color.main_color))
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cstl_visit_state).setBackgroundColor(
                    resources.getColor(
                        R.color.maintain_done_top_color
                    )
                )
                findViewById<ImageView>(R.id.iv_visit_state_top).setBackgroundResource(R.mipmap.ic_repaired_top)
            }
            2 -> {
                findViewById<View>(R.id.btn_submit).visibility = View.GONE
                findViewById<View>(R.id.ll_visit_apply_handle_time).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_visit_apply_handle_result).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_visit_apply_handle_result).text =
                    getString(R.string.str_visit_apply_refuse)
                findViewById<View>(R.id.ll_approve_container).visibility = View.VISIBLE
                // Only state 2 shows the refuse row.
                findViewById<View>(R.id.ll_handle_refuse).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_visit_apply_cancel_time).visibility = View.GONE
                findViewById<TextView>(R.id.tv_visit_state_top).text = "已拒绝"
                findViewById<TextView>(R.id.tv_visit_state_top).setTextColor(resources.getColor(R.color.cea6301))
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cstl_visit_state).setBackgroundColor(
                    resources.getColor(
                        R.color.cfff0e6
                    )
                )
                findViewById<ImageView>(R.id.iv_visit_state_top).setBackgroundResource(R.mipmap.ic_visit_record_refuse)
            }
            3 -> {
                // State 3 hides the approval container and the result row and shows only the
                // cancel-time row.
                findViewById<View>(R.id.btn_submit).visibility = View.GONE
                findViewById<View>(R.id.ll_handle_refuse).visibility = View.GONE
                findViewById<View>(R.id.ll_visit_apply_handle_result).visibility = View.GONE
                findViewById<View>(R.id.ll_visit_apply_cancel_time).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_handle_refuse).visibility = View.GONE
                findViewById<View>(R.id.ll_approve_container).visibility = View.GONE
                findViewById<View>(R.id.ll_visit_apply_handle_time).visibility = View.GONE
                findViewById<View>(R.id.ll_approve_container).visibility = View.GONE
                findViewById<TextView>(R.id.tv_visit_state_top).text = "已取消"
                // This branch takes its text colour from SkinCompatResources, so it follows the
                // active skin; the other branches read plain resources.
                findViewById<TextView>(R.id.tv_visit_state_top).setTextColor(
                    SkinCompatResources.getColor(
                        this, R.color.text_main_color
                    )
                )
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cstl_visit_state).setBackgroundColor(
                    resources.getColor(
                        R.color.ce2e2ec
                    )
                )
                findViewById<ImageView>(R.id.iv_visit_state_top).setBackgroundResource(R.mipmap.ic_repair_cancel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Only the submit button id is handled; clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_submit -> showCommitPop()
        }
    }

    /**
     * Builds a confirmation popup whose two tappable views decide the outcome: tv_back_home sends
     * the cancel request and tv_look just closes it.
     */
    private fun showCommitPop() {
        val commitPopup = CommitPopup(this, "", "确认取消该预约信息吗?", "取消", "")
        commitPopup.setOnViewClickListener { view, _ ->
            if (view.id == R.id.tv_back_home) {
                // Passes the whole bean loaded in initData; the result comes back asynchronously
                // through showMessage.
                presenter!!.submitVisitApply(mVisitApplyBean!!)
                commitPopup.dismiss()
            } else if (view.id == R.id.tv_look) {
                commitPopup.dismiss()
            }
        }
        commitPopup.showPopupWindow()
        // With back press and outside taps turned off after showing, only the two handled views
        // can dismiss the popup.
        commitPopup.setBackPressEnable(false)
        commitPopup.setOutSideDismiss(false)
    }

    /**
     * Called by the base activity to create the presenter that showCommitPop later reaches through
     * presenter!!.
     */
    override fun createPresenter(context: Context): VisitBookingFromMeDetailPresenter {
        return VisitBookingFromMeDetailPresenter(context)
    }

    /**
     * The toolbar back action closes the screen without changing anything.
     */
    override fun setLeftBack() {
        finish()
    }

    /**
     * Runs as the presenter's MessageView callback; the data argument is ignored and a fixed
     * success toast is shown.
     */
    override fun showMessage(data: String?) {
        ToastUtils.show("取消预约成功")
        // Passes 6 as the commit-success source value, then finish removes this screen so it does
        // not stay behind the success page.
        ARouter.getInstance().build("/moudle_main/commit_success")
            .withInt(
                "INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM", 6
            ).navigation()
        finish()
    }
}
