/*
 * Fetches the signed-in user's visit appointments for today from MineApi and passes them to
 * VisitApplyView4. loadVisitApplyCount asks for today's counts, and loadVisitApplyList posts a
 * paged JSON query ordered by descending id. Both calls add the user token and take their results
 * on the main thread. The pageNum field carries the paging state between list calls: a
 * non-loadMore call restarts it at 1, and each page that is not the last advances it. Both failure
 * handlers show a toast.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.DateUtils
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

class VisitApplyPresenter5(context: Context?) : BasePresenter<VisitApplyView4>(context) {

    private var pageNum = 1

    /**
     * 查看自己的预约数量
     */
    fun loadVisitApplyCount() {
        // No view check happens before this request. The result is dropped if the view has gone by
        // the time it arrives, and a failure only shows a toast.
        HttpServiceFactory.create(MineApi::class.java, "https://api.service.example/application/2.1.3v/")
            ?.getVisitCount(UserUtil.getToken(), DateUtils.getToday())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResultCallback<VisitApplyCountBean>(getContext()) {
                override fun onFailure(message: String?, flag: Boolean) {
                    ToastUtils.show(message)
                }

                override fun onSuccess(bean: VisitApplyCountBean?) {
                    if (getView() == null) {
                        return
                    }
                    getView()!!.onVisitApplyCount(bean)
                }

                override fun onPageSuccess(bean: VisitApplyCountBean?, page: Page?) {}
            })
    }

    /**
     * 根据日期查看自己的预约列表
     */
    fun loadVisitApplyList(loadMore: Boolean) {
        // The reset happens before the view check, so a refresh made while no view is attached
        // still rewinds paging to page 1.
        if (!loadMore) {
            pageNum = 1
        }
        if (getView() == null) {
            return
        }

        // Each request asks for ten rows filtered to today's accessTime, with the newest id first.
        val map: MutableMap<String, String> = HashMap()
        map["pageNum"] = pageNum.toString() + ""
        map["pageSize"] = 10.toString()
        map["accessTime"] = DateUtils.getToday()
        map["order"] = "id desc"
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtil.toJson(map)
        )
        HttpServiceFactory.create(MineApi::class.java, "https://api.service.example/application/2.1.3v/")
            ?.getVisitRecords(UserUtil.getToken(), requestBody)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResultCallback<ArrayList<VisitApplyBean>>(getContext()) {
                override fun onFailure(message: String?, flag: Boolean) {
                    ToastUtils.show(message)
                    // An empty failed page ends the refresh or the load-more.
                    getView()?.onVisitApplyList(ArrayList(), false, loadMore)
                }

                override fun onPageSuccess(
                    list: ArrayList<VisitApplyBean>?,
                    page: Page?
                ) {
                    if (getView() == null) {
                        return
                    }
                    // pageNum advances only after a page that is not the last, so a load-more
                    // after a failure asks for the same page again. For example, totalPage 2 at
                    // pageNum 1 gives hasMore true and moves pageNum to 2.
                    if (page!!.totalPage > pageNum) {
                        getView()!!.onVisitApplyList(list, true, loadMore)
                        pageNum++
                    } else {
                        getView()!!.onVisitApplyList(list, false, loadMore)
                    }
                }

                // Paged results are handled in onPageSuccess; this non-paged callback is left
                // empty.
                override fun onSuccess(list: ArrayList<VisitApplyBean>?) {}
            })
    }
}
