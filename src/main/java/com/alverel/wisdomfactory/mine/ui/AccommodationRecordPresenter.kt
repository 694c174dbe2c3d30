/*
 * Fetches the signed-in user's stay record for a given date string and hands it to an attached
 * AccommodationRecordView, with a loading indicator shown for the request. loadRecord shows the
 * indicator, builds the MineApi service, runs the call on the IO scheduler and handles results on
 * the main thread. Each callback first checks that the view is still attached. formatMonth turns a
 * Date into a year-month string.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.AccommodationRecordDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date

class AccommodationRecordPresenter(context: Context?) :
    BasePresenter<AccommodationRecordView>(context) {

    /**
     * Returns before any request or loading indicator when no view is attached.
     */
    fun loadRecord(date : String){
        if(view == null) return
        view!!.showLoading()
        val service = HttpServiceFactory.create(
            MineApi::class.java,
            "https://monitor.service.example/application/2.1.3v/"
        )
        // The user's token goes with the date. Because of the safe calls, nothing is subscribed if
        // the service returns null.
        service.getStayRecord(UserUtil.getToken(), date)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            ?.subscribe(object : ResultCallback<AccommodationRecordDTO>(context) {
                override fun onSuccess(data: AccommodationRecordDTO?) {
                    if (view == null) return
                    view!!.showAccommodationRecord(data)
                    view!!.hideLoading()
                }

                // A paged response only hides the indicator, and its data is not shown.
                override fun onPageSuccess(data: AccommodationRecordDTO?, page: Page?) {
                    if (view == null) return
                    view!!.hideLoading()
                }

                // The failure message is dropped here, and only the indicator is hidden.
                override fun onFailure(msg: String?, isSessionValid: Boolean) {
                    if (view == null) return
                    view!!.hideLoading()
                }
            })
    }

    /**
     * The pattern gives a four-digit year, a dash and a two-digit month, in the default locale and
     * time zone.
     */
    fun formatMonth(date: Date?): String {
        return SimpleDateFormat("yyyy-MM").format(date)
    }
}
