/*
 * Loads the dishes open for evaluation on a date and submits a like for a single dish, with both
 * requests keyed by the user id from UserUtil. Each method shows the view's loading indicator
 * before it sends the request and hides it in every callback branch, so the indicator clears after
 * a success, a paged result or a failure. Requests run on IO, and results arrive on the main
 * thread.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.EvaluateDishDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class EvaluateDishPresenter(context: Context?) : BasePresenter<EvaluateDishView>(context) {
    /**
     * The selected date is passed to getEvaluateDishes unchanged, so it must already be in the
     * format the server expects.
     */
    fun loadEvaluateDishes(selectDate: String) {
        if (view == null) {
            return
        }

        view!!.showLoading()
        HttpServiceFactory.create(ApiService::class.java,
                "https://monitor.example/application/2.1.3v/").getEvaluateDishes(UserUtil.getUserId(), selectDate)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())?.subscribe(object : ResultCallback<EvaluateDishDTO>(context){
                    override fun onSuccess(`object`: EvaluateDishDTO?) {
                        if (view == null) {
                            return
                        }
                        // The dishes are rendered before the indicator is hidden. A null DTO is
                        // passed to the view as it is.
                        view!!.showEvaluateDish(`object`)
                        view!!.hideLoading()

                    }

                    override fun onPageSuccess(t: EvaluateDishDTO, page: Page?) {
                        if (view == null) {
                            return
                        }
                        view!!.hideLoading()

                    }

                    // A failure only hides the indicator and shows no message from this class.
                    override fun onFailure(message: String?, isToLogin: Boolean) {
                        if (view == null) {
                            return
                        }
                        view!!.hideLoading()
                    }
                } )
    }

    /**
     * Only the user id, date, meal time and dish name go into likeDish. The four scores are not
     * sent with the request. They are held by the callback and handed to onLikeChanged only after
     * the server reports success.
     */
    fun submitEvaluation(selectDate: String, mealTime: String, dishName: String, quality: Int, hygiene: Int, service: Int, envir: Int) {
        if (view == null) {
            return
        }

        view!!.showLoading()
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/").likeDish(
                UserUtil.getUserId(),
                selectDate,
                mealTime,
                dishName
        )
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())?.subscribe(object : ResultCallback<String>(context) {
                    // The string payload of a successful response is ignored, because only the
                    // fact of success triggers onLikeChanged.
                    override fun onSuccess(`object`: String?) {
                        if (view == null) {
                            return
                        }
                        view!!.onLikeChanged(quality, hygiene, service, envir)
                        view!!.hideLoading()
                    }

                    override fun onPageSuccess(`object`: String?, page: Page?) {
                        if (view == null) {
                            return
                        }
                        view!!.hideLoading()
                    }

                    override fun onFailure(message: String?, isToLogin: Boolean) {
                        if (view == null) {
                            return
                        }
                        view!!.hideLoading()
                    }

                })
    }
}
