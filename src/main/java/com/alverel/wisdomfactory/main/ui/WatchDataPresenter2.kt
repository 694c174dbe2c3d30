/*
 * Loads one day's meter readings of a given meter type and hands them to WatchDataView7, and
 * formats dates as year-month-day text. The request runs on the io scheduler with the user token,
 * and the result arrives on the main thread. Failures show their message as a toast.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import io.reactivex.rxjava3.schedulers.Schedulers

class WatchDataPresenter2(context: Context?) : BasePresenter<WatchDataView7?>(context) {

    /**
     * Unlike the other presenters here, this method does no early view check. The request is sent
     * whenever the service returns one, and the result is dropped if view is null by then.
     * meterTypeEnum is echoed to the view with the data.
     */
    fun loadWatchData(meterTypeEnum: String, date: String) {
        val request = HttpServiceFactory.create(
            ApiService::class.java,
            "https://monitor.api.example/application/2.1.3v/"
        ).getDailyEnergyByDate(UserUtil.getToken(), meterTypeEnum, date) ?: return
        request.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())?.subscribe(object :
                ResultCallback<WatchDataBean?>(context) {
                override fun onFailure(message: String?, isNetError: Boolean) {
                    ToastUtils.show(message)
                }

                override fun onSuccess(data: WatchDataBean?) {
                    view?.showWatchData(data, meterTypeEnum)
                }

                override fun onPageSuccess(t: WatchDataBean?, page: Page?) {}
            })
    }

    fun formatDate(date: Date?): String {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // calls. The pattern gives a four-digit year, then a two-digit month and day, joined by
        // hyphens.
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }
}
