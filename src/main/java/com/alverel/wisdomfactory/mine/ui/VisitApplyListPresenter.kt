/*
 * Loads visit-approval records page by page and passes each page to a VisitApplyView2, together
 * with a flag saying whether more pages remain. Each request posts a JSON body with the page
 * number, a page size of 10 and the order "id desc". The result is delivered on the main thread
 * through a ResultCallback.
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
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class VisitApplyListPresenter(context:Context?): BasePresenter<VisitApplyView2>(context) {
    /**
     * Next page to request, counted from 1; it advances only when the server reports more pages
     * than this one.
     */
    private var pageNum:Int = 1

    fun loadVisitApplies(isRefresh:Boolean){
        // With isRefresh false the list restarts from page 1, and with true the stored pageNum is
        // requested. The reset happens even when no view is attached.
        if (isRefresh == false) {
            pageNum = 1
        }
        if (view == null) {
            return
        }

        val paramsMap:MutableMap<String, String> = HashMap()
        paramsMap["pageNum"] = "" + pageNum.toString()
        paramsMap["pageSize"] = 10.toString()
        paramsMap["order"] = "id desc"

        var requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtil.toJson(paramsMap))
        HttpServiceFactory.create(MineApi::class.java, "https://monitor.example/application/2.1.3v/").getVisitApproves(UserUtil.getToken(), requestBody)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object:ResultCallback<ArrayList<VisitApplyBean>>(context){
                override fun onFailure(message: String?, success: Boolean) {
                   ToastUtils.show(message)
                   // An empty failed page ends the refresh or the load-more.
                   view?.showVisitApplyList(ArrayList(), false, isRefresh)
                }

                override fun onPageSuccess(bean: ArrayList<VisitApplyBean>?, page: Page?) {
                    if(view == null) {
                        return
                    }
                    // Example: with getTotalPage 3 and pageNum 2, the page is shown with the flag
                    // true and pageNum becomes 3. The next call, at page 3, shows the flag false
                    // and pageNum stays at 3.
                    if(page!!.getTotalPage() > pageNum) {
                        view!!.showVisitApplyList(bean, true, isRefresh)
                        pageNum += 1
                    } else {
                        view!!.showVisitApplyList(bean, false, isRefresh)
                    }
                }

                // Only paged responses are handled; a plain success result is ignored.
                override fun onSuccess(result: ArrayList<VisitApplyBean>?) {

                }

            })
    }
}
