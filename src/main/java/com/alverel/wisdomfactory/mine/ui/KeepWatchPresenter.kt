/*
 * Loads a route list and deletes routes for the signed-in user, reporting to a
 * KeepWatchManagerView. Each method builds a MineApi proxy, sends the stored token, runs the
 * request on an IO thread and handles the reply on the main thread. loadKeepWatchList never shows
 * loading but hides it on success. loadDetail shows loading first, sends the delete request for
 * the given id and passes the server's string reply to showErrorMessage.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.KeepWatchMangerBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class KeepWatchPresenter(context: Context?) :
    BasePresenter<KeepWatchManagerView>(context) {

    /**
     * Returns Unit when no view is attached; otherwise it returns the value of the safe-call
     * chain, which is null when getSetRoutes returns null.
     */
    fun loadKeepWatchList(): Unit? {
        view ?: return Unit
        val mineApi = HttpServiceFactory.create(
            MineApi::class.java,
            "https://api.example/application/2.1.3v/"
        )
        return mineApi.getSetRoutes(UserUtil.getToken())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<KeepWatchMangerBean>>(context) {
                // Checks the view again because it may have detached while the request ran; the
                // list goes on as received, possibly null or empty.
                override fun onSuccess(mKeepWatchManagers: ArrayList<KeepWatchMangerBean>?) {
                    view ?: return
                    view?.hideLoading()
                    view?.showKeepWatchManagers(mKeepWatchManagers)
                }

                // Paged replies are ignored, so any data arriving here never reaches the view.
                override fun onPageSuccess(
                    data: ArrayList<KeepWatchMangerBean>?,
                    mPage: Page?
                ) {
                }

                // Failure only toasts the code and does not hide loading.
                override fun onFailure(code: String?, isServerError: Boolean) {
                    ToastUtils.show(code)
                }
            })
    }

    /**
     * Shows loading before the request and hides it on success and on failure; a paged reply
     * leaves it showing.
     */
    fun loadDetail(id: Int) {
        view ?: return
        view?.showLoading()
        val mineApi = HttpServiceFactory.create(
            MineApi::class.java,
            "https://api.example/application/2.1.3v/"
        )
        mineApi.deletePatrolRoute(UserUtil.getToken(),id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<String>(context) {
                // On success, the server's reply text goes to showErrorMessage, so the view
                // displays whatever string the delete returns.
                override fun onSuccess(mKeepWatchManagers: String?) {
                    view ?: return
                    view?.hideLoading()
                    view?.showErrorMessage(mKeepWatchManagers)
                }

                override fun onPageSuccess(
                    s: String?,
                    mPage: Page?
                ) {
                }
                override fun onFailure(code: String?, isServerError: Boolean) {
                    view?.hideLoading()
                    ToastUtils.show(code)
                }
            })
    }
}
