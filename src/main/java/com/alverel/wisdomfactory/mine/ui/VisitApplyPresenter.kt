/*
 * Loads visit applications ten at a time, newest id first, and pushes each page to a
 * VisitApplyView. The presenter keeps pageNum between calls. A call with refresh false restarts
 * from page 1, while a call with refresh true continues from the stored page. Each result tells
 * the view whether more pages remain and echoes the refresh flag back. On failure, the view gets
 * an empty list.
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
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class VisitApplyPresenter(context: Context?) : BasePresenter<VisitApplyView?>(context) {

    /**
     * This is the next page to request, starting at 1. It advances only after a page reports more
     * pages beyond it.
     */
    private var pageNum: Int = 1

    fun loadVisitApplies(refresh: Boolean) {
        // 非加载更多时从第一页开始
        if (!refresh) {
            pageNum = 1
        }
        // The reset above happens even when no view is attached and the method returns here.
        if (view == null) return

        // The body is JSON with string values, for example
        // {"pageNum":"2","pageSize":"10","order":"id desc"} for the second page.
        val node: MutableMap<String, String> = HashMap()
        node["pageNum"] = "" + this.pageNum
        node["pageSize"] = "" + 10
        node["order"] = "id desc"

        val body: RequestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtil.toJson(node)
        )

        val apiService: MineApi =
            HttpServiceFactory.create(MineApi::class.java, "https://monitor.company.example/application/2.1.3v/")
        val call: Observable<ZMObjectResult<ArrayList<VisitApplyBean>>>? =
            apiService.getVisitAppoints(UserUtil.getToken(), body)
        call?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResultCallback<ArrayList<VisitApplyBean>>(
                context
            ) {
                override fun onSuccess(data: ArrayList<VisitApplyBean>?) {

                }

                override fun onFailure(message: String?, isSetFail: Boolean) {
                    ToastUtils.show(message)
                    // An empty failed page ends the refresh or the load-more.
                    view?.showVisitApplies(ArrayList(), false, refresh)
                }

                override fun onPageSuccess(
                    data: ArrayList<VisitApplyBean>?,
                    page: Page?
                ) {
                    if (view == null) return
                    // For example, with totalPage 3 and pageNum 1, the page is shown with the
                    // more-data flag true and pageNum becomes 2. At pageNum 3 the flag is false
                    // and pageNum stays 3.
                    if (page!!.totalPage > pageNum) {
                        (view as VisitApplyView).showVisitApplies(data, true, refresh)
                        pageNum++
                    } else {
                        (view as VisitApplyView).showVisitApplies(data, false, refresh)
                    }
                }

            })
    }

}
