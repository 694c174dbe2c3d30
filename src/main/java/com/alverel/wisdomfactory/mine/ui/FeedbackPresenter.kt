/*
 * Sends feedback with the stored user token and passes the result back to a FeedbackView.
 * showLoading runs first, and hideLoading is on both the success and the failure path. view is
 * read with ?. each time, so a result that arrives after the view is gone is dropped.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class FeedbackPresenter(context: Context) : BasePresenter<FeedbackView>(context) {

    /** Sends the feedback (POST feedback/feedback); a failure shows the server's message. */
    fun submitFeedback(content: String, type: String) {
        view?.showLoading()
        // The work is subscribed on io and observed on the main thread, so the view methods run on
        // the UI thread.
        HttpServiceFactory.create(MineApi::class.java, "https://api.example/application/2.1.3v/")
            .submitFeedback(UserUtil.getToken(), content, type)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<String>(context) {
                override fun onSuccess(data: String?) {
                    view?.hideLoading()
                    view?.onFeedbackSubmitted(data)
                }

                // A paged answer is handled like a plain one, and its page is ignored.
                override fun onPageSuccess(data: String?, page: Page?) {
                    onSuccess(data)
                }

                override fun onFailure(msg: String?, flag: Boolean) {
                    view?.hideLoading()
                    ToastUtils.show(msg)
                }
            })
    }
}
