/*
 * Presenter for the settings screen that measures and clears Glide's disk cache, clears stored
 * login data, and calls the remote version and logout endpoints. Cache work runs on plain threads
 * and returns to the UI thread through the weakly held activity, while the network calls run on
 * the io scheduler and deliver on the main thread. View callbacks are skipped once getView()
 * returns null.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.bumptech.glide.Glide
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.utils.cache.FileSizeFormatter
import com.alverel.wisdomfactory.mine.model.VersionResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference

class SettingPresenter(
    private val context: Context,
    activity: SettingActivity
) : BasePresenter<AppUpdateView>(context) {

    /**
     * Weak so the background threads below don't keep the activity alive; get() returns null once
     * it is collected.
     */
    private val activityRef: WeakReference<SettingActivity> = WeakReference(activity)

    fun clearCache() {
        // Glide requires disk-cache clearing off the main thread, hence the worker thread.
        Thread {
            //删除缓存
            Glide.get(context).clearDiskCache()
            // The new size is computed on a separate thread, so its showCacheSize call is not
            // ordered against onClearCacheSuccess.
            refreshCacheSize()
            val activity = activityRef.get()
            // If the activity has been collected, the success callback is silently dropped.
            activity?.runOnUiThread { getView()?.onClearCacheSuccess() }
        }.start()
    }

    /**
     * Resets the stored user data and the login flag without any server call.
     */
    fun clearLoginState() {
        UserUtil.clearUserInfo()
        UserUtil.setLogin(false)
    }

    fun checkVersion() {
        HttpServiceFactory.create(MineApi::class.java,
            "https://monitor.app.example/application/2.1.3v/")
            .getLatestVersion()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : Observer<ZMObjectResult<VersionResult>?> {
                override fun onSubscribe(d: Disposable) {}
                // Only result 0 counts as success; other codes and onError are ignored with no
                // feedback.
                override fun onNext(t: ZMObjectResult<VersionResult>?) {
                    if (getView() == null) {
                        return
                    }
                    if (t != null && t.result == 0) {
                        getView()!!
                            .showVersion(t.data)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    fun logout() {
        if(getView()==null){
            return
        }
        // Loading is shown before the request and hidden in both onNext and onError.
        getView()!!.showLoading()
        (HttpServiceFactory.create(MineApi::class.java,
            "https://monitor.app.example/application/2.1.3v/")
            .logout(UserUtil.getToken()))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : Observer<ZMObjectResult<String>?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: ZMObjectResult<String>?) {
                    if (getView() == null) {
                        return
                    }
                    // A result other than 0 shows the server's errorMsg as a toast.
                    if (t != null && t.result == 0) {
                        getView()!!
                            .onLogoutSuccess()
                    } else {
                        ToastUtils.show(t!!.errorMsg)
                    }
                    getView()!!.hideLoading()
                }

                override fun onError(e: Throwable) {
                    getView()?.hideLoading()
                    // A network failure shows the exception message as a toast even when the view
                    // is gone.
                    ToastUtils.show(e.message)
                }

                override fun onComplete() {}
            })
    }

    fun refreshCacheSize() {
        Thread {
            var count: String
            val file: File? = Glide.getPhotoCacheDir(context)
            // Wraps the formatter's text for the cache folder in parentheses; with no Glide cache
            // directory the label is (0kb).
            count = if (file != null) {
                "(" + FileSizeFormatter.getFormatSize(file.absolutePath) + ")"
            } else "(0kb)"
            val activity = activityRef.get()
            activity?.runOnUiThread {
                getView()?.showCacheSize(count)
            }
        }.start()
    }

}
