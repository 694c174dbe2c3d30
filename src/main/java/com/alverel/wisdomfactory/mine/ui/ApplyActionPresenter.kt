/*
 * Sends an approve-visitor action for one record and shows the outcome on an
 * AccommodationSignView. submitApply shows loading and runs the MineApi request on the io
 * scheduler. The result is handled on the main thread: a result code of 0 triggers showEmptyState,
 * and anything else toasts the server message. Loading is hidden in both branches and on error.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.mine.api.MineApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ApplyActionPresenter(context: Context?) : BasePresenter<AccommodationSignView>(context) {
    
    fun submitApply(id: String?, action: String?) {
        // With no attached view, the method returns before any network call is made.
        if (view == null) {
            return
        } else {
            (view as AccommodationSignView).showLoading()
        }

        val api = HttpServiceFactory.create(MineApi::class.java, "https://monitor.example/application/2.1.3v/")
        // id and action must be non-null integer strings, because both are parsed with toInt
        // before the request is built; for example, "12" and "1" become 12 and 1.
        api.approveVisitor(UserUtil.getToken(), id!!.toInt(), action!!.toInt(), null)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<ZMObjectResult<String>> {
                override fun onSubscribe(d: Disposable?) {
                }

                override fun onNext(tResult: ZMObjectResult<String>?) {
                    // Only a non-null result with result code 0 counts as success; a null result
                    // falls through to a toast with a null message.
                    if (tResult != null && tResult!!.result == 0) {
                        (view as AccommodationSignView).showEmptyState()
                    } else {
                        val errorMsg = if (tResult != null) tResult!!.errorMsg else null
                        ToastUtils.show(errorMsg)
                    }
                    (view as AccommodationSignView).hideLoading()
                }

                // Errors hide loading and show the error's message.
                override fun onError(e: Throwable) {
                    (view as AccommodationSignView).hideLoading()
                    ToastUtils.show(e.message)
                }

                override fun onComplete() {
                }
            })
    }
}
