/*
 * Fetches one page of repair forms filtered by formState, ten per page ordered by id descending,
 * and hands it to RepairListView3. Unlike MyRepairListPresenter2, the body carries no applicantId.
 * pageNum is kept between calls: a refresh resets it to 1, and it advances only after a page
 * arrives while totalPage is still larger, so a failed load-more asks for the same page again.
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
import java.util.ArrayList
import java.util.HashMap

class RepairListPresenter4(context: Context?) : BasePresenter<RepairListView3?>(context) {
    private var pageNum: Int = 1

    fun loadRepairs(formState: Int, loadMore: Boolean) {
        if (!loadMore) { //刷新的话重置页码
            pageNum = 1
        }
        // pageNum is reset before this check, so a refresh with no view still rewinds paging.
        if (view == null) return
        val map: MutableMap<String?, String?> = HashMap()
        map.put("formState", "" + formState)
        map.put("pageNum", "" + pageNum)
        map.put("pageSize", "" + 10)
        map.put("order", "id desc")
        // The map holds strings only, so every paging value is sent as text.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(map))
        val resultObservable = HttpServiceFactory.create(MineApi::class.java, "https://monitor.factory.example/application/2.1.3v/")
            .submitRepairForm(UserUtil.getToken(), body)
        // Network work is scheduled on an io thread, callbacks on the main thread.
        resultObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())?.subscribe(object : ResultCallback<ArrayList<RepairBean>>(context) {
                override fun onSuccess(userList: ArrayList<RepairBean>?) {}
                override fun onFailure(responseData: String?, isEmpty: Boolean) {
                    ToastUtils.show(responseData)
                    if (view == null) return
                    view!!.hideLoading()
                    // pageNum is left unchanged here, so a retry requests the same page.
                    view!!.showRepairList(ArrayList(), false, loadMore)
                }

                override fun onPageSuccess(item: ArrayList<RepairBean>?, page: Page?) {
                    if (view == null) return
                    view!!.hideLoading()
                    // Example: totalPage 2 and pageNum 1 gives hasMore true and pageNum 2; the
                    // next page gives false.
                    if (page!!.totalPage > pageNum) {
                        view!!.showRepairList(item, true, loadMore)
                        pageNum++
                    } else {
                        view!!.showRepairList(item, false, loadMore)
                    }
                }
            })
    }
}
