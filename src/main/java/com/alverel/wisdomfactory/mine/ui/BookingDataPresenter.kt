/*
 * Fetches booking records between two dates and hands them to a BookingListView. The view first
 * enters its loading state, then a MineApi service sends the user token and both dates. On the
 * main thread, the result list goes to showBookingList, or a failure shows a toast; both paths end
 * the loading state when a view is attached.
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
import com.alverel.wisdomfactory.mine.model.BookingDataDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class BookingDataPresenter(context: Context?) : BasePresenter<BookingListView>(context) {

    fun loadBookingData(firstDate: String, lastDate: String) {
        // With no attached view there is nothing to update, so no request is sent at all.
        if (view == null) return
        view.showLoading()
        val apiService: MineApi =
            HttpServiceFactory.create(MineApi::class.java, "https://monitor.company.example/application/2.1.3v/")
        val call: Observable<ZMObjectResult<ArrayList<BookingDataDTO>>>? =
            apiService.getBookingRecords(UserUtil.getToken(), firstDate, lastDate)
        // The request runs on the IO scheduler and callbacks arrive on the Android main thread,
        // where touching the view is allowed.
        call?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<BookingDataDTO>>(context) {
                override fun onPageSuccess(
                    data: ArrayList<BookingDataDTO>?,
                    page: Page?
                ) {
                }

                // A null list is passed on unchanged; the view decides how to show it.
                override fun onSuccess(data: ArrayList<BookingDataDTO>?) {
                    if (view == null) return
                    view.hideLoading()
                    (view as BookingListView).showBookingList(data)
                }

                // The toast comes before the view check, so the message still appears when no view
                // is attached.
                override fun onFailure(message: String?, isSetFail: Boolean) {
                    ToastUtils.show(message)
                    if (view == null) return
                    view.hideLoading()
                }
            })
    }

}
