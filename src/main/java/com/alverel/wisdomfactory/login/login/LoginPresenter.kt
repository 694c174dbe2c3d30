/*
 * Drives the login screen: it builds request maps, sends them through LoginApi services made by
 * HttpServiceFactory, and reports results to the attached LoginView. Each request first shows the
 * view's loading state, and the callbacks clear it. The network work is subscribed on the io
 * scheduler and observed on the Android main thread, so callbacks may update the view. A
 * successful login stores the user info, login flag and token in UserUtil, then sends the push
 * binding before telling the view. Most entry points and callbacks check getView() first, so
 * results that arrive after the view detaches are dropped.
 */
package com.alverel.wisdomfactory.login.login

import android.content.Context
import android.util.Log
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.login.api.LoginApi

class LoginPresenter(mContext: Context) : BasePresenter<LoginView>(mContext) {

    private val context: Context

    init {
        this.context = mContext
    }

    /**
     * Sends the push binding of the logged-in user to the server.
     */
    private fun bindJPush() {
        if (getView() == null) {
            return
        }
        Log.d(TAG, "bindJPush: ----" + UserUtil.getRegistrationId())
        // Called only from login's success callback, after the user info and token are stored. All
        // three callbacks are empty, so neither outcome changes the screen.
        HttpServiceFactory.create(LoginApi::class.java, "https://monitor.example/application/2.1.3v/")
                .bindRegistrationId(
                        UserUtil.getUserId(),
                        UserUtil.getRegistrationId()
                )
                ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.subscribe(
                    object:ResultCallback<String>(getContext()){
                        override fun onFailure(str: String?, isNullData: Boolean) {

                        }

                        override fun onPageSuccess(str: String?, page: Page?) {

                        }

                        override fun onSuccess(str: String?) {

                        }
                    }
        )
    }

    fun login(phone: String, code: String) {
        if (getView() == null) {
            return
        }
        getView()!!.showLoading()
        // The phone number goes under the username key and the SMS code under password. For
        // example, login("13800000000", "1234") sends {username=13800000000, password=1234}.
        val map = mapOf("username" to phone, "password" to code)
        // If create(...).login returns null, the ?. chain skips subscribing, so no callback below
        // runs.
        HttpServiceFactory.create(LoginApi::class.java, "https://monitor.example/application/2.1.3v/")
                .login(map)
                ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.subscribe(object : ResultCallback<UserInfo>(getContext()) {
                    override fun onPageSuccess(userInfo: UserInfo?, page: Page?) {

                    }

                    // On failure the server's message is shown and the loading state cleared.
                    override fun onFailure(str: String?, isNullData: Boolean) {
                        if (getView() == null) {
                            return
                        }
                        ToastUtils.show(str)
                        getView()!!.hideLoading()
                    }

                    override fun onSuccess(userInfo: UserInfo?) {
                        // The view check comes first. A login that completes after the view
                        // detaches stores nothing and skips the push binding.
                        if (getView() == null) {
                            return
                        }
                        UserUtil.saveUserInfo(userInfo)
                        // The login flag is set even when userInfo is null; only the token save
                        // below depends on it being non-null.
                        UserUtil.setLogin(true)
                        if (userInfo != null) {
                            UserUtil.saveToken(userInfo.token)
                        }
                        // Starts the binding request before onLoginSuccess, so it is already under
                        // way when the view reacts.
                        bindJPush()
                        getView()!!.onLoginSuccess(userInfo)
                        getView()!!.hideLoading()
                    }
                })

    }

    fun sendSmsCode(phoneNo: String?) {
        if (getView() == null) {
            return
        }
        getView()!!.showLoading()
        // The body is the phone plus the fixed LOGIN code type, e.g. {phone=13800000000,
        // smsCodeTypeEnum=LOGIN}; a null phoneNo is stored as a null value.
        val map = HashMap<String, String?>()
        map["phone"] = phoneNo
        map["smsCodeTypeEnum"] = "LOGIN"
        HttpServiceFactory.create(LoginApi::class.java, "https://monitor.example/application/2.1.3v/")
                .sendSmsLoginCode(map)
                ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.subscribe(object : ResultCallback<String>(getContext()) {
                    override fun onPageSuccess(s: String?, page: Page?) {

                    }

                    override fun onFailure(str: String?, isNullData: Boolean) {
                        // The toast is shown before the view check, so it appears even if the view
                        // has detached.
                        ToastUtils.show("短信发送失败")
                        if (getView() == null) {
                            return
                        }
                        getView()!!.finishAskCode()
                        getView()!!.hideLoading()
                    }

                    override fun onSuccess(s: String?) {
                        if (getView() == null) {
                            return
                        }
                        // Only a successful send starts the view's countdown; a failure calls
                        // finishAskCode instead.
                        getView()!!.startAskCodeTimer()
                        getView()!!.hideLoading()
                    }
                })

    }
}
