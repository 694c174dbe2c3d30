/*
 * Fetches the mine page's menu list and the signed-in user's profile and pushes each to a
 * MineMenuView. Both calls build the API client and take the user id from UserUtil. Each runs its
 * request on the IO scheduler, delivers on the main thread and returns early when no view is
 * attached. The profile is also stored through UserUtil before it is shown.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.MineMenuBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class MinePagePresenter (context: Context?) : BasePresenter<MineMenuView>(context) {
    fun loadMineMenus() {
        if (getView() == null) {
            return
        }
        // subscribeOn places the request on the IO scheduler wherever it sits in the chain, and
        // observeOn moves the callbacks to the main thread.
        val api = HttpServiceFactory.create(MineApi::class.java, "https://api.example/application/2.1.3v/")
        val userId = UserUtil.getUserId()
        val skin = UserUtil.getSkin() // 使用皮肤设置
        api.getMineMenus(userId, skin)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<MineMenuBean>(getContext()) {
                    // bean must be non-null here or the !! throws.
                    override fun onSuccess(bean: MineMenuBean?) {
                        if (getView() == null) {
                            return
                        }
                        getView()?.showMenus(bean!!.myMenus)
                    }

                    override fun onPageSuccess(bean: MineMenuBean?, page: Page?) {

                    }

                    // A failed menu load only toasts and leaves the view's menus as they were.
                    override fun onFailure(errorMsg: String?, refresh: Boolean) {
                        ToastUtils.show(errorMsg)
                    }
                })

    }

    /**
     * Returns Unit when no view is attached; otherwise it returns the value of the call chain,
     * which is null if getUserInfo returns null.
     */
    fun loadUserInfo(): Unit? {
        if (getView() == null) {
            return Unit
        }
        val api = HttpServiceFactory.create(MineApi::class.java, "https://api.example/application/2.1.3v/")
        val userId = UserUtil.getUserId()
        return api.getUserInfo(userId)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<UserInfo>(getContext()) {
                    override fun onSuccess(bean: UserInfo?) {
                        if (getView() == null) {
                            return
                        }
                        // Saved before display, so the stored user info matches what the page
                        // shows.
                        UserUtil.saveUserInfo(bean)
                        getView()?.showUserInfo(bean)
                    }

                    override fun onPageSuccess(bean: UserInfo?, page: Page?) {

                    }

                    // Failures are silent here, with no toast and no view update.
                    override fun onFailure(errorMsg: String?, refresh: Boolean) {
                    }
                })
    }
}
