/*
 * Loads one page of repair forms for the saved user, filtered by form state, and passes the result
 * to a RepairListView2. loadRepairList builds a JSON body and sends it on an IO thread, and its
 * callbacks run on the main thread. pageNum is the only state kept between calls. A call that is
 * not a load-more starts again at page one, and each successful page that is not the last moves
 * pageNum forward so the next load-more call asks for the following page.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.RepairBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class RepairListPresenter2(context: Context?) : BasePresenter<RepairListView2>(context) {

    /**
     * Next page to request, starting at 1; it only moves forward in onPageSuccess, and only when
     * more pages remain.
     */
    private var pageNum = 1

    fun loadRepairList(formState: Int, isLoadMore: Boolean) {
        // The reset happens before the view check, so a refresh made while no view is attached
        // still rewinds paging.
        if (!isLoadMore) {
            pageNum = 1
        }
        if (view == null) {
            return
        }
        val map = HashMap<String, Any?>()
        val savedInfo = UserUtil.getSavedUserInfo()
        map["applicantId"] = savedInfo.id
        // Paging values and the form state are sent as strings; the page size is fixed at 10,
        // ordered by id descending.
        map["pageNum"] = "" + pageNum
        map["pageSize"] = "${10}"
        map["formState"] = "" + formState
        map["order"] = "id desc"

        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(map))
        val obser = HttpServiceFactory.create(MineApi::class.java, "https://monitor.api.example/application/2.1.3v/")
            .submitRepairForm(UserUtil.getToken(), body)

        obser?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<RepairBean>>(context) {
                override fun onPageSuccess(list: ArrayList<RepairBean>?, page: Page?) {

                    if (view == null) {
                        return
                    }
                    (view as BaseDataView).hideLoading()
                    val listView = view as RepairListView2?
                    if (page!!.totalPage > pageNum) {
                        listView!!.showRepairList(list, true, isLoadMore)
                        pageNum++
                    } else {
                        listView!!.showRepairList(list, false, isLoadMore)
                    }
                }

                override fun onSuccess(list: ArrayList<RepairBean>?) {
                }

                // The toast shows even when the view is gone; with a view, an empty list is
                // delivered with hasMore false so no further pages are offered.
                override fun onFailure(message: String?, flag: Boolean) {
                    ToastUtils.show(message)
                    if (view == null) {
                        return
                    }
                    (view as BaseDataView).hideLoading()
                    (view as RepairListView2).showRepairList(ArrayList(), false, isLoadMore)
                }
            })
    }

}
