/*
 * Shows one repair order passed in the intent and lets it be cancelled while it waits. initData
 * reads the order, fills the shared order layout and shows the cancel button only for formState 0.
 * The button opens a confirm popup, and the confirming tap sends the order to the presenter.
 * showMessage then toasts the reply and closes the screen.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.base.listener.OnViewClickListener
import com.alverel.wisdomfactory.framework.f.IntentExtraKeys
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.widget.CommitPopup
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.RepairBean

/** My repair order; while it waits for a repairer it can be cancelled. */
@Route(path = "/module_mine/repair_detail")
class RepairDetailActivity : AbsMvpActivity<RepairPresenter2>(), MessageView2 {
    private lateinit var repairBean: RepairBean

    override fun createPresenter(context: Context) = RepairPresenter2(context)

    override fun getLayoutResId() = R.layout.activity_repair_detail

    override fun findViewById() {
        setTitle(R.string.str_title_repair_detail)
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        findViewById<View>(R.id.btn_cancel_repair).setOnClickListener(this)
    }

    override fun initActions() {
    }

    override fun initData() {
        // The caller must put a RepairBean under REPAIR_BEAN_KEY; without one the cast throws.
        repairBean = intent.getSerializableExtra(IntentExtraKeys.REPAIR_BEAN_KEY) as RepairBean
        showRepairOrder(repairBean)
        findViewById<View>(R.id.btn_cancel_repair).visibility = if (repairBean.formState == 0) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        if (v.id != R.id.btn_cancel_repair) return
        val popup = CommitPopup(this, "", getString(R.string.str_cancel_repair_confirm), "", "")
        popup.setOnViewClickListener(object : OnViewClickListener {
            override fun onViewClick(view: View, vararg args: Any?) {
                // Only tv_back_home sends the request, but any tap on the popup closes it.
                if (view.id == R.id.tv_back_home) presenter!!.requestRepairDetail(repairBean)
                popup.dismiss()
            }
        })
        popup.showPopupWindow()
    }

    override fun showMessage(invite_talk: String?) {
        ToastUtils.show(invite_talk)
        // Closes after every reply, whatever the reply says.
        finish()
    }
}
