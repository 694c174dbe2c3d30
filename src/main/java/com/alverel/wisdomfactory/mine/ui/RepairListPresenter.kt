/*
 * Fetches a paged list of repair forms filtered by form state and hands each page to a
 * RepairListView. The presenter keeps the next page number itself: a fresh load resets it to 1,
 * and each page reply moves it forward only while the server reports more pages. A load-more call
 * therefore asks for whatever page the last completed load left in pageNum.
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

class RepairListPresenter : BasePresenter<RepairListView> {
    /**
     * Page to request next; it starts at 1 and grows only when a page reply still has later pages.
     */
    private var pageNum = 1

    constructor(context: Context?) : super(context) {

    }

    fun loadRepairList(formState: Int, isLoadMore: Boolean) {
        // The reset happens before the view check, so even a call made while detached rewinds
        // paging.
        if (!isLoadMore) {
            pageNum = 1
        }
        if (null == view) return
        val params: MutableMap<String, String> = HashMap()
        params["formState"] = "" + formState
        params["pageNum"] = "" + pageNum
        params["pageSize"] = "" + 10
        params["order"] = "" + "id desc"
        var requestBody = "application/json; charset=utf-8".toMediaTypeOrNull().let { RequestBody.create(it, JsonUtil.toJson(params)) }
        val observable = HttpServiceFactory.create(MineApi::class.java, "https://monitor.example/application/2.1.3v/").submitRepairForm(UserUtil.getToken(), requestBody)
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : ResultCallback<ArrayList<RepairBean>>(context) {
            override fun onSuccess(result: ArrayList<RepairBean>?) {
            }

            override fun onPageSuccess(result: ArrayList<RepairBean>?, page: Page?) {
                if (null == view) return
                // With totalPage 3 and pageNum 1, the view hears that more exist and pageNum
                // becomes 2; at pageNum 3 the number stays put and hasMore is false.
                if (page!!.totalPage > pageNum) {
                    view!!.showRepairList(result, true, isLoadMore)
                    pageNum++
                } else {
                    view!!.showRepairList(result, false, isLoadMore)
                }
                view!!.hideLoading()
            }

            override fun onFailure(errorMsg: String?, first: Boolean) {
                ToastUtils.show(errorMsg)
                if (null == view) return
                view!!.hideLoading()
                // An empty list with hasMore false lets the view close its refresh or load-more
                // state without adding rows.
                view!!.showRepairList(ArrayList(), false, isLoadMore)
            }
        })
    }
}
