/*
 * Fetches the dish names for one primary category and passes them to the attached DishNameView.
 * The category id is posted with the user token as a one-entry JSON object. The request runs on an
 * io thread, and its result arrives on the main thread. A result goes to showDishNames, and a
 * failure only shows a toast. Nothing is requested when no view is attached.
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
import com.alverel.wisdomfactory.main.bean.DishNameDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class DishNamePresenter(context: Context?) : BasePresenter<DishNameView>(context) {
    fun loadDishNames(primaryCategoryDicId: Int?) {
        if (view == null) return

        // The id is sent as a string, so 3 becomes "3", and a null id becomes the text "null".
        val data = hashMapOf("primaryCategoryDicId" to primaryCategoryDicId.toString())
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(data))
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.service.example/application/2.1.3v/")
            .getDishNames(UserUtil.getToken(), body)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object: ResultCallback<ArrayList<DishNameDTO>>(context) {
                override fun onSuccess(result: ArrayList<DishNameDTO>?) {
                    // The view may have detached while the request was running; in that case the
                    // safe call drops the result.
                    getView()?.showDishNames(result)
                }

                override fun onPageSuccess(result: ArrayList<DishNameDTO>?, page: Page?) {
                }

                override fun onFailure(msg: String?, isNetError: Boolean) {
                    ToastUtils.show(msg)
                }
            })
    }
}
