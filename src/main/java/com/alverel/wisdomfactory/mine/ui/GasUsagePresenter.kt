/*
 * Requests gas energy-meter readings for one statistical date and passes them to a WatchDataView2.
 * loadGasData builds a JSON body and creates a MineApi for a fixed base URL. It runs the call on
 * the io scheduler and delivers the result on the Android main thread. Plain and paged successes
 * both send the list to the view, and a failure shows a toast and sends an empty list.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.WatchDataBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class GasUsagePresenter(context: Context?) : BasePresenter<WatchDataView2>(context) {
    /**
     * 获取能耗数据列表
     *
     * @param date
     */
    fun loadGasData(date: String?) {
        // If no view is attached, no request is sent.
        if (view == null) {
            return
        }
        // LinkedHashMap keeps insertion order, so the JSON keys are emitted as statisticalDate
        // then energyMeterTypeEnum; a null date is put in as a null value.
        val params: MutableMap<String, String?> = LinkedHashMap<String, String?>()
        params["statisticalDate"] = date
        params["energyMeterTypeEnum"] = "GAS"
        val body: RequestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtil.toJson(params)
        )
        val mineApi: MineApi = HttpServiceFactory.create(
            MineApi::class.java,
            "https://monitor.example/application/2.1.3v/"
        )
        val observable: Observable<ZMObjectResult<ArrayList<WatchDataBean>>>? =
            mineApi.getEnergyList(UserUtil.getToken(), body)
        // If the API returns no observable, the method ends quietly and the view gets no callback.
        if (observable == null) {
            return
        }
        // subscribeOn puts the network call on io no matter where it appears in the chain, and
        // observeOn makes the callbacks below run on the main thread, where touching the view is
        // allowed.
        observable.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {
                protected override fun onSuccess(values: ArrayList<WatchDataBean>?) {
                    // The view is checked again because it can detach while the request is in
                    // flight.
                    if (view == null) {
                        return
                    }
                    view!!.showWatchDataList(values)
                }

                // Paged responses are shown the same way as plain ones, and the Page argument is
                // ignored.
                protected override fun onPageSuccess(values: ArrayList<WatchDataBean>?, page: Page?) {
                    if (view == null) {
                        return
                    }
                    view!!.showWatchDataList(values)
                }

                // Failures show a toast, then no data, which also ends the view's refresh.
                protected override fun onFailure(error: String?, disconnect: Boolean) {
                    ToastUtils.show(error)
                    view?.showWatchDataList(ArrayList())
                }
            })
    }
}
