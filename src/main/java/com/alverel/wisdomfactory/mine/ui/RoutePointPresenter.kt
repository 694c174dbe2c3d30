/*
 * Loads the points of one patrol route for the signed-in user and shows them on a RoutePointView.
 * It shows loading and requests the route detail on the IO scheduler. On the main thread it
 * unwraps the ZMObjectResult itself through a plain Observer, and it hides loading once a result
 * or error arrives while the view is still attached.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.RoutePointBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList

class RoutePointPresenter (context: Context?) : BasePresenter<RoutePointView>(context) {
    fun loadRoutePoints(patrolId: Int) {
        if (getView() == null) {
            return
        }
        getView()?.showLoading()

        // The route is looked up by the user id from UserUtil plus patrolId.
        HttpServiceFactory.create(MineApi::class.java, "https://api.example/application/2.1.3v/").getPatrolRouteDetail(UserUtil.getUserId(), patrolId)
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(
                object : Observer<ZMObjectResult<ArrayList<RoutePointBean>>> {
                    override fun onSubscribe(d: Disposable?) {

                    }

                    // A result code of 0 counts as success and passes data to the view as it is;
                    // any other code, or a null result, toasts errorMsg.
                    override fun onNext(result: ZMObjectResult<ArrayList<RoutePointBean>>?) {
                        if (getView() == null) {
                            return
                        }
                        if (result != null && result.result == 0) {
                            getView()?.showRoutePoints(result?.data)
                        } else {
                            ToastUtils.show(result?.errorMsg)
                        }
                        // Loading is hidden on both branches, but not when the view is gone,
                        // because the early return skips it.
                        getView()?.hideLoading()
                    }

                    // On error the dialog is closed, the error's message toasted and the stack
                    // trace printed.
                    override fun onError(e: Throwable) {
                        if (getView() == null) {
                            return
                        }
                        getView()?.hideLoading()
                        ToastUtils.show(e.message)
                        e.printStackTrace()
                    }

                    override fun onComplete() {

                    }

                }
        )
    }
}
