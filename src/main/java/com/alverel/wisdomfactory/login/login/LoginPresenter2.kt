/*
 * Drives two network calls for the open-authority flow: requesting an SMS code for a phone number,
 * and submitting an account application that uses that code. Each method checks that a view is
 * attached, shows loading, builds a LoginApi through HttpServiceFactory and subscribes, so the
 * request runs on the IO scheduler while results arrive on the Android main thread. The callbacks
 * check the view again, since it may detach while a request is in flight, then report the outcome
 * through OpenAuthorityView methods and hide loading. Neither onSubscribe keeps the Disposable, so
 * this class never cancels a request.
 */
package com.alverel.wisdomfactory.login.login

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.login.api.LoginApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class LoginPresenter2(context: Context) :
    BasePresenter<OpenAuthorityView>(context) {
    /**
     * Constructor context, set by the init block at the end of the class.
     */
    private val context: Context

    fun sendSmsCode(phone: String?) {
        if (view == null) {
            return
        }
        view!!.showLoading()
        // The request carries the phone and the fixed smsCodeTypeEnum value APPLY; a null phone
        // goes into the map as it is.
        val params: HashMap<String, String?> = HashMap()
        params["phone"] = phone
        params["smsCodeTypeEnum"] = "APPLY"
        val api: LoginApi =
            HttpServiceFactory.create(
                LoginApi::class.java,
                "https://monitor.example/application/2.1.3v/"
            )
        // subscribeOn affects the upstream wherever it sits in the chain, so the call runs on IO
        // even though observeOn comes first; the safe calls mean a null Observable skips the
        // request entirely and loading stays shown.
        api.sendSmsLoginCode(params)?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())?.subscribe(object :
                Observer<ZMObjectResult<String>> {
                override fun onSubscribe(d: Disposable?) {}
                override fun onNext(result: ZMObjectResult<String>?) {
                    if (view == null) {
                        return
                    }
                    // Only a result code of 0 counts as success; any other code is reported to the
                    // view as a failed send, with a toast.
                    if (result!!.result == 0) {
                        view!!.finishAskCode()
                    } else {
                        view!!.finishAskCodeFailed()
                        ToastUtils.show("发送短信失败")
                    }
                    view!!.hideLoading()
                }

                override fun onError(e: Throwable?) {
                    if (view == null) {
                        return
                    }
                    view!!.hideLoading()
                    view!!.finishAskCodeFailed()
                    e!!.printStackTrace()
                    ToastUtils.show("发送短信失败")
                    view!!.hideLoading()
                }

                override fun onComplete() {}
            })
    }

    fun submitBinding(
        name: String,
        department: String,
        num: String,
        phone: String,
        code: String
    ) {
        if (view == null) {
            return
        }
        view!!.showLoading()
        // These keys become the JSON field names of the UTF-8 request body built below by
        // JsonUtil.
        val params: HashMap<String, String> = HashMap()
        params["phoneNumber"] = phone
        params["smsCode"] = code
        params["name"] = name
        params["employeeNumber"] = num
        params["departmentName"] = department
        if (view == null) {
            return
        }
        view!!.showLoading()

        val body: RequestBody =
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                JsonUtil.toJson(params)
            )

        val api: LoginApi =
            HttpServiceFactory.create(
                LoginApi::class.java,
                "https://monitor.example/application/2.1.3v/"
            )
        api.applyAccount(body)?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())?.subscribe(object :
                Observer<ZMObjectResult<String>> {
                override fun onSubscribe(d: Disposable?) {}
                override fun onNext(result: ZMObjectResult<String>?) {
                    if (view == null) {
                        return
                    }
                    // Success needs a non-null result with code 0; otherwise errorCode 5008 and
                    // 5006 each map to their own view callback, and any other code toasts the
                    // server-supplied errorMsg.
                    if (result != null && result.result == 0) {
                        view!!.openAuthoritySuccess()
                    } else {
                        when (result!!.errorCode) {
                            5008 -> view!!.openAuthorityHasCommit()
                            5006 -> view!!.openAuthorityHasExsit()
                            else -> ToastUtils.show(result.errorMsg)
                        }
                    }
                    view!!.hideLoading()
                }

                override fun onError(e: Throwable?) {
                    if (view == null) {
                        return
                    }
                    // On error this path hides loading and toasts the error's message.
                    if (e != null) {
                        ToastUtils.show(e.message)
                        e.printStackTrace()
                    }
                    view!!.hideLoading()
                }

                override fun onComplete() {
                }
            })
    }

    init {
        this.context = context
    }
}
