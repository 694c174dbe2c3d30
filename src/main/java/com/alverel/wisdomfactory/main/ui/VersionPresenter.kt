/*
 * Asks the server for the latest app version and passes its data to a VersionView. The request
 * carries no token and shows no loading state. Errors end without any view call.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.VersionResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class VersionPresenter(context: Context?) : BasePresenter<VersionView?>(context) {

    /**
     * app版本检查
     *
     */
    fun checkVersion() {
        val rep = HttpServiceFactory.create(ApiService::class.java, "https://api.example/application/2.1.3v/")
            .getLatestVersion()
        // Runs the request on the io scheduler and delivers results on the main thread; a null
        // call result means nothing is requested.
        rep?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : Observer<ZMObjectResult<VersionResult?>?> {
                override fun onSubscribe(d: Disposable?) {

                }

                override fun onNext(result: ZMObjectResult<VersionResult?>?) {
                    val view = getView() ?: return
                    // A null result, any code other than 0, or a detached view leaves the view
                    // untouched.
                    if (result != null && result.result == 0) {
                        view.showVersion(result.data)
                    }
                }

                override fun onError(e: Throwable?) {

                }

                override fun onComplete() {

                }
            })
    }
}
