/*
 * Runs the phone and SMS code login screen under MVP. The activity checks the input and passes it
 * to LoginPresenter, and the presenter answers through LoginView callbacks that navigate on
 * success, start the countdown, or re-enable the ask-code label. Asking for a code disables the
 * label until either finishAskCode or the end of the 60 s countdown turns it back on. The fields
 * are filled in findViewById and used with !! in initActions, and the timer is created in
 * initData, so those steps must run before any click or startAskCodeTimer.
 */
package com.alverel.wisdomfactory.login.login

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tbruyelle.rxpermissions3.RxPermissions
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.login.R

@Route(path = "/module_login/login")
class LoginActivity : AbsMvpActivity<LoginPresenter>(), LoginView {

    /**
     * Created in initData, used by startAskCodeTimer, and cancelled and cleared in onDestroy.
     */
    private var timer: MyCountDownTimer? = null

    private var permissions: RxPermissions? = null
    private var phoneEditText: EditText? = null
    private var codeEditText: EditText? = null
    /**
     * lateinit means any access before findViewById assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var askCodeView: TextView
    private var loginButton: Button? = null
    private var agreementView: TextView? = null
    private var privateAgreementView: TextView? = null


    /**
     * A null UserInfo leaves the user on this screen with no navigation.
     */
    override fun onLoginSuccess(info: UserInfo?) {
        if (info != null) {
            ARouter.getInstance().build("/moudle_main/main_act").navigation()
            finish()
        }
    }

    override fun findViewById() {
        if (permissions == null) {
            permissions = RxPermissions(this)
        }
        phoneEditText = findViewById(R.id.edt_login_phone)
        codeEditText = findViewById(R.id.edt_login_code)
        askCodeView = findViewById(R.id.tv_login_ask_code)
        loginButton = findViewById(R.id.btn_login)
        agreementView = findViewById(R.id.tv_login_agreement)
        privateAgreementView = findViewById(R.id.tv_login_private_agreement)
    }

    override fun getLayoutResId(): Int {
        // The immersive status bar is applied as a side effect of returning the layout id; the
        // navigation bar is left out.
        com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder().applyNav(false).build(this).apply() //设置状态栏
        return R.layout.activity_login
    }

    override fun initActions() {
        askCodeView.setOnClickListener(this)
        loginButton!!.setOnClickListener(this)
        phoneEditText!!.setOnClickListener(this)
        codeEditText!!.setOnClickListener(this)
        agreementView!!.setOnClickListener(this)
        privateAgreementView!!.setOnClickListener(this)
        findViewById<TextView>(R.id.newRegister).setOnClickListener(this)
    }

    override fun initData() {
        // Counts down 60000 ms, with a tick about every 1000 ms that updates the ask-code label.
        timer = MyCountDownTimer(60000, 1000)
    }

    /**
     * Sets the same enabled state and retry text as the timer's onFinish, for when the presenter
     * ends the code request without a countdown.
     */
    override fun finishAskCode() {
        askCodeView.isEnabled = true
        askCodeView.text = "重新获取"
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_login -> {
                hideKeyboard()
                // Emptiness is checked on the trimmed text, but the length of 11 is measured on
                // the raw text.
                if (StringUtils.isEmpty(phoneEditText!!.text.toString().trim { it <= ' ' }) || phoneEditText!!.text.toString().length != 11) {
                    ToastUtils.show(this.getString(R.string.toast_please_input_phone))
                    return
                }
                // The code must be exactly 4 characters long.
                if (StringUtils.isEmpty(codeEditText!!.text.toString()) || codeEditText!!.text.length != 4) {
                    ToastUtils.show(this.getString(R.string.please_input_vertify_code))
                    return
                }
                // The untrimmed phone and code text is passed to the presenter.
                presenter!!.login(phoneEditText!!.text.toString(), codeEditText!!.text.toString())
            }
            R.id.tv_login_ask_code -> {
                hideKeyboard()
                // Asking for a code adds one more rule to the login check: the number must start
                // with "1".
                if (StringUtils.isEmpty(phoneEditText!!.text.toString().trim { it <= ' ' }) || phoneEditText!!.text.toString().length != 11 || !phoneEditText!!.text.toString().startsWith("1")) {
                    ToastUtils.show(this.getString(R.string.toast_please_input_phone))
                    return
                }
                // The label is disabled before the request so repeated taps cannot send several
                // SMS requests.
                askCodeView.isEnabled = false
                presenter!!.sendSmsCode(phoneEditText!!.text.toString())
            }
            // Both agreement labels open the same route and differ only in the
            // INTENT_EXTRA_KEY_AGREEMENT_TYPE value: 1 here, 2 for the private agreement.
            R.id.tv_login_agreement -> ARouter.getInstance().build("/module_login/user_private_agreement")
                    .withInt("INTENT_EXTRA_KEY_AGREEMENT_TYPE", 1)
                    .navigation()
            R.id.newRegister -> ARouter.getInstance().build("/module_login/open_authority").navigation()
            R.id.tv_login_private_agreement -> ARouter.getInstance().build("/module_login/user_private_agreement")
                    .withInt("INTENT_EXTRA_KEY_AGREEMENT_TYPE", 2)
                    .navigation()
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from writing to the label of a destroyed activity.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    override fun setLeftBack() {
        super.setLeftBack()
        finish()
    }

    override fun createPresenter(context: Context): LoginPresenter {
        return LoginPresenter(context)
    }

    /**
     * The !! fails if initData has not created the timer yet.
     */
    override fun startAskCodeTimer() {
        timer!!.start()
    }

    override fun swipeBackEnable(): Boolean {
        return true
    }

    /**
     * 功能： 自定义倒计时
     */
    private inner class MyCountDownTimer internal constructor(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            askCodeView.isEnabled = true
            askCodeView.text = "重新获取"
        }

        /**
         * Integer division truncates, so 59400 ms left shows "59秒" and the first tick near 60000
         * ms shows about 60 or 59.
         */
        override fun onTick(millisUntilFinished: Long) {
            askCodeView.isEnabled = false
            askCodeView.text = (millisUntilFinished / 1000).toString() + "秒"
        }
    }
}
