/*
 * Fetches the current user's accommodation code over HTTP and hands it to the attached
 * AccommodationCodeView. The request runs on an IO scheduler and the result arrives on the Android
 * main thread. The view is checked for null before the request and again when the response
 * arrives, because it may have detached in the meantime.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.AccommodationCodeDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class AccommodationCodePresenter(context: Context?) : BasePresenter<AccommodationCodeView>(context) {
  /**
   * 加载入住码
   */
  fun loadAccommodationCode() {
    // takeIf yields null when no view is attached, so the elvis return skips the request entirely.
    this.takeIf {
      view != null
    } ?: return
    // If the service or the stream is null, each ?. ends the chain quietly, with no request and no
    // callback.
    HttpServiceFactory
      .create(ApiService::class.java, "https://monitor.api.example/application/2.1.3v/")
      ?.getAccommodationQrCode(UserUtil.getToken())
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
      ?.subscribe(object : ResultCallback<AccommodationCodeDTO?>(context) {
        override fun onSuccess(`object`: AccommodationCodeDTO?) {
          this.takeIf {
            view != null
          } ?: return
          view!!.showAccommodationCode(`object`)
        }

        override fun onFailure(error: String?, resultTag: Boolean) {}

        override fun onPageSuccess(`object`: AccommodationCodeDTO?, page: Page?) {}
      })
  }
}
