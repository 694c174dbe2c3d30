/*
 * Fetches an accommodation summary for the signed-in user and a date, and hands it to an
 * AccommodationSummaryView, plus a helper that renders a Date as text. The request runs on an IO
 * thread and its results come back on the main thread, and each overridden callback ends by hiding
 * the loading state.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.AccommodationRecordSummaryDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

//住宿记录
class AccommodationRecordPresenter2(mContext: Context?) :
    BasePresenter<AccommodationSummaryView>(mContext) {

    /**
     * Does nothing when no view is attached; otherwise it builds a new MineApi proxy on each call
     * and queries it with the stored token and the given date string.
     */
    fun loadAccommodationSummary(selectDate: String) {
        view ?: return
        view?.showLoading()
        val mineApi = HttpServiceFactory.create(
            MineApi::class.java,
            "https://api.example/application/2.1.3v/"
        )
        mineApi.getAccommodationSummary(UserUtil.getToken(), selectDate)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<AccommodationRecordSummaryDTO>(context) {
                // Only this path passes data to the view, and it may pass null; this and the other
                // two callbacks all hide loading, so the spinner clears on success, on a paged
                // reply and on failure.
                override fun onSuccess(mAccommodationRecordSummary: AccommodationRecordSummaryDTO?) {
                    view?.showAccommodationSummary(mAccommodationRecordSummary)
                    view?.hideLoading()
                }

                override fun onPageSuccess(
                    data: AccommodationRecordSummaryDTO?,
                    mPage: Page?
                ) {
                    view?.hideLoading()
                }

                // The user sees nothing on failure beyond the loading state clearing.
                override fun onFailure(code: String?, isServerError: Boolean) {
                    view?.hideLoading()
                }
            })
    }

    /**
     * Makes a new pattern-based formatter on each call, using the default locale and time zone;
     * month and day are zero-padded, so a four-digit year gives a ten-character string.
     */
    fun formatDate(date: Date?): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(date)
    }


}
