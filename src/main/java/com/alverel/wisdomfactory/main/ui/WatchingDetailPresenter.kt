/*
 * Loads the patrol detail list for one id and passes it to WatchingDetailView, with a loading
 * indicator shown while the request runs. The request runs on an io thread and reports on the main
 * thread. isRefresh plays no part in the request and is only passed on unchanged to
 * showWatchingDetails.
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
import com.alverel.wisdomfactory.main.bean.WatchingDetailBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class WatchingDetailPresenter(context: Context?) : BasePresenter<WatchingDetailView>(context) {
    //加载列表，isRefresh表示是否为刷新
    fun loadWatchingDetails(id:Int,isRefresh: Boolean) {
        if (view == null) return
        // Shown before the request starts; the success and failure paths each hide it again,
        // provided a view is still attached.
        view!!.showLoading()
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.service.example/application/2.1.3v/")
            .getPatrolDetail(UserUtil.getToken(),id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object: ResultCallback<ArrayList<WatchingDetailBean>>(context) {
                override fun onSuccess(result: ArrayList<WatchingDetailBean>?) {
                    // Checked again because the view may have detached while the request was in
                    // flight.
                    if (view == null) return
                    view!!.showWatchingDetails(result,isRefresh)
                    view!!.hideLoading()
                }

                override fun onPageSuccess(result: ArrayList<WatchingDetailBean>?, page: Page?) {
                }

                override fun onFailure(msg: String?, isNetError: Boolean) {
                    // The toast is shown even when no view remains to hide the loading indicator.
                    ToastUtils.show(msg)
                    if (view == null) return
                    view!!.hideLoading()
                }
            })
    }
}
