/*
 * Loads patrol data for the watch-record screen through two independent requests: patrol states
 * over a date range and patrol records for one selected date. The status load shows and hides the
 * view's loading indicator. The record load does not touch the indicator, and on failure it only
 * shows a toast. Both run on the IO scheduler, deliver results on the main thread and return early
 * when no view is attached. Neither request is paged, and the presenter keeps no state between
 * calls.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.WatchRecordBean
import com.alverel.wisdomfactory.mine.model.WatchRecordStatusDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class WatchRecordPresenter(context: Context?) : BasePresenter<WatchRecordView>(context) {
    /**
     * firstDate and lastDate are passed to getPatrolStates exactly as given, with no parsing or
     * checking here.
     */
    fun loadWatchRecordStatus( firstDate: String, lastDate: String) {
        if(view == null) return
        view?.showLoading()
        HttpServiceFactory.create(
            MineApi::class.java,
            "https://monitor.example/application/2.1.3v/"
        )
            .getPatrolStates(UserUtil.getToken(), firstDate, lastDate)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<java.util.ArrayList<WatchRecordStatusDTO>>(context) {
                // The indicator is hidden on failure as well, so it does not stay up after an
                // error; showWatchStatus is not called.
                override fun onFailure(message: String?, isNetError: Boolean) {
                    ToastUtils.show(message)
                    view?.hideLoading()
                }
    
                // result may be null and is handed to showWatchStatus as it is.
                override fun onSuccess(result: java.util.ArrayList<WatchRecordStatusDTO>?) {
                    view?.hideLoading()
                    view?.showWatchStatus(result)
                }
    
                override fun onPageSuccess(result: java.util.ArrayList<WatchRecordStatusDTO>?, page: Page?) {
                }
            })
    }

    /**
     * No loading indicator is shown or hidden for this request.
     */
    fun loadWatchRecords(selectDate: String) {
        if(view == null) return
        HttpServiceFactory.create(
            MineApi::class.java,
            "https://monitor.example/application/2.1.3v/"
        )
            .getPatrolRecords(UserUtil.getToken(), selectDate)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResultCallback<java.util.ArrayList<WatchRecordBean>>(context) {
                // On failure showWatchRecords is not called, so the view keeps whatever records it
                // showed before.
                override fun onFailure(message: String?, isNetError: Boolean) {
                    ToastUtils.show(message)
                }

                override fun onSuccess(result: java.util.ArrayList<WatchRecordBean>?) {
                    view?.showWatchRecords(result)
                }

                override fun onPageSuccess(result: java.util.ArrayList<WatchRecordBean>?, page: Page?) {
                }
            })
    }
}
