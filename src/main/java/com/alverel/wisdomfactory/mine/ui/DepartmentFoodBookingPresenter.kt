/*
 * Loads the summary from getWeekFoodSummary and passes it to a DepartmentFoodBookingView. The call
 * is made with the current user token. Loading is shown before the call and hidden on both success
 * and failure. Results are handled only in onSuccess; the page callback does nothing here.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.DepartmentFoodBookingDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * <p>
 * <b>描述：</b> 科室用餐统计 <br>
 */
class DepartmentFoodBookingPresenter(context: Context?) : BasePresenter<DepartmentFoodBookingView>(context) {

    /**
     * 用餐统计
     */
    fun loadDepartmentFoodBooking() {
        // No request is made when no view is attached, so the loading state cannot be left
        // showing.
        if (view == null) return
        view.showLoading()
        val apiService: MineApi =
            HttpServiceFactory.create(MineApi::class.java, "https://monitor.company.example/application/2.1.3v/")
        val call: Observable<ZMObjectResult<DepartmentFoodBookingDTO>>? =
            apiService.getWeekFoodSummary(UserUtil.getToken())
        // The network work happens on the IO scheduler, and the view is updated on the main
        // thread.
        call?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<DepartmentFoodBookingDTO>(context) {
                override fun onPageSuccess(data: DepartmentFoodBookingDTO?, page: Page?) {
                }

                override fun onSuccess(data: DepartmentFoodBookingDTO?) {
                    if (view == null) return
                    view.hideLoading()
                    (view as DepartmentFoodBookingView).showDepartmentFoodBooking(data)
                }

                // The failure message is shown as a toast even if the view has gone, and loading
                // is hidden only when it remains.
                override fun onFailure(message: String?, isSetFail: Boolean) {
                    ToastUtils.show(message)
                    if (view == null) return
                    view.hideLoading()
                }

            })
    }

}
