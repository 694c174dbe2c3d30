/*
 * Submits an approval decision for a visitor and reports the outcome to a ReportView2.
 * submitReport shows loading, then sends the visit id, the result code and the optional remark
 * along with the user's token. The reply is handled on the main thread: the returned string goes
 * to the view on success, and the server's error message is toasted otherwise.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ReportPresenter2 : BasePresenter<ReportView2> {
    constructor(context: Context?) : super(context)

    fun submitReport(visitId: Int, approveResult: Int, approveRemark: String?) {
        // Nothing is sent while no view is attached, so no loading indicator is left open.
        if (null == view) return
        view!!.showLoading()
        val observable = HttpServiceFactory.create(MineApi::class.java, "https://monitor.example/application/2.1.3v/").approveVisitor(UserUtil.getToken(), visitId, approveResult, approveRemark)
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : Observer<ZMObjectResult<String>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(stringZMObjectResult: ZMObjectResult<String>?) {
                if (null == view) return
                // A result code of 0 counts as success; any other code, or a null reply, toasts
                // the error message instead.
                if (stringZMObjectResult != null
                    && stringZMObjectResult.result == 0
                ) {
                    view!!.onDataReceived(stringZMObjectResult.data)
                } else {
                    ToastUtils.show(stringZMObjectResult?.errorMsg)
                }
                // Loading is hidden after both outcomes, but only when the view is still attached.
                view!!.hideLoading()
            }

            override fun onError(e: Throwable) {
                // Loading is hidden only if a view is still attached. The error's message is
                // toasted and the error printed.
                if (null == view) return
                view!!.hideLoading()
                ToastUtils.show(e.message)
                e.printStackTrace()
            }

            override fun onComplete() {}
        })
    }
}
