/*
 * Fetches the cook list for a date and sends a like for a cook, moving a CookListView through its
 * loading, result and failure states. Both methods build an ApiService from HttpServiceFactory,
 * run the request on the RxJava io scheduler and receive the outcome in a ResultCallback on the
 * Android main thread. A successful like starts a new loadCookList for the same date. Every entry
 * point and callback returns early when view is null.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.CookBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 *  CookListPresenter
 *
 */
class CookListPresenter(context: Context?) : BasePresenter<CookListView>(context) {

    /**
     * Shows the loading indicator before the request. Each of the three callbacks hides it, and
     * only onSuccess passes the list, which may be null, to showCookList.
     */
    fun loadCookList(selectDate: String) {
        if (view == null) return
        view!!.showLoading()
        val apiService =
            HttpServiceFactory.create(ApiService::class.java, "https://app.example/application/2.1.3v/")

        // Declared as a nullable var so each null-safe step below can replace it with the wrapped
        // Observable. If the API returns null, no step runs and nothing is subscribed.
        var call: Observable<ZMObjectResult<ArrayList<CookBean>>>? =
            apiService.getMealLikeCooks(UserUtil.getUserId(), selectDate)
        // observeOn moves the callbacks onto the main thread so they can touch the view.
        // subscribeOn puts the network work on the io scheduler wherever it sits in the chain.
        call?.run {
            call = observeOn(AndroidSchedulers.mainThread())
        }
        call?.run {
            call = subscribeOn(Schedulers.io())
        }

        call?.run {
            // onPageSuccess only hides the loading indicator and does not show the list or page it
            // receives.
            subscribe(object : ResultCallback<ArrayList<CookBean>>(context) {
                override fun onPageSuccess(result: ArrayList<CookBean>?, page: Page?) {
                    if (view == null) return
                    view!!.hideLoading()
                }

                override fun onSuccess(result: ArrayList<CookBean>?) {
                    if (view == null) return
                    view!!.showCookList(result)
                    view!!.hideLoading()
                }

                override fun onFailure(message: String?, isLogin: Boolean) {
                    if (view == null) return
                    view!!.hideLoading()
                }

            })
        }
    }

    /**
     * Sends a like for cookId on selectDate. score1 to score3 are not part of the request and are
     * used only for showCookStats after success.
     */
    fun submitCookEvaluation(cookId:String?,selectDate: String,score1:Int,score2:Int,score3:Int){
        if (view == null) return
        view!!.showLoading()
        val apiService =
            HttpServiceFactory.create(ApiService::class.java, "https://app.example/application/2.1.3v/")
        var call: Observable<ZMObjectResult<String>>? = apiService.likeCook(UserUtil.getUserId(), selectDate,cookId)
        call?.run {
            call = observeOn(AndroidSchedulers.mainThread())
        }
        call?.run {
            call = subscribeOn(Schedulers.io())
        }

        call?.run {
            subscribe(object : ResultCallback<String>(context) {
                override fun onPageSuccess(result: String?, page: Page?) {
                    if (view == null) return
                    view!!.hideLoading()
                }

                // loadCookList is asynchronous, so showCookStats and hideLoading run before the
                // reloaded list arrives.
                override fun onSuccess(result: String?) {
                    if (view == null) return
                    loadCookList(selectDate)//重新加载菜评数
                    view!!.showCookStats(score1,score2,score3)
                    view!!.hideLoading()
                }

                override fun onFailure(message: String?, isLogin: Boolean) {
                    if (view == null) return
                    view!!.hideLoading()
                }
            })
        }
    }
}
