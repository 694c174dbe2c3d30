/*
 * Requests the energy meter readings for one statistical date and hands the returned list to a
 * WatchDataView3. loadWatchData builds a JSON body and calls getEnergyList with the user token.
 * Results are delivered on the main thread through a ResultCallback. Both plain and paged
 * successes forward the list to showWatchData when a view is attached, while failures only show a
 * toast.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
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
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class WatchDataPresenter3(context:Context?): BasePresenter<WatchDataView3>(context){

    fun loadWatchData(statisticalDate: String?) {
        if (view == null) {
            return
        }

        // LinkedHashMap keeps the keys in insertion order in the JSON, and a null statisticalDate
        // is still put into the map.
        val paramsMap:MutableMap<String, String?> = LinkedHashMap()
        paramsMap["statisticalDate"] = statisticalDate
        // The meter type is fixed to HEATING_STEAM for every call, whatever date is requested.
        paramsMap["energyMeterTypeEnum"] = "HEATING_STEAM" //水电汽Type

        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtil.toJson(paramsMap)
        )
        HttpServiceFactory.create(MineApi::class.java, "https://monitor.example/application/2.1.3v/").getEnergyList(UserUtil.getToken(), requestBody)?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribeOn(Schedulers.io())?.subscribe(object :
            ResultCallback<ArrayList<WatchDataBean>>(context){
            // A failure only shows a toast; the view gets no callback, so a refresh it started is
            // not finished here.
            override fun onFailure(message: String?, success: Boolean) {
                ToastUtils.show(message)
            }

            override fun onSuccess(t: ArrayList<WatchDataBean>?) {
                if (view == null) {
                    return
                }
                view!!.showWatchData(t)
            }

            // The page metadata is ignored, so paged and plain results are displayed the same way.
            override fun onPageSuccess(bean: ArrayList<WatchDataBean>?, p: Page?) {
                if (view == null) {
                    return
                }
                view!!.showWatchData(bean)
            }

        })
    }
}
