/*
 * Loads the signed-in user's repair forms for a given form state, ten per page, newest first. Each
 * call builds a JSON body with the saved user's id and posts it through MineApi.submitRepairForm
 * with the saved token. Results reach RepairListView2 on the main thread. pageNum is the only
 * state kept between calls: it resets to 1 on a non-load-more call and advances after each page
 * that is not the last.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.bean.UserInfo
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

class MyRepairListPresenter(context: Context?) : BasePresenter<RepairListView2>(context) {
	private var pageNum = 1

	fun loadMyRepairList(formState: Int, isLoadMore: Boolean) {
		// The page is reset before the view check, so a refresh issued while no view is attached
		// still restarts paging.
		if (!isLoadMore) {
			pageNum = 1
		}
		if (view == null) {
			return
		}
		val paramMap: MutableMap<String, String> = HashMap()
		val userInfo: UserInfo = UserUtil.getSavedUserInfo()
		paramMap["applicantId"] = userInfo.getId()
		paramMap["pageNum"] = pageNum.toString() + ""
		paramMap["pageSize"] = 10.toString()
		paramMap["formState"] = formState.toString() + ""
		paramMap["order"] = "id desc"
		val requestBody: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(paramMap))
		val api: MineApi = HttpServiceFactory.create(MineApi::class.java, "https://service.example/application/2.1.3v/")
		val flowable: io.reactivex.rxjava3.core.Observable<ZMObjectResult<ArrayList<RepairBean>>>? = api.submitRepairForm(UserUtil.getToken(), requestBody)
		// The request runs on the IO scheduler, and the callbacks are delivered on the main thread
		// so they can touch the view.
		flowable?.observeOn(AndroidSchedulers.mainThread())
				?.subscribeOn(Schedulers.io())
				?.subscribe(object : ResultCallback<ArrayList<RepairBean>>(context) {
					// This presenter acts only on paged results; a plain success result is
					// ignored.
					override fun onSuccess(data: ArrayList<RepairBean>?) {
					}

					override fun onPageSuccess(data: ArrayList<RepairBean>?, page: Page?) {
						if (view == null) {
							return
						}
						view!!.hideLoading()
						// Example: with a total of 3 pages and pageNum 1, hasMore is true and
						// pageNum becomes 2. At pageNum 3, 3 > 3 is false, so hasMore is false and
						// pageNum stays 3.
						if (page!!.getTotalPage() > pageNum) {
							view!!.showRepairList(data, true, isLoadMore)
							pageNum++
						} else {
							view!!.showRepairList(data, false, isLoadMore)
						}
					}

					// The toast is shown even when the view is gone. An empty list with hasMore
					// false lets the view end its loading state.
					override fun onFailure(msg: String?, showToast: Boolean) {
						ToastUtils.show(msg)
						if (view == null) {
							return
						}
						view!!.hideLoading()
						view!!.showRepairList(ArrayList(), false, isLoadMore)
					}
				})
	}


}
