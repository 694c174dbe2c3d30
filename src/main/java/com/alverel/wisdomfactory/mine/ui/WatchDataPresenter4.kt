/*
 * Requests process steam energy readings for one statistical date and passes the list to a
 * WatchDataView5. The JSON body carries the date and a fixed meter type. The reply reaches the
 * view on the main thread whether it arrives paged or unpaged, and any page details are ignored.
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

class WatchDataPresenter4 : BasePresenter<WatchDataView5> {
    constructor(context: Context?) : super(context)

    fun loadWatchData(date: String?) {
        // When no view is attached, no request is made at all.
        if (null == view) return
        // LinkedHashMap keeps statisticalDate ahead of energyMeterTypeEnum when iterated, and a
        // null date is still put in the map.
        val map: MutableMap<String, String?> = LinkedHashMap()
        map["statisticalDate"] = date
        map["energyMeterTypeEnum"] = "PROCESS_STEAM"
        val requestBody = "application/json; charset=utf-8".toMediaTypeOrNull().let { RequestBody.create(it, JsonUtil.toJson(map)) }
        val observable = HttpServiceFactory.create(MineApi::class.java, "https://monitor.example/application/2.1.3v/")
            .getEnergyList(UserUtil.getToken(), requestBody)
        observable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {
                override fun onSuccess(result: ArrayList<WatchDataBean>?) {
                    if (null == view) return
                    view!!.showWatchData(result)
                }

                // A paged reply is shown like a plain one; the Page argument is not read, so no
                // further pages are requested.
                override fun onPageSuccess(result: ArrayList<WatchDataBean>?, page: Page?) {
                    if (null == view) return
                    view!!.showWatchData(result)
                }

                // A failure shows a toast, then no data, which also ends the refresh.
                override fun onFailure(errorMsg: String?, first: Boolean) {
                    ToastUtils.show(errorMsg)
                    // The safe call lets the toast still appear after the view has detached.
                    view?.showWatchData(ArrayList())
                }
            })
    }
}
