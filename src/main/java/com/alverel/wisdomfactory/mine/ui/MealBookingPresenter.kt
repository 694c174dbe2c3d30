/*
 * Requests one page of ten booking records for a meal type, date and department and passes them to
 * a BookingDetailView2. pageNum is the paging state kept between calls: a non-load-more call
 * resets it to 1, and a successful page raises it only when the server reports more pages, so the
 * next load-more asks for the following page. The body is a JSON map of strings posted with the
 * user token, run on the io scheduler with results handled on the main thread.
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
import java.util.ArrayList
import java.util.HashMap

class MealBookingPresenter(context: Context?) : BasePresenter<BookingDetailView2>(context) {

    private var pageNum: Int = 1

    fun loadBookingData(mealType: Int, bookingDate: String?, isLoadMore: Boolean, department: String?) {
        // The reset happens before the view check, so it applies even when the view is gone and no
        // request is sent.
        if (!isLoadMore) {
            pageNum = 1
        }
        getView() ?: return
        getView()!!.showLoading()
        val pageParams: MutableMap<String, String> = HashMap()
        // bookingDate and department must be non-null; the !! throws a NullPointerException
        // otherwise.
        pageParams["bookingDate"] = bookingDate!!
        pageParams["pageNum"] = "" + (pageNum).toString()
        pageParams["pageSize"] = "" + (10).toString()
        pageParams["department"] = department!!//预约科室
        // 0 adds a breakfastBooking key, 1 a lunchBooking key, and every other value, 2 included,
        // a dinnerBooking key, all with the same value.
        when (mealType) {
            0 -> {
                pageParams["breakfastBooking"] = "4"
            }
            1 -> {
                pageParams["lunchBooking"] = "4"
            }
            else -> {
                pageParams["dinnerBooking"] = "4"
            }
        }
        val body =
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                JsonUtil.toJson(pageParams)
            )
        val observable = HttpServiceFactory.create(
            MineApi::class.java, "https://api.example/application/2.1.3v/"
        ).getBookingDetails(UserUtil.getToken(), body)
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<BookingDataPersonBean>>(getContext()) {
                override fun onPageSuccess(dataList: ArrayList<BookingDataPersonBean>?, page: Page?) {
                    getView() ?: return
                    getView()!!.hideLoading()
                    // pageNum is read when the response arrives: with totalPage 3, page 1 reports
                    // hasMore true and moves to 2, page 2 moves to 3, and page 3 reports hasMore
                    // false with pageNum left at 3.
                    if (page!!.totalPage > (pageNum)) {
                        getView()!!.showBookingDetail(dataList, hasMore = true, isLoadMore)
                        pageNum++
                    } else {
                        getView()!!.showBookingDetail(dataList, hasMore = false, isLoadMore)
                    }
                }

                override fun onFailure(message: String?, isNetworkError: Boolean) {
                    // The toast is shown even when getView() is null; the rest depends on it.
                    ToastUtils.show(message)
                    getView() ?: return
                    getView()!!.hideLoading()
                    getView()!!.showBookingDetail(ArrayList(), false, isLoadMore)
                }

                override fun onSuccess(dataList: ArrayList<BookingDataPersonBean>?) {}
            })
    }
}
