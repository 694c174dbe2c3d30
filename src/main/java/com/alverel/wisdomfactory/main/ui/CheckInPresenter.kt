/*
 * Sends a node check-in with the device's current coordinates and reports the outcome to a
 * CheckInView. checkIn shows loading, then posts a JSON body built from a string map together with
 * the user token. The observer then shows success or failure and hides loading; each callback
 * looks the view up again and does nothing if it is gone.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.amap.api.location.AMapLocation
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 节点打卡接口类
 */
internal class CheckInPresenter(context: Context?) : BasePresenter<CheckInView?>(context) {

    /**
     * 节点打卡接口
     *
     */
    fun checkIn(
            lineId: Int, nodeId: Int,
            pointId: String, mAMapLocation: AMapLocation?
    ) {
        // Without an attached view the method returns before showing loading or sending anything.
        val view = getView() ?: return
        view.showLoading()
        val params: MutableMap<String, String> = HashMap()
        params["routeId"] = "" + lineId.toString()
        params["sheduleId"] = "" + nodeId.toString()
        // A null location sends both coordinates as the text "null", because Kotlin's toString on
        // a null value yields that string.
        params["latitude"] = mAMapLocation?.latitude.toString()
        params["longitude"] = mAMapLocation?.longitude.toString()
        params["pointId"] = pointId
        val body: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(params))
        val rep = HttpServiceFactory.create(ApiService::class.java, "https://api.example/application/2.1.3v/")
            .submitPatrol(UserUtil.getToken(), body)

        // subscribeOn applies to the source wherever it sits in the chain, so the request runs on
        // the io scheduler and results arrive on the main thread; a null call result means no
        // request is made.
        rep?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : Observer<ZMObjectResult<String?>?> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: ZMObjectResult<String?>?) {
                    val currentView = getView() ?: return
                    // Only a non-null result whose code is 0 counts as success; any other code
                    // also shows failure, and loading is hidden after either branch.
                    if (result != null && result.result == 0) {
                        currentView.showCheckInSuccess(result.data)
                    } else {
                        currentView.showCheckInFailure()
                    }
                    currentView.hideLoading()
                }

                override fun onError(e: Throwable) {
                    // A network error hides loading and reports the check-in as failed.
                    val currentView = getView() ?: return
                    currentView.hideLoading()
                    currentView.showCheckInFailure()
                    e.printStackTrace()
                }

                override fun onComplete() {

                }
            })
    }
}
