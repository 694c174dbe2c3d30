/*
 * Loads patrol records for a selected date and passes them to a WatchRecordView. The request is
 * skipped when no view is attached. It runs on the IO scheduler and reports back on the main
 * thread, giving the view the list on success and null on failure.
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
import com.alverel.wisdomfactory.main.bean.WatchRecordBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class WatchRecordPresenter(context: Context?) : BasePresenter<WatchRecordView>(context) {

    fun requestWatchRecords(selectDate: String) {
        if (view == null) return
        HttpServiceFactory.create(ApiService::class.java, "https://api.example/application/2.1.3v/")
            .getPatrolRecords(UserUtil.getToken(), selectDate)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResultCallback<ArrayList<WatchRecordBean>>(context) {
                override fun onFailure(msg: String?, business: Boolean) {
                    ToastUtils.show(msg)
                    // No records could be loaded; the view shows none and ends its refresh.
                    view?.showWatchRecords(null)
                }

                // The view may have detached while the request ran, so it is checked again before
                // the list, which may be null, is shown.
                override fun onSuccess(bean: ArrayList<WatchRecordBean>?) {
                    if (view == null) {
                        return
                    }

                    view!!.showWatchRecords(bean)
                }

                // Paged results are not used for this request.
                override fun onPageSuccess(list: ArrayList<WatchRecordBean>?, page: Page?) {

                }
            })
    }
}
