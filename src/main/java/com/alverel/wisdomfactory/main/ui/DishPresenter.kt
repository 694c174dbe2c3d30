/*
 * Submits dish changes from a toggle screen. Both methods serialize a MenuDishParam to JSON, post
 * it with the user token on the io scheduler, and handle the reply on the main thread. commitDish
 * sends the data through checkDietChange and sets the switch from the Boolean reply. uploadDish
 * sends it through addDiet and asks the view to reset its switch. Each callback checks that the
 * view is still attached, then hides the loading indicator shown at the start.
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
import com.alverel.wisdomfactory.main.bean.MenuDishParam
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DishPresenter(context: Context?) : BasePresenter<ToggleView>(context) {
    fun commitDish(commitDishParam: MenuDishParam) {
        if (view == null) return
        view?.showLoading()
        val requestBody: RequestBody =
            JsonUtil.toJson(commitDishParam).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // If create returns null, the ?. chain sends nothing and no callback runs.
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.service.example/application/2.1.3v/")
            ?.checkDietChange(UserUtil.getToken(), requestBody)?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<Boolean?>(getContext()) {
                override fun onSuccess(result: Boolean?) {
                    if (view == null) return
                    val view = getView()
                    view.hideLoading()
                    // The server's Boolean, which may be null, is passed unchanged to
                    // setSwitchState.
                    getView().setSwitchState(result)
                }

                override fun onFailure(message: String?, flag: Boolean) {
                    // The error toast is shown before the view check, so it still appears after
                    // the view has detached.
                    ToastUtils.show(message)
                    if (view == null) return
                    val view = getView()
                    view.hideLoading()
                }

                // A paged reply only clears the loading indicator and does not change the switch.
                override fun onPageSuccess(result: Boolean?, page: Page?) {
                    if (view == null) return
                    val view = getView()
                    view.hideLoading()
                }
            })
    }


    /**
     * Unlike commitDish, a successful upload ignores the returned string and calls onSwitchReset
     * instead of setting a state from the reply.
     */
    fun uploadDish(commitDishParam: MenuDishParam) {
        if (view == null) return
        view?.showLoading()
        val requestBody: RequestBody =
            JsonUtil.toJson(commitDishParam).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.service.example/application/2.1.3v/")
            ?.addDiet(UserUtil.getToken(),requestBody)?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<String?>(getContext()) {
                override fun onSuccess(result: String?) {
                    if (view == null) return
                    val view = getView()
                    view.hideLoading()
                    getView().onSwitchReset()
                }

                override fun onFailure(message: String?, flag: Boolean) {
                    ToastUtils.show(message)
                    if (view == null) return
                    val view = getView()
                    view.hideLoading()
                }

                override fun onPageSuccess(result: String?, page: Page?) {
                    if (view == null) return
                    val view = getView()
                    view.hideLoading()
                }
            })
    }
}
