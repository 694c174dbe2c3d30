/*
 * Loads one meal's booking list, page by page, for a date and department and feeds it to a
 * BookingDataView. Each call builds a JSON body from the filters and the current page and posts it
 * with the user token. On the main thread it hands the view the rows, a has-more flag and the
 * caller's loadMore flag. pageNum is the shared state: a fresh load resets it, and only a page
 * with more behind it advances it.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.BookingDataPersonBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.ArrayList
import java.util.HashMap

class BookingListPresenter (context: Context?) : BasePresenter<BookingDataView>(context) {

    /**
     * Next page to request, counted from 1.
     */
    private var pageNum = 1

    fun loadBookingList(timeType: Int, mFactoryTimeType: String?, loadMore: Boolean, mDepartment: String?) {
        // A refresh starts over from page 1, while loadMore keeps the page that the last success
        // advanced to.
        if (!loadMore) {
            pageNum = 1
        }
        if (getView() == null) {
            return
        }
        getView()?.showLoading()
        val param = HashMap<String, String?>()
        // Both mFactoryTimeType and mDepartment must be non-null, or the !! throws before any
        // request goes out.
        param["bookingDate"] = mFactoryTimeType!!

        param["pageNum"] = pageNum.toString() + ""
        param["pageSize"] = 10.toString() + ""
        param["department"] = mDepartment!!
        // Only one meal key is sent: 0 picks breakfast, 1 lunch and any other value dinner.
        when (timeType) {
            0 -> {
                param["breakfastBooking"] = "3"
            }
            1 -> {
                param["lunchBooking"] = "3"
            }
            else -> {
                param["dinnerBooking"] = "3"
            }
        }
        val body: RequestBody =
                RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(param))
        HttpServiceFactory.create(MineApi::class.java, "https://api.example/application/2.1.3v/").getBookingDetails(UserUtil.getToken(), body)
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : ResultCallback<ArrayList<BookingDataPersonBean>>(getContext()) {

                    override fun onSuccess(bean: ArrayList<BookingDataPersonBean>?) {

                    }

                    override fun onPageSuccess(bean: ArrayList<BookingDataPersonBean>?, page: Page?) {
                        if (getView() == null) {
                            return
                        }

                        getView()?.hideLoading()
                        // Example: totalPage 3 with pageNum 1 reports more pages and moves pageNum
                        // to 2, while at pageNum 3 the flag is false and pageNum stays.
                        if (page!!.totalPage > pageNum) {
                            getView()?.showBookingData(bean, true, loadMore)
                            pageNum++
                        } else {
                            getView()?.showBookingData(bean, false, loadMore)
                        }
                    }

                    override fun onFailure(errorMsg: String?, refresh: Boolean) {
                        ToastUtils.show(errorMsg)
                        if (getView() == null) {
                            return
                        }
                        getView()?.hideLoading()
                        // On failure the view still gets an empty list with no more pages, so it
                        // can end its refresh or load-more state.
                        getView()?.showBookingData(ArrayList(), false, loadMore)
                    }
                })
    }
}
