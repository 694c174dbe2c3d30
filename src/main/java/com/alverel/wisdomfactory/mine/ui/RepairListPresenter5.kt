/*
 * Fetches repair forms filtered by form state, ten per page with the highest id first, and hands
 * each page to RepairListView4 with a flag for whether more pages remain. pageNum is the only
 * state kept between calls. A call with isRefresh false restarts at page 1, while a call with
 * isRefresh true asks for the stored page. The request runs on the IO scheduler and delivers
 * results on the main thread.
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
import com.alverel.wisdomfactory.mine.model.RepairBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class RepairListPresenter5(context: Context?) : BasePresenter<RepairListView4>(context) {
    private var pageNum = 1
    fun loadRepairList( formState: Int, isRefresh: Boolean) {
        if (!isRefresh) {
            // The reset happens before the view check, so paging restarts even when no view is
            // attached.
            pageNum = 1
        }
        if(view == null)  return
        val map = java.util.HashMap<String, String>()
        map["formState"] = "" + formState
        map["pageNum"] = "" + pageNum
        map["pageSize"] = 10.toString()
        map["order"] = "id desc"
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(map))
        HttpServiceFactory.create(
            MineApi::class.java, "https://monitor.example/application/2.1.3v/"
        )
            .submitRepairForm(UserUtil.getToken(), requestBody)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<java.util.ArrayList<RepairBean>>(context) {
                // The view still gets an empty list with no more pages, so it can end its loading
                // state; pageNum is unchanged, so the next call asks for the same page again.
                override fun onFailure(message: String?, isNetError: Boolean) {
                    ToastUtils.show(message)
                    view?.hideLoading()
                    view?.showRepairList(ArrayList(), false, isRefresh)
                }
    
                override fun onPageSuccess(result: java.util.ArrayList<RepairBean>?, page: Page?) {
                    if (view == null) return
                    view?.hideLoading()
                    // Example: totalPage 3 and pageNum 1 give hasNext true and pageNum becomes 2;
                    // at pageNum 3 the test 3 > 3 fails, hasNext is false and pageNum stays 3.
                    if (page!!.totalPage > pageNum) {
                        view?.showRepairList(result, true, isRefresh)
                        pageNum++
                    } else {
                        view?.showRepairList(result, false, isRefresh)
                    }
                }
    
                override fun onSuccess(result: java.util.ArrayList<RepairBean>?) {
                }
            })
    }
}
