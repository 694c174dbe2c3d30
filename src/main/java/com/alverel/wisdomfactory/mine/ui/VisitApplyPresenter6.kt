/*
 * Loads two things from the same API with the user token: a count object for the date given by
 * DateUtils.getTomorrow(), and paged visit records for that date. Both subscribe on the io
 * scheduler and handle results on the main thread, and a result code of 0 counts as success.
 * Record paging keeps pageNum between calls, reset to 1 on a refresh and raised after a page when
 * more pages remain. Failed record loads show a toast and report an empty list with hasMore false.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import com.alverel.wisdomfactory.mine.model.VisitApplyCountBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.ArrayList
import java.util.HashMap

class VisitApplyPresenter6(context: Context?) : BasePresenter<VisitApplyView5?>(context) {

    private var pageNum = 1

    fun loadApplyCount() {
        val applyCountObservable = HttpServiceFactory
            .create(MineApi::class.java, "https://api.example/application/2.1.3v/")
            .getVisitCount(UserUtil.getToken(), DateUtils.getTomorrow())
        applyCountObservable?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                object : Observer<ZMObjectResult<VisitApplyCountBean>> {
                    override fun onSubscribe(d: Disposable?) {}
                    // A non-zero result code toasts errorMsg even when the view is gone; a
                    // successful count is dropped in that case, as view?. skips the call.
                    override fun onNext(result: ZMObjectResult<VisitApplyCountBean>?) {
                        if (result!!.result == 0) {
                            view?.showVisitApplyCount(result.data)
                        } else {
                            ToastUtils.show(result.errorMsg)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        view ?: return
                    }

                    override fun onComplete() {}
                })
    }

    fun loadVisitApplies(isLoadMore: Boolean) {
        if (!isLoadMore) {
            pageNum = 1
        }
        // Nothing is requested while view is null.
        view ?: return
        // Ten records per page, all with accessTime set to the same date as the count request and
        // sorted by id descending.
        val pageParams: MutableMap<String, String> = HashMap()
        pageParams["pageNum"] = "" + (pageNum).toString()
        pageParams["pageSize"] = "" + (10).toString()
        pageParams["accessTime"] = DateUtils.getTomorrow()
        pageParams["order"] = "id desc"
        val body =
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                JsonUtil.toJson(pageParams)
            )
        val observable = HttpServiceFactory.create(
            MineApi::class.java, "https://api.example/application/2.1.3v/"
        ).getVisitRecords(UserUtil.getToken(), body)
        observable?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                object : Observer<ZMObjectResult<ArrayList<VisitApplyBean>>> {
                    override fun onSubscribe(d: Disposable?) {}
                    override fun onNext(t: ZMObjectResult<ArrayList<VisitApplyBean>>?) {
                        view ?: return
                        if (t != null && t.result == 0) {
                            // basicPageInfo must be present on a success; with totalPage 2, page 1
                            // reports hasMore true and moves pageNum to 2, and page 2 reports
                            // hasMore false.
                            if (t.basicPageInfo!!.totalPage > (pageNum)) {
                                view!!.showVisitApplyList(
                                    t.data,
                                    hasMore = true,
                                    isLoadMore = isLoadMore
                                )
                                pageNum++
                            } else {
                                view!!.showVisitApplyList(
                                    t.data, hasMore = false, isLoadMore
                                )
                            }
                        } else {
                            // A null or non-zero result shows errorMsg, which is null when t is
                            // null, and closes with an empty page.
                            ToastUtils.show(t?.errorMsg)
                            view!!.showVisitApplyList(ArrayList(), false, isLoadMore)
                        }
                    }

                    // Unlike a failed result in onNext, a thrown error shows no toast while the
                    // view is null.
                    override fun onError(e: Throwable) {
                        view ?: return
                        ToastUtils.show(e.message)
                        // An empty failed page ends the refresh or the load-more.
                        view!!.showVisitApplyList(ArrayList(), false, isLoadMore)
                    }

                    override fun onComplete() {}
                })
    }
}
