/*
 * Fetches the accommodation list from the remote ApiService using the current user token and
 * passes it to the attached AccommodationView. Each call builds its own service through
 * HttpServiceFactory and runs the request on the IO scheduler. The result is delivered on the main
 * thread through a ResultCallback, and only the success path reaches the view.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.bean.AccommodationBean
import com.alverel.wisdomfactory.main.api.ApiService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AccommodationPresenter(context: Context?) : BasePresenter<AccommodationView>(context) {

    /**
     * Either filter may be null: the search fragment sends a type with no text to reload, or text
     * with no type to search.
     */
    fun loadAccommodations(accommodationType: Int?, search: String?) {
        if (view == null)
            return

        HttpServiceFactory.create(ApiService::class.java, "https://service.example/application/2.1.3v/")
            .getFloorEmployees(UserUtil.getToken(), accommodationType, search)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<AccommodationBean>?>(context) {

                override fun onSuccess(t: ArrayList<AccommodationBean>?) {
                    // Checked again because the view can detach while the request is in flight.
                    if (view == null)
                        return
                    view!!.showAccommodations(t)
                }

                override fun onFailure(msg: String?, fromNet: Boolean) {}

                override fun onPageSuccess(t: ArrayList<AccommodationBean>?, page: Page?) {}

            })
    }

}
