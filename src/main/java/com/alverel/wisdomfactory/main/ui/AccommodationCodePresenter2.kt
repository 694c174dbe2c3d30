/*
 * Sends and fetches accommodation code state over HTTP and passes the results to an
 * AccommodationCodeView2. Both methods build an ApiService through HttpServiceFactory against the
 * same fixed base URL and authenticate with the token from UserUtil. Each request runs on the IO
 * scheduler, and its callbacks are delivered on the Android main thread. The view is checked
 * before a request starts and again when the result arrives, because it may have detached while
 * the request was in flight. This class adds no handling for paged results or failures.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.AccommodationCodeSuccessDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class AccommodationCodePresenter2(context: Context?) : BasePresenter<AccommodationCodeView2>(context) {

    /**
     * Posts the given content together with the user's token through postDormitoryStay, and hands
     * a successful DTO, which may be null, to showCheckOutSuccess.
     */
    fun submitCode(content: String) {
        if (view == null) {
            return
        }

        // subscribeOn affects the upstream subscription wherever it appears in the chain, so the
        // request still runs on IO while observeOn keeps the callbacks on the main thread. If the
        // service returns null, the safe calls skip subscribing and no callback runs.
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/").postDormitoryStay(UserUtil.getToken(),
                content)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.subscribe(object : ResultCallback<AccommodationCodeSuccessDTO>(context) {
                    override fun onSuccess(`object`: AccommodationCodeSuccessDTO?) {
                        if (view == null) {
                            return
                        }
                        view!!.showCheckOutSuccess(`object`)
                    }

                    override fun onPageSuccess(`object`: AccommodationCodeSuccessDTO?, page: Page?) {

                    }

                    override fun onFailure(message: String?, isToLogin: Boolean) {

                    }
                })
    }

    /**
     * Fetches the current stay state using only the token, and renders it through
     * showCheckInSuccess rather than the check-out path that submitCode uses.
     */
    fun loadCode() {
        if (view == null) {
            return
        }

        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/").getStayState(UserUtil.getToken())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.subscribe(object : ResultCallback<AccommodationCodeSuccessDTO>(context) {
                    override fun onSuccess(`object`: AccommodationCodeSuccessDTO?) {
                        if (view == null) {
                            return
                        }
                        view!!.showCheckInSuccess(`object`)

                    }

                    override fun onPageSuccess(`object`: AccommodationCodeSuccessDTO?, page: Page?) {

                    }

                    override fun onFailure(message: String?, isToLogin: Boolean) {

                    }
                })
    }
}
