/*
 * Sends a cancel request for one repair form, found by its id, and reports the result to a
 * MessageView2. The JSON body holds only the id; for example, id 15 becomes {"id":"15"}. The call
 * goes out on an IO thread with the user's token, and its result comes back on the main thread. A
 * result code of 0 shows the returned data as a message; any other code, or a null result, toasts
 * the error message. Each callback does nothing to the view once it has detached.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.RepairBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class RepairPresenter2(context: Context?) : BasePresenter<MessageView2>(context) {

    /**
     * Returns before any loading indicator or request when no view is attached.
     */
    fun requestRepairDetail(mRepairBean: RepairBean) {
        if (view == null)
            return
        view!!.showLoading()

        var jsonMap: MutableMap<String, String?> = HashMap()
        jsonMap["id"] = mRepairBean.id.toString()
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(jsonMap))

        HttpServiceFactory.create(
            MineApi::class.java,
            "https://service.example/application/2.1.3v/"
        ).cancelRepairForm(UserUtil.getToken(), body)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : Observer<ZMObjectResult<String>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable?) {
                }

                override fun onNext(t: ZMObjectResult<String>?) {
                    if (view == null)
                        return
                    // The server signals success with a result code of 0.
                    if (t != null && t.result == 0) {
                        view!!.showMessage(t.data)
                    } else {
                        ToastUtils.show(t?.errorMsg)
                    }
                    // Loading is hidden on both the success path and the error path, but only when
                    // the view is still attached.
                    view!!.hideLoading()
                }

                // Failures hide loading, toast the error's message and print the trace.
                override fun onError(e: Throwable) {
                    if (view == null)
                        return
                    view!!.hideLoading()
                    ToastUtils.show(e.message)
                    e.printStackTrace()
                }

            })
    }
}
