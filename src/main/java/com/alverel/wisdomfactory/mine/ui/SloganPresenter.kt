/*
 * Requests the patrol slogans for the logged-in user's token through MineApi and passes the
 * returned list to a SloganView. The request is subscribed on the io scheduler and its callbacks
 * are delivered on the Android main thread, so every view call happens there. loadSlogans shows
 * the loading state before the request, and onNext and onError each hide it again.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.SloganBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList

/**
 * Presenter for the patrol slogan list. Every view call checks view first, because the view may
 * detach before the response arrives.
 */
class SloganPresenter(context: Context?) : BasePresenter<SloganView>(context) {

    fun loadSlogans() {
        if (view == null) {
            return
        }
        // Shown here and hidden in onNext or onError; onComplete leaves it alone, because onNext
        // has already hidden it.
        view!!.showLoading()
        HttpServiceFactory
                .create(MineApi::class.java, "https://api.example/application/2.1.3v/")
                .getPatrolSlogans(UserUtil.getToken())?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
                ?.subscribe(object : Observer<ZMObjectResult<ArrayList<SloganBean>>?> {
                    // The Disposable is not stored, so the request keeps running if the view goes
                    // away; the null checks in the callbacks cover that case.
                    override fun onSubscribe(d: Disposable?) {
                    }

                    override fun onNext(result: ZMObjectResult<ArrayList<SloganBean>>?) {
                        if (view == null) {
                            return
                        }

                        // A result code of 0 is success; a null result or any other code toasts
                        // the server message, read null-safely.
                        if (result != null && result.getResult() == 0) {
                            view!!.showSlogans(result.getData())
                        } else {
                            ToastUtils.show(result?.getErrorMsg())
                        }
                        // Runs after both branches, so loading ends whether the data was shown or
                        // an error was toasted.
                        view!!.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        if (view == null) {
                            return
                        }
                        // Network or parse errors hide loading and toast the error's message; the
                        // trace is printed.
                        view!!.hideLoading()
                        ToastUtils.show(e.message)
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                })
    }
}
