/*
 * Loads the food booking summary for one date and shows it in a BookingSummaryView. loadSummary
 * shows the loading state and sends the user's token and the date string to MineApi.
 * ResultCallback then routes the outcome to onSuccess or onFailure on the main thread, and both of
 * them hide the loading state. formatDate builds the date string in the year-month-day form that
 * callers can pass to loadSummary.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.BookingFoodSummaryDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

class SummaryPresenter(context: Context?) : BasePresenter<BookingSummaryView>(context) {

    fun loadSummary(selectDate: String) {
        if (view == null) {
            return
        }
        view!!.showLoading()
            // Nothing is requested without a view, so showLoading is always paired with a
            // hideLoading in one of the callbacks below, unless the view detaches first.
            HttpServiceFactory
                .create(MineApi::class.java, "https://api.example/application/2.1.3v/")
                .getBookingFoodSummary(UserUtil.getToken(), selectDate)?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<BookingFoodSummaryDTO>(context) {

                    override fun onSuccess(response: BookingFoodSummaryDTO) {
                        if (view == null) {
                            return
                        }
                        view!!.showBookingSummary(response)
                        view!!.hideLoading()
                    }

                    // Unused: a summary is a single object, so only onSuccess is expected.
                    override fun onPageSuccess(response: BookingFoodSummaryDTO, page: Page?) {

                    }

                    override fun onFailure(msg: String?, flag: Boolean) {
                        // The toast comes before the view check, so the error is still reported
                        // after the view has detached.
                        ToastUtils.show(msg)
                        if (view == null) {
                            return
                        }
                        view!!.hideLoading()
                    }
                })
    }

    /**
     * Uses the pattern yyyy-MM-dd with zero-padded month and day, in the default locale, and
     * creates a new formatter on every call.
     */
    fun formatDate(date: Date?): String {
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }
}
