/*
 * Screen, reached through the ARouter path on the class, where a user applies for access by
 * entering a name, department, employee number, phone and 4-character SMS code. Clicks are checked
 * locally, then passed to the aliased presenter through sendSmsCode and submitBinding. The
 * presenter answers through the OpenAuthorityView callbacks. The code button is disabled on
 * request and stays disabled until the presenter reports failure or the 60-second countdown
 * started on success finishes. Views are looked up through a lazily built map from id to view.
 */
package com.alverel.wisdomfactory.login.login

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.rengwuxian.materialedittext.MaterialEditText
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.login.R
import com.alverel.wisdomfactory.login.view.OpenAuthorityPopup
import com.alverel.wisdomfactory.login.login.LoginPresenter2 as OpenAuthorityPresenter

@Route(path = "/module_login/open_authority")
class OpenAuthorityActivity : AbsMvpActivity<OpenAuthorityPresenter>(), OpenAuthorityView {
    override fun openAuthoritySuccess() {
        ToastUtils.show("提交成功")
        finish()
    }

    /**
     * Shown when the phone number is already registered; the screen stays open so the number can
     * be corrected.
     */
    override fun openAuthorityHasExsit() {
        val popup = OpenAuthorityPopup(this)
        popup.setDescription("您的手机号已注册，请填写正确的手机号")
        popup.showPopupWindow()
    }

    private var mToolbar: Toolbar? = null
    private lateinit var mTitle: TextView
    private var mTimer: MyCountDownTimer? = null

    override fun findViewById() {
        mTitle = findViewById(R.id.tv_toolbar_title)
        mToolbar = findViewById(R.id.toolbar)
        // initToolbar takes the toolbar and title found just above, so both lookups must come
        // before it.
        initToolbar(mToolbar, mTitle, true, true)
        setTitle(R.string.str_title_open_authority)
    }

    override fun getLayoutResId(): Int {
        // Applies the immersive bar style, leaving the navigation bar untouched, as a side effect
        // each time the layout id is requested.
        com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder().applyNav(false).build(this).apply()
        return R.layout.activity_open_authority
    }

    override fun initActions() {
        // Both clicks go to onClick, which branches on the view id.
        findCachedView(R.id.tv_open_ask_code)!!.setOnClickListener(this)
        findCachedView(R.id.btn_submit)!!.setOnClickListener(this)
    }

    override fun initData() {
        // A 60 000 ms countdown ticking every 1 000 ms. It must exist before finishAskCode runs,
        // because that method dereferences it with !!.
        mTimer = MyCountDownTimer(60 * 1000L, 1000L)
    }

    override fun finishAskCode() {
        // Called once a code has been sent; the button stays disabled while the timer runs, and
        // onFinish re-enables it.
        mTimer!!.start()
    }

    override fun finishAskCodeFailed() {
        // Re-enables the button that onClick disabled, without starting a countdown.
        findCachedView(R.id.tv_open_ask_code)!!.isEnabled = true
    }

    override fun openAuthorityHasCommit() {
        val popup = OpenAuthorityPopup(this)
        popup.setDescription("您的手机号已申请开通权限，请不要重复提交")
        popup.showPopupWindow()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Fields are checked in form order. The first failure shows its toast and returns, so
            // each tap shows at most one message.
            R.id.btn_submit -> {
                if (StringUtils.isEmpty(
                        (findCachedView(R.id.edt_open_name) as MaterialEditText).text
                            .toString().trim())
                ) {
                    ToastUtils.show("请输入您的姓名")
                    return
                }
                if (StringUtils.isEmpty(
                        (findCachedView(R.id.edt_open_department) as MaterialEditText).text
                            .toString().trim())
                ) {
                    ToastUtils.show("请输入您的部门")
                    return
                }
                if (StringUtils.isEmpty(
                        (findCachedView(R.id.edt_open_num) as MaterialEditText).text
                            .toString().trim())
                ) {
                    ToastUtils.show("请输入您的工号")
                    return
                }
                // The phone must be non-empty after trimming, begin with 1, and be exactly 11
                // characters before trimming. For example, "13800000000" passes, while
                // "1380000000" (10 characters) and " 13800000000" (leading space) fail.
                if (StringUtils.isEmpty(
                        (findCachedView(R.id.edt_open_phone) as MaterialEditText).text
                            .toString()
                            .trim()) ||
                    !(findCachedView(R.id.edt_open_phone) as MaterialEditText).text
                        .toString().startsWith("1")
                    || (findCachedView(R.id.edt_open_phone) as MaterialEditText).text
                        .toString().length != 11
                ) {
                    ToastUtils.show("请输入正确手机号")
                    return
                }
                // The code is checked untrimmed for exactly 4 characters, e.g. "1234" passes and
                // "123" fails; the value passed on below is trimmed.
                if (StringUtils.isEmpty(
                        (findCachedView(R.id.edt_open_code) as MaterialEditText)
                            .text.toString()
                    ) || (findCachedView(R.id.edt_open_code) as MaterialEditText)
                        .text!!.length != 4
                ) {
                    ToastUtils.show(getString(R.string.please_input_vertify_code)!!)
                    return
                }
                // Submits trimmed values in this order: name, department, employee number, phone,
                // code.
                presenter!!.submitBinding(
                    (findCachedView(R.id.edt_open_name) as MaterialEditText).text
                        .toString().trim(),
                    (findCachedView(R.id.edt_open_department) as MaterialEditText).text
                        .toString().trim(),
                    (findCachedView(R.id.edt_open_num) as MaterialEditText).text
                        .toString().trim(),
                    (findCachedView(R.id.edt_open_phone) as MaterialEditText).text
                        .toString().trim(),
                    (findCachedView(R.id.edt_open_code) as MaterialEditText).text
                        .toString().trim())
            }
            R.id.tv_open_ask_code -> {
                // Same phone rule as on submit.
                if (StringUtils.isEmpty(
                        (findCachedView(R.id.edt_open_phone) as MaterialEditText).text
                            .toString()
                            .trim()) ||
                    !(findCachedView(R.id.edt_open_phone) as MaterialEditText).text
                        .toString().startsWith("1")
                    || (findCachedView(R.id.edt_open_phone) as MaterialEditText).text
                        .toString().length != 11
                ) {
                    ToastUtils.show(getString(R.string.toast_please_input_phone)!!)
                    return
                }
                // Disabled before the request so repeated taps cannot send again; finishAskCode or
                // finishAskCodeFailed decides when it returns.
                findCachedView(R.id.tv_open_ask_code)!!.isEnabled = false
                // Unlike on submit, the phone is passed untrimmed.
                presenter!!.sendSmsCode(
                    (findCachedView(R.id.edt_open_phone) as MaterialEditText).text
                        .toString()
                )
            }
        }
    }

    /**
     * Inner class so its callbacks can reach the activity's view cache.
     */
    private inner class MyCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Each tick keeps the button disabled and shows whole seconds left by integer division,
         * e.g. 42 500 ms left shows 42 followed by the seconds suffix.
         */
        override fun onTick(l: Long) {
            findCachedView(R.id.tv_open_ask_code)!!.isEnabled = false
            (findCachedView(R.id.tv_open_ask_code) as TextView).text =
                (l / 1000).toString() + "秒"
        }

        /**
         * Restores the button with the retry label when the countdown ends.
         */
        override fun onFinish() {
            findCachedView(R.id.tv_open_ask_code)!!.isEnabled = true
            (findCachedView(R.id.tv_open_ask_code) as TextView).text = "重新获取"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from updating views of a destroyed activity.
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
    }

    override fun setLeftBack() {
        super.setLeftBack()
    }

    protected override fun swipeBackEnable(): Boolean {
        return true
    }

    override fun createPresenter(context: Context): OpenAuthorityPresenter {
        return OpenAuthorityPresenter(context)
    }

    /**
     * Created on the first lookup, filled by findCachedView and emptied by clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Later lookups go back to findViewById.
     */
    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A miss, including a cached null, calls findViewById and stores the result, so an id that
        // is not found is looked up again on each call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
