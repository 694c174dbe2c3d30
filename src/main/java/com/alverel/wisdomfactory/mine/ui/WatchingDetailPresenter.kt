/*
 * Loads patrol detail records for one patrol id and date and shows them on WatchingDetailView. The
 * loading indicator is shown before the request and hidden once a result or error arrives,
 * provided a view is still attached.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.WatchingDetailBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList

class WatchingDetailPresenter(context: Context?) : BasePresenter<WatchingDetailView?>(context) {
    fun loadWatchingDetail(patrolId: Int, patrolDate: String) {
        // With no view attached, nothing is requested and no loading indicator is shown.
        if (view == null) return
        view!!.showLoading()
        val resultObservable = HttpServiceFactory.create(MineApi::class.java, "https://monitor.factory.example/application/2.1.3v/")
            .getPatrolDetail(UserUtil.getToken(), patrolId, patrolDate)
        // The request runs on an io thread, with results delivered on the main thread.
        resultObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : Observer<ZMObjectResult<ArrayList<WatchingDetailBean>>?> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(result: ZMObjectResult<ArrayList<WatchingDetailBean>>?) {
                if (view == null) return
                if (result != null) {
                    // A result code of 0 passes the data list on; any other code only toasts
                    // errorMsg.
                    if (result.result == 0) {
                        view!!.showWatchingDetails(result.data)
                    } else {
                        ToastUtils.show(result.errorMsg)
                    }
                } else {
                    ToastUtils.show(result?.errorMsg)
                }
                // Reached after either branch, so loading is hidden whether the data was shown or
                // an error toasted.
                view!!.hideLoading()
            }

            // Errors hide loading, toast the error's message and log the stack trace.
            override fun onError(e: Throwable) {
                if (view == null) return
                view!!.hideLoading()
                ToastUtils.show(e.message)
                e.printStackTrace()
            }

            // Nothing to do on completion, since onNext has already hidden loading.
            override fun onComplete() {}
        })
    }
}
