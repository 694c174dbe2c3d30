/*
 * Pages through the visit records for a selected date and loads that date's visit count, passing
 * both to a VisitApplyView3. The list request sends a JSON body and relies on the pageNum field
 * between calls: a fresh load resets it to 1, and a successful page moves it forward only while
 * the server reports more pages. Results come back through ResultCallback on the main thread.
 * Paged data arrives in onPageSuccess, and the view gets a hasNext flag along with the caller's
 * loadMore flag. loadVisitApplyCount is separate: it does not check for a view before requesting
 * and shows no loading state.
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
import com.alverel.wisdomfactory.mine.model.VisitApplyCountBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.text.ParseException
import java.util.ArrayList
import java.util.HashMap

class VisitApplyPresenter3(context: Context?) : BasePresenter<VisitApplyView3>(context) {
    /**
     * Next page to request, starting at 1.
     */
    private var pageNum = 1

    fun loadVisitApplies(selectDate: String, loadMore: Boolean) {
        // The reset happens before the view check, so the next load starts again from page 1 even
        // when this call returns early.
        if (!loadMore) {
            pageNum = 1
        }
        if (view == null) {
            return
        }
        // Every value is sent as a string. For example, a first load sends pageNum "1", pageSize
        // "10", the given accessTime and order "id desc".
        val params: MutableMap<String, String> = HashMap()
        params["pageNum"] = "" + pageNum.toString() + ""
        params["pageSize"] = "" + 10.toString() + ""
        params["accessTime"] = "" + selectDate + ""
        params["order"] = "id desc"
        val body: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(params))
        HttpServiceFactory
            .create(MineApi::class.java, "https://api.example/application/2.1.3v/")
            .getVisitRecords(UserUtil.getToken(), body)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResultCallback<ArrayList<VisitApplyBean>>(context) {

                // The list endpoint is paged, so results arrive through onPageSuccess instead.
                override fun onSuccess(response: ArrayList<VisitApplyBean>?) {
                }

                override fun onPageSuccess(workList: ArrayList<VisitApplyBean>?, page: Page?) {
                    if (view == null) {
                        return
                    }
                    // With totalPage 3, page 1 gives hasNext true and pageNum becomes 2; on page 3
                    // hasNext is false and pageNum stays at 3.
                    if (page!!.totalPage > pageNum) {
                        view!!.showVisitApplies(workList, true, loadMore)
                        pageNum++
                    } else {
                        view!!.showVisitApplies(workList, false, loadMore)
                    }
                }

                override fun onFailure(msg: String?, flag: Boolean) {
                    ToastUtils.show(msg)
                    // The view gets an empty list with hasNext false, and pageNum is left
                    // unchanged, so a later load-more asks for the same page again.
                    view?.showVisitApplies(ArrayList(), false, loadMore)
                }
            })
    }

    fun loadVisitApplyCount(selectDate: String) {
        HttpServiceFactory
            .create(MineApi::class.java, "https://api.example/application/2.1.3v/")
            .getVisitCount(UserUtil.getToken(), selectDate)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResultCallback<VisitApplyCountBean>(context) {

                // Matches the ParseException declared on the view's showVisitApplyCount.
                @Throws(ParseException::class)
                override fun onSuccess(response: VisitApplyCountBean?) {
                    if (view == null) {
                        return
                    }
                    view!!.showVisitApplyCount(response)
                }

                override fun onPageSuccess(response: VisitApplyCountBean?, page: Page?) {

                }

                override fun onFailure(msg: String?, flag: Boolean) {
                    ToastUtils.show(msg)
                }
            })
    }
}
