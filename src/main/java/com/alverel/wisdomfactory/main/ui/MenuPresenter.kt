/*
 * Loads one date's menu and the menu statuses over a date range for a DailyMenuView. Both methods
 * build an ApiService from HttpServiceFactory, run the request on the io scheduler and hand the
 * result to a ResultCallback on the main thread. Only loadMenuStatus shows and hides the loading
 * indicator; loadDailyMenu passes its result straight to showDailyMenu. Both show the failure
 * message as a toast.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.MenuDishDTO
import com.alverel.wisdomfactory.main.bean.MenuStatusDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 *  MenuPresenter
 *
 */
class MenuPresenter(context: Context?) : BasePresenter<DailyMenuView>(context) {

    /**
     * Skips the request when view is null. onPageSuccess does nothing, so only an onSuccess result
     * reaches showDailyMenu, and the failure toast appears even if the view has gone.
     */
    fun loadDailyMenu(selectDate: String) {
        if (view == null) return
        val apiService =
            HttpServiceFactory.create(ApiService::class.java, "https://app.example/application/2.1.3v/")

        var call: Observable<ZMObjectResult<MenuDishDTO>>? =
            apiService.getDiets(UserUtil.getUserId(), selectDate)
        call?.run {
            call = observeOn(AndroidSchedulers.mainThread())
        }
        call?.run {
            call = subscribeOn(Schedulers.io())
        }

        call?.run {
            subscribe(object : ResultCallback<MenuDishDTO>(context) {
                override fun onPageSuccess(result: MenuDishDTO?, page: Page?) {

                }

                override fun onSuccess(result: MenuDishDTO?) {
                    if (view == null) return
                    view!!.showDailyMenu(result)
                }

                override fun onFailure(message: String?, isLogin: Boolean) {
                    ToastUtils.show(message)
                }

            })
        }
    }

    /**
     * firstDate and lastDate go unchanged to getDietState. On success, the loading indicator is
     * hidden before showMenuStatus receives the list, which may be null.
     */
    fun loadMenuStatus(firstDate: String, lastDate: String) {

        if (view == null) return
        view!!.showLoading()
        val apiService =
            HttpServiceFactory.create(ApiService::class.java, "https://app.example/application/2.1.3v/")

        var call: Observable<ZMObjectResult<ArrayList<MenuStatusDTO>>>? =
            apiService.getDietState(UserUtil.getUserId(), firstDate, lastDate)
        call?.run {
            call = observeOn(AndroidSchedulers.mainThread())
        }
        call?.run {
            call = subscribeOn(Schedulers.io())
        }

        call?.run {
            subscribe(object : ResultCallback<ArrayList<MenuStatusDTO>>(context) {
                override fun onPageSuccess(result: ArrayList<MenuStatusDTO>?, page: Page?) {

                }

                override fun onSuccess(result: ArrayList<MenuStatusDTO>?) {
                    if (view == null) return
                    view!!.hideLoading()
                    view!!.showMenuStatus(result)
                }

                // The toast runs before the view check, so it shows even when view is null.
                override fun onFailure(message: String?, isLogin: Boolean) {
                    ToastUtils.show(message)
                    if (view == null) return
                    view!!.hideLoading()
                }

            })
        }
    }
}
