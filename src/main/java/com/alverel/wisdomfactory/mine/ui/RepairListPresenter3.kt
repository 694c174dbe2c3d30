/*
 * Loads repair forms filtered by status, ten per page, newest first, and reports each page to
 * RepairHistoryView on the main thread. The request goes through the same submitRepairForm
 * endpoint as MyRepairListPresenter, but its body carries no applicantId. pageNum resets to 1 on a
 * non-load-more call and advances only after a page that is not the last.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.util.Log
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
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

class RepairListPresenter3(context: Context?) : BasePresenter<RepairHistoryView>(context) {
	private var pageNum = 1

	fun loadRepairList(status: Int, isLoadMore: Boolean) {
		// The reset happens before the view check, so a refresh made while detached still rewinds
		// paging.
		if (!isLoadMore) {
			pageNum = 1
		}
		Log.d(TAG, "getReparimentList: ---" + pageNum + isLoadMore)
		if (view == null) {
			return
		}
		// Only state, paging and sort order are sent; unlike MyRepairListPresenter, no applicant
		// id is added.
		val paramMap: MutableMap<String, String> = HashMap()
		paramMap["formState"] = status.toString() + ""
		paramMap["pageNum"] = pageNum.toString() + ""
		paramMap["pageSize"] = 10.toString()
		paramMap["order"] = "id desc"
		val requestBody: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(paramMap))
		val api: MineApi = HttpServiceFactory.create(MineApi::class.java, "https://service.example/application/2.1.3v/")
		val flowable: io.reactivex.rxjava3.core.Observable<ZMObjectResult<ArrayList<RepairBean>>>? = api.submitRepairForm(UserUtil.getToken(), requestBody)
		flowable?.observeOn(AndroidSchedulers.mainThread())
				?.subscribeOn(Schedulers.io())
				?.subscribe(object : ResultCallback<ArrayList<RepairBean>>(context) {
					override fun onPageSuccess(data: ArrayList<RepairBean>?, page: Page?) {
						if (view == null) {
							return
						}
						view!!.hideLoading()
						// Example: with a total of 2 pages, the call at pageNum 1 reports hasMore
						// true and moves to 2. At pageNum 2, 2 > 2 is false, so hasMore is false.
						if (page!!.getTotalPage() > pageNum) {
							view!!.showRepairHistory(data, true, isLoadMore)
							pageNum++
						} else {
							view!!.showRepairHistory(data, false, isLoadMore)
						}
					}

					override fun onSuccess(data: ArrayList<RepairBean>?) {}

					// On failure, the view gets an empty page with hasMore false, which ends its
					// loading and load-more state.
					override fun onFailure(msg: String?, showToast: Boolean) {
						ToastUtils.show(msg)
						if (view == null) {
							return
						}
						view!!.hideLoading()
						view!!.showRepairHistory(ArrayList(), false, isLoadMore)
					}
				})
	}
}
