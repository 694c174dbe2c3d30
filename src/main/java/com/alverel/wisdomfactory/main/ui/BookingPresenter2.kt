/*
 * Formats booking dates and submits a visitor appointment, reporting the outcome to a
 * BookingView2. The two format helpers stand alone. submitBooking serializes the parameter to JSON
 * and posts it with the current user id on the IO scheduler, then delivers the result on the main
 * thread. The loading indicator is shown before the request and hidden in both the success and the
 * failure callback, as long as the view is still attached.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.BookingVisitParam
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.text.SimpleDateFormat
import java.util.Date

class BookingPresenter2(context: Context?) : BasePresenter<BookingView2>(context) {

    //选择日历时时分秒默认归零登记
    fun formatStartOfDay(date: Date?): String {
        // Digits are not pattern letters, so the time part is always the literal 00:00:00 whatever
        // the time of day; the date part uses the default time zone.
        val dayFormat = SimpleDateFormat("yyyy-MM-dd 00:00:00")
        val formatted: String = dayFormat.format(date)
        return formatted
    }

    //格式化为年月日
    fun formatDate(date: Date?): String {
        val dayFormat = SimpleDateFormat("yyyy-MM-dd")
        val formatted: String = dayFormat.format(date)
        return formatted
    }

    /**
     * Without an attached view the request is never sent, so no loading indicator is left showing.
     */
    fun submitBooking(param: BookingVisitParam?) {
        if (view == null) return
        view!!.showLoading()
        val json = JsonUtil.toJson(param)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        HttpServiceFactory.create(ApiService::class.java, "https://api.example/application/2.1.3v/")
            .submitVisitorAppointment(UserUtil.getUserId(), requestBody)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<String>(context) {
                override fun onFailure(msg: String?, business: Boolean) {
                    ToastUtils.show(msg)
                    if (view == null) return
                    view!!.hideLoading()
                }

                override fun onSuccess(result: String?) {
                    if (view == null) return
                    view!!.showBookingResult(result)
                    view!!.hideLoading()
                }

                override fun onPageSuccess(list: String?, page: Page?) {
                }
            })
    }
}
