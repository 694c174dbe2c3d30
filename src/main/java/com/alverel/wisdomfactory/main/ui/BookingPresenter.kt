/*
 * Runs the meal-booking requests for a BookingView: one posts the user's selections, the other
 * fetches the schedule to show. Each call builds an ApiService for a fixed base address and tags
 * the request with the current user id from UserUtil. Network work runs on the io scheduler and
 * results arrive on the main thread. The callbacks check that the view is still attached before
 * touching it. Committing shows a loading state and hides it on success or failure. Loading data
 * shows no loading state at all.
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
import com.alverel.wisdomfactory.main.bean.BookingCommitParam
import com.alverel.wisdomfactory.main.bean.BookingDataDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class BookingPresenter(private val mContext: Context) : BasePresenter<BookingView>(mContext) {

    /**
     * Returns at once when no view is attached, so nothing is sent then. Otherwise the whole list
     * becomes one JSON array body, and the view is told of success only after the server answers.
     */
    fun commitBooking(listParam: ArrayList<BookingCommitParam>) {
        if (getView() == null) return
        getView()!!.showLoading()
        // The charset in the media type makes the body go out as UTF-8 JSON.
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = RequestBody.create(mediaType, JsonUtil.toJson(listParam))
        // A new service is created on every call, and the user id is read at call time, not
        // cached.
        val createRx = HttpServiceFactory.create(ApiService::class.java,
            "https://monitor.service.example/application/2.1.3v/")
            .bookMeal(UserUtil.getUserId(), requestBody)
        // When createRx is null the safe calls skip subscribing entirely.
        createRx?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<String>(getContext()) {

                override fun onSuccess(t: String?) {
                    if (getView() == null) return
                    getView()!!.hideLoading()
                    getView()!!.onCommitSuccess()
                }

                override fun onFailure(msg: String?, isFail: Boolean) {
                    // The toast shows even if the view has gone, because it comes before the null
                    // check.
                    ToastUtils.show(msg)
                    if (getView() == null) return
                    getView()!!.hideLoading()
                }

                // Paged replies are ignored for this request.
                override fun onPageSuccess(t: String?, page: Page?) {

                }
            })
    }

    /**
     * Asks for the schedule with the constant 7 as second argument. Unlike commitBooking, it
     * neither checks for a view up front nor shows a loading state.
     */
    fun loadBookingData() {
        val createRx = HttpServiceFactory.create(ApiService::class.java,
            "https://monitor.service.example/application/2.1.3v/")
            .getPeriodMealSchedule(UserUtil.getUserId(), 7)
        createRx?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<BookingDataDTO>>(getContext()) {

                // A null list is passed straight through, so showBookingData must accept null.
                override fun onSuccess(t: ArrayList<BookingDataDTO>?) {
                    if (getView() == null) return
                    getView()!!.showBookingData(t)
                }

                // On failure only a toast appears; the view is not told.
                override fun onFailure(msg: String?, isFail: Boolean) {
                    ToastUtils.show(msg)
                }

                override fun onPageSuccess(t: ArrayList<BookingDataDTO>?, page: Page?) {

                }
            })
    }
}
