/*
 * Requests the day's water meter statistics and gives the returned list to a WatchDataView6. The
 * body is built in a LinkedHashMap, so its JSON keeps statisticalDate before energyMeterTypeEnum,
 * with the type fixed to WATER. The request runs on the IO pool with the user's token, and the
 * framework's ResultCallback routes the reply on the main thread to onSuccess, onPageSuccess or
 * onFailure. Both success paths pass the list to showWatchData, so the view sees paged and unpaged
 * replies the same way.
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
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class WaterDataPresenter (context: Context?) : BasePresenter<WatchDataView6>(context) {
    /**
     * Unlike RepairPresenter2, no loading indicator is shown; the method does nothing when no view
     * is attached.
     */
    fun requestWaterData(statisticalDate: String?) {
        if (view == null)
            return

        var jsonMap: MutableMap<String, String?> = LinkedHashMap()
        jsonMap["statisticalDate"] = statisticalDate
        // This fixed value limits the query to water meters; statisticalDate is sent as given,
        // even when it is null.
        jsonMap["energyMeterTypeEnum"] = "WATER"

        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(jsonMap))

        HttpServiceFactory.create(
            MineApi::class.java,
            "https://service.example/application/2.1.3v/"
        ).getEnergyList(UserUtil.getToken(), body)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {

                override fun onSuccess(t: ArrayList<WatchDataBean>?) {
                    if (view == null)
                        return
                    // The list may be null, and it is passed on unchanged.
                    view!!.showWatchData(t)
                }

                // The error is toasted even when the view is gone. An attached view gets no data,
                // which also ends its refresh.
                override fun onFailure(msg: String?, isNetworkError: Boolean) {
                    ToastUtils.show(msg)
                    view?.showWatchData(ArrayList())
                }

                override fun onPageSuccess(
                    result: ArrayList<WatchDataBean>?,
                    page: Page?
                ) {
                    if (view == null)
                        return
                    // Only the list reaches the view, so paging details in page do not affect what
                    // is shown.
                    view!!.showWatchData(result)
                }


            })
    }

}
