/*
 * Fetches the daily BSM report of a given type for the signed-in user and passes the list to
 * BsmInfoView. The call runs on the io scheduler and its result is delivered on the main thread. A
 * failure shows its message as a toast and does not reach the view.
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
import com.alverel.wisdomfactory.main.bean.BSMInfoBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class BsmInfoPresenter(context: Context?) : BasePresenter<BsmInfoView?>(context) {

    /**
     * No request is sent while no view is attached, and a null request from the service also ends
     * the method.
     */
    fun loadBsmInfo(type: String) {
        if (view == null) {
            return
        }
        val request = HttpServiceFactory.create(
            ApiService::class.java,
            "https://monitor.api.example/application/2.1.3v/"
        ).getDailyBsmReport(UserUtil.getToken(), type) ?: return

        request.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())?.subscribe(object :
                ResultCallback<ArrayList<BSMInfoBean>?>(context) {
                override fun onSuccess(bsmList: ArrayList<BSMInfoBean>?) {
                    // type is passed back with the list so the view can tell which report the data
                    // belongs to. The list is handed over unchanged, without sorting or filtering.
                    view?.showBsmInfo(bsmList, type)
                }

                override fun onPageSuccess(t: ArrayList<BSMInfoBean>?, page: Page?) {}
                override fun onFailure(message: String?, isNetError: Boolean) {
                    ToastUtils.show(message)
                    if (view == null) {
                        return
                    }
                }
            })
    }
}
