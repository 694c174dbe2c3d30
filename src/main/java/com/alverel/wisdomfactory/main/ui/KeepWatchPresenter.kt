package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.KeepWatchBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class KeepWatchPresenter(context: Context?) : BasePresenter<KeepWatchView>(context) {

    /**
     * Returns Unit without sending anything when no view is attached. Otherwise it returns the
     * result of subscribe, or null if createRx is null.
     */
    fun loadKeepWatchData(): Unit? {
        if (getView() == null) return Unit
        getView()!!.showLoading()
        val createRx = HttpServiceFactory.create(ApiService::class.java,
            "https://monitor.service.example/application/2.1.3v/").getPatrolRoutes(UserUtil.getUserId())
        // The io and main-thread schedulers split the work as in the other presenters: the request
        // runs off the UI thread, callbacks run on it.
        return createRx?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<KeepWatchBean>>(getContext()) {

                // The list, possibly null, is handed to the view before the loading state is
                // hidden.
                override fun onSuccess(t: ArrayList<KeepWatchBean>?) {
                    if (getView() == null) return
                    getView()!!.showKeepWatchData(t)
                    getView()!!.hideLoading()
                }

                // Failure only hides the loading state; no message is shown and the error text is
                // dropped.
                override fun onFailure(msg: String?, isFail: Boolean) {
                    if (getView() == null) return
                    getView()!!.hideLoading()
                }

                // Paged replies are ignored.
                override fun onPageSuccess(t: ArrayList<KeepWatchBean>?, page: Page?) {

                }
            })
    }
}
