/*
 * Loads one page of a department's meal-booking details for a date and hands it to the attached
 * BookingFoodDetailView. loadBookingData builds a JSON body from the date, the department, the
 * page counter and one meal flag picked by type. It posts the body with the user token and handles
 * the reply on the main thread. The pageNum field carries paging between calls: a non-loadMore
 * call resets it to 1, and each page that is not the last advances it. showLoading runs before the
 * request, and hideLoading runs after either outcome if a view is still attached.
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
import com.alverel.wisdomfactory.mine.model.BookingDataPersonBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class BookingDataPresenter2(context: Context?) :
    BasePresenter<BookingFoodDetailView>(context) {

    /**
     * Next page to request; a failure leaves it unchanged, so a retried load-more asks for the
     * same page again.
     */
    private var pageNum = 1

    fun loadBookingData(type: Int, date: String?, loadMore: Boolean,department:String?) {
        if (!loadMore) {
            pageNum = 1
        }
        if (getView() == null) {
            return
        }
        getView()!!.showLoading()

        val map: MutableMap<String, String> = HashMap()
        // A null date or department throws NullPointerException here, before any request is sent.
        map["bookingDate"] = date!!
        map["pageNum"] = pageNum.toString() + ""
        map["pageSize"] = 10.toString()
        map["department"] = department!!

        // A type of 0 sets only the breakfast flag and 1 only the lunch flag; any other value sets
        // the dinner flag.
        when(type) {
            0 -> map["breakfastBooking"] = "2"
            1 -> map["lunchBooking"] = "2"
            else -> map["dinnerBooking"] = "2"
        }
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtil.toJson(map)
        )
        // subscribeOn runs the request on the IO scheduler wherever it sits in the chain, while
        // observeOn delivers the callbacks on the main thread.
        HttpServiceFactory.create(MineApi::class.java, "https://api.service.example/application/2.1.3v/")
            ?.getBookingDetails(UserUtil.getToken(), requestBody)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<BookingDataPersonBean>>(getContext()) {
                override fun onFailure(message: String?, flag: Boolean) {
                    ToastUtils.show(message)
                    if (getView() == null) {
                        return
                    }
                    getView()!!.hideLoading()
                }

                override fun onPageSuccess(
                    list: ArrayList<BookingDataPersonBean>?,
                    page: Page?
                ) {
                    if (getView() == null) {
                        return
                    }
                    getView()!!.hideLoading()
                    // Example: totalPage 3 at pageNum 1 reports more data and moves pageNum to 2;
                    // at pageNum 3 it reports none and pageNum stays at 3.
                    if (page!!.totalPage > pageNum) {
                        getView()!!.onBookingEatingDetail(list, true,loadMore)
                        pageNum++
                    } else {
                        getView()!!.onBookingEatingDetail(list, false,loadMore)
                    }
                }

                override fun onSuccess(list: ArrayList<BookingDataPersonBean>?) {}
            })
    }
}
