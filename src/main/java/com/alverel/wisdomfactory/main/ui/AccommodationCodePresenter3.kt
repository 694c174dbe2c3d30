/*
 * Sends the two accommodation requests for the signed-in user and hands each decoded
 * AccommodationCodeSuccessDTO to the attached view. Each method builds an ApiService client, adds
 * the user token, runs the call on the io scheduler and delivers the result on the Android main
 * thread. loadAccommodationStatus feeds routeAccommodationResult, which picks the next screen.
 * verifyDormitory posts scanned dormitory text and feeds showAccommodationSuccess. Only onSuccess
 * reaches the view; the paged and failure callbacks have empty bodies.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.AccommodationCodeSuccessDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class AccommodationCodePresenter3(context: Context?) :
    BasePresenter<AccommodationCodeView3?>(context) {

    /**
     * content is the text after "dormitory=" in a scanned code, and it is posted as is together
     * with the token.
     */
    fun verifyDormitory(content: String){
        // With no view there is nothing to show a result on, so no request is sent.
        if (view == null) {
            return
        }
        // If the service returns no request object, the method ends without a call or a callback.
        val request = HttpServiceFactory.create(
            ApiService::class.java,
            "https://monitor.api.example/application/2.1.3v/"
        ).postDormitoryStay(UserUtil.getToken(),content) ?: return
        // subscribeOn moves the network call to the io scheduler wherever it sits in the chain,
        // while observeOn makes the callbacks below run on the main thread, where the view can be
        // touched.
        request.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())?.subscribe(object :
                ResultCallback<AccommodationCodeSuccessDTO?>(context) {
                override fun onSuccess(datas: AccommodationCodeSuccessDTO?) {
                    // view is read again here because it is nullable and the response arrives
                    // later; if it is null by then the result is dropped.
                    view?.showAccommodationSuccess(datas);
                }

                override fun onPageSuccess(t: AccommodationCodeSuccessDTO?, page: Page?) {
                }


                override fun onFailure(message: String?, isNetError: Boolean) {
                }

            })

    }

    /**
     * Asks for the user's current stay state. The answer goes to routeAccommodationResult, which
     * decides between the no-dormitory page, a scan and the success page.
     */
    fun loadAccommodationStatus() {
        if (view == null) {
            return
        }

        val request = HttpServiceFactory.create(
            ApiService::class.java,
            "https://monitor.api.example/application/2.1.3v/"
        ).getStayState(UserUtil.getToken()) ?: return
        request.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())?.subscribe(object :
                ResultCallback<AccommodationCodeSuccessDTO?>(context) {
                override fun onSuccess(datas: AccommodationCodeSuccessDTO?) {
                    view?.routeAccommodationResult(datas);
                }

                override fun onPageSuccess(t: AccommodationCodeSuccessDTO?, page: Page?) {
                }

                override fun onFailure(message: String?, isNetError: Boolean) {
                }

            })
    }
}
