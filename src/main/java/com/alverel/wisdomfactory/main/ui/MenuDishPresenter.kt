/*
 * Drives a daily menu preview screen. One request fetches the dishes for a chosen date, and
 * another fetches the menu status for each day across a date range. Both requests use the user id
 * from UserUtil and deliver their results to a DailyMenuPreviewView on the main thread. Only the
 * status request toggles the loading indicator. A failure in either request shows the server's
 * message as a toast.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.MenuDishDTO
import com.alverel.wisdomfactory.main.bean.MenuStatusDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList

class MenuDishPresenter(context: Context?) : BasePresenter<DailyMenuPreviewView>(context) {
    /**
     * Shows no loading indicator, so the screen gets no progress feedback while the dishes for the
     * selected date load.
     */
    fun loadMenuDishes(selectDate: String) {
        if (view == null) {
            return
        }

        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/").getDiets(UserUtil.getUserId(), selectDate)
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : ResultCallback<MenuDishDTO>(context) {
                    override fun onSuccess(`object`: MenuDishDTO?) {
                        if (view == null) {
                            return
                        }
                        view!!.showDailyMenu(`object`)
                    }

                    override fun onPageSuccess(`object`: MenuDishDTO?, page: Page?) {

                    }

                    override fun onFailure(message: String?, isToLogin: Boolean) {
                        // The toast does not depend on the view, so it appears even after the view
                        // has detached.
                        ToastUtils.show(message)
                    }

                })
    }

    /**
     * Sends firstDate and lastDate to getDietState as given, and expects a list of status entries
     * for that range.
     */
    fun loadMenuStatus(firstDate: String, lastDate: String) {
        if (view == null) {
            return
        }

        view!!.showLoading()
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/").getDietState(UserUtil.getUserId(), firstDate, lastDate)
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : ResultCallback<ArrayList<MenuStatusDTO>>(context) {
                    override fun onSuccess(`object`: ArrayList<MenuStatusDTO>?) {
                        if (view == null) {
                            return
                        }
                        // The indicator is hidden before the status list is rendered. A null list
                        // is passed to showMenuStatus unchanged.
                        view!!.hideLoading()
                        view!!.showMenuStatus(`object`)
                    }

                    override fun onPageSuccess(`object`: ArrayList<MenuStatusDTO>?, page: Page?) {

                    }

                    override fun onFailure(message: String?, isToLogin: Boolean) {
                        // The toast is shown before the view check, while hideLoading runs only if
                        // the view is still attached.
                        ToastUtils.show(message)
                        if (view == null) {
                            return
                        }
                        view!!.hideLoading()
                    }

                })
    }

}
