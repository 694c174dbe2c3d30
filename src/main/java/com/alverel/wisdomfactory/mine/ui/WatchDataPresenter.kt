/*
 * Requests electricity meter statistics for one date and passes the resulting list to an attached
 * WatchDataView. loadWatchData serializes an ordered map into a JSON body and posts it with the
 * user's token. The request runs on the IO scheduler, and results are handled on the main thread.
 * Plain and paged successes both show the returned list. A failure toasts the message and gives an
 * attached view an empty list.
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
import java.util.ArrayList
import java.util.LinkedHashMap

class WatchDataPresenter(context: Context?) : BasePresenter<WatchDataView>(context){

    /**
     * Returns before any request when no view is attached. A null date is still put into the map.
     */
    fun loadWatchData(date : String?){
        if(view==null) return
        // A LinkedHashMap keeps insertion order, so statisticalDate iterates before
        // energyMeterTypeEnum.
        val map = LinkedHashMap<String, String?>()
        map["statisticalDate"] = date
        map["energyMeterTypeEnum"] = "ELECTRICITY"
        // The map's JSON is sent as a UTF-8 application/json request body.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(map))
        val service = HttpServiceFactory.create(
            MineApi::class.java,
            "https://monitor.service.example/application/2.1.3v/"
        )
        // subscribeOn applies to the upstream call wherever it sits in the chain, so the request
        // runs on IO while the callbacks below run on the main thread.
        service.getEnergyList(UserUtil.getToken(), body)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {
                override fun onSuccess(data: ArrayList<WatchDataBean>?) {
                    if (view == null) return
                    view!!.showWatchData(data)

                }

                // Paged responses are shown the same way, and the page details are ignored.
                override fun onPageSuccess(
                    data: ArrayList<WatchDataBean>?,
                    pageEntity: Page?
                ) {
                    if (view == null) return
                    view!!.showWatchData(data)
                }

                override fun onFailure(msg: String?, isSessionValid: Boolean) {
                    // The error is toasted even if the view has detached. An attached view gets
                    // no data, which also ends its refresh.
                    ToastUtils.show(msg)
                    view?.showWatchData(ArrayList())
                }
            })
    }
}
