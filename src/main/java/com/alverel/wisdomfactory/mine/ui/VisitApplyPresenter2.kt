/*
 * Sends a visit cancellation for a VisitApplyBean's id and reports the outcome to a MessageView.
 * It subscribes a plain Observer rather than a ResultCallback, so it checks the result code
 * itself. Code 0 shows the returned data as a message, and anything else toasts the server's error
 * text. Loading is shown before the request and hidden on each reply or error that arrives while a
 * view is attached.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class VisitApplyPresenter2(context: Context?) : BasePresenter<MessageView>(context) {

    /**
     * Only the bean's id is sent, together with the stored token, to the cancelVisit endpoint.
     */
    fun submitVisitApply(mVisitApplyBean: VisitApplyBean) {
        view ?: return
        view?.showLoading()
        val mineApi = HttpServiceFactory.create(
            MineApi::class.java,
            "https://api.example/application/2.1.3v/"
        )
        mineApi.cancelVisit(UserUtil.getToken(), mVisitApplyBean.id)
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : Observer<ZMObjectResult<String>> {
                // The Disposable is not kept, so nothing here can cancel the request.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(mAccommodationRecordSummary: ZMObjectResult<String>?) {
                    view ?: return
                    // A null reply falls into the else branch, where the safe call passes a null
                    // error text to the toast.
                    if (mAccommodationRecordSummary != null && mAccommodationRecordSummary.getResult() == 0) {
                        view?.showMessage(mAccommodationRecordSummary.getData())
                    } else {
                        ToastUtils.show(mAccommodationRecordSummary?.errorMsg)
                    }
                    view?.hideLoading()
                }

                // An error hides loading, prints the stack trace and shows the error message as a
                // toast.
                override fun onError(e: Throwable) {
                    view ?: return
                    view?.hideLoading()
                    e.printStackTrace()
                    ToastUtils.show(e.message)
                }

                // Completion needs no handling because onNext has already hidden loading.
                override fun onComplete() {
                }
            })
    }
}
