/*
 * Loads the home screen's banners, menu, notice and user info, each through its own request on the
 * IO scheduler, with results delivered on the Android main thread. Each load method returns at
 * once when no view is attached, and each success callback checks the view again because it can
 * detach while the request is running. Failures show the message as a toast, except for the
 * notice, whose failure is dropped silently. The four loads share no state and can be called in
 * any order.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.BannerBean
import com.alverel.wisdomfactory.main.bean.HomeMenuBean
import com.alverel.wisdomfactory.main.bean.NoticeBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class HomePresenter2(context: Context?) : BasePresenter<HomeView>(context) {

    fun loadBanners() {
        // No view means nothing would show the result, so no request is sent.
        if (getView() == null) return

        // The service is built again on every call, with the same base address as the other loads.
        val apiService = HttpServiceFactory.create(ApiService::class.java, "https://service.example/application/2.1.3v/")
        val call = apiService.getBanners(UserUtil.getUserId())
        // The safe calls mean nothing is subscribed if the call is null; subscribeOn puts the
        // network work on IO, and observeOn brings the callbacks back to the main thread.
        call?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.subscribe(object : ResultCallback<ArrayList<BannerBean>>(context) {
                    override fun onSuccess(t: ArrayList<BannerBean>?) {
                        // The view may have detached while the request ran, so it is checked again
                        // before use.
                        if (getView() == null) return
                        getView()!!.showBanners(t)
                    }

                    override fun onFailure(message: String?, isNetworkError: Boolean) {
                        // The isNetworkError flag is not used, so network and server failures both
                        // show only the message.
                        ToastUtils.show(message)
                    }

                    // The banner result is not paged, so the paged callback has nothing to do.
                    override fun onPageSuccess(t: ArrayList<BannerBean>?, page: Page?) {
                    }
                })
    }

    fun loadHomeMenu() {
        if (getView() == null) return

        val apiService = HttpServiceFactory.create(ApiService::class.java, "https://service.example/application/2.1.3v/")
        // The user's skin setting is sent along with the user id.
        val call = apiService.getMenus(UserUtil.getUserId(), UserUtil.getSkin())
        call?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.subscribe(object : ResultCallback<HomeMenuBean>(context) {
                    override fun onSuccess(homeMenuBean: HomeMenuBean?) {
                        if (getView() == null) return
                        // Only the indexMenus list of the response reaches the view.
                        getView()!!.showMenus(homeMenuBean!!.indexMenus)
                    }

                    override fun onFailure(message: String?, isNetworkError: Boolean) {
                        ToastUtils.show(message)
                    }

                    override fun onPageSuccess(homeMenuBean: HomeMenuBean?, page: Page?) {
                    }
                })
    }

    fun loadNotice() {
        if (getView() == null) return

        val apiService = HttpServiceFactory.create(ApiService::class.java, "https://service.example/application/2.1.3v/")
        val call = apiService.getNotice(UserUtil.getUserId())
        call?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.subscribe(object : ResultCallback<NoticeBean>(context) {
                    override fun onSuccess(t: NoticeBean?) {
                        if (getView() == null) return
                        getView()!!.showNotice(t)
                    }

                    // Unlike the other loads, a failed notice request shows no toast.
                    override fun onFailure(message: String?, isNetworkError: Boolean) {
                    }

                    override fun onPageSuccess(t: NoticeBean?, page: Page?) {
                    }
                })
    }

    fun loadUserInfo() {
        if (getView() == null) return

        val apiService = HttpServiceFactory.create(ApiService::class.java, "https://service.example/application/2.1.3v/")
        val call = apiService.getUserInfo(UserUtil.getUserId())
        call?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.subscribe(object : ResultCallback<UserInfo>(context) {
                    override fun onSuccess(t: UserInfo?) {
                        // The user info is saved before the view check, so the stored copy is
                        // updated even when the view is gone.
                        UserUtil.saveUserInfo(t)
                        if (getView() == null) return
                        getView()!!.showUserInfo(t)
                    }

                    override fun onFailure(message: String?, isNetworkError: Boolean) {
                        ToastUtils.show(message)
                    }

                    override fun onPageSuccess(t: UserInfo?, page: Page?) {
                    }
                })
    }
}
