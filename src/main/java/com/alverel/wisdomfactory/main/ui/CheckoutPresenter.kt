/*
 * Drives a user-list screen through two network calls: a search that fills the list, and a
 * checkout that submits the chosen user IDs for a dormitory. Each call builds an ApiService from
 * HttpServiceFactory and attaches the token from UserUtil. The request runs on the io scheduler
 * and the result arrives on the Android main thread. Both calls show the view's loading indicator
 * before the request and hide it in every callback. Each callback first checks that the view is
 * still attached, since it may detach while the request is in flight.
 */
package com.alverel.wisdomfactory.main.ui

import android.annotation.SuppressLint
import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.PersonCheckoutParam
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList
import java.util.HashSet

class CheckoutPresenter(context: Context?) : BasePresenter<UserListView>(context) {

    fun searchUsers(content: String) {
        if (view == null) return
        getView().showLoading()
        // If create returns null, the ?. chain sends no request and no callback runs.
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.service.example/application/2.1.3v/")
            ?.searchUsers(UserUtil.getToken(), content)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<UserInfo>?>(getContext()) {
                override fun onSuccess(list: ArrayList<UserInfo>?) {
                    if (view == null) return
                    val userListView = getView()
                    userListView.hideLoading()
                    // Only onSuccess passes the list to the view, and a null list is forwarded
                    // unchanged.
                    getView().showUserList(list)
                }

                override fun onFailure(message: String?, flag: Boolean) {
                    if (view == null) return
                    val userListView = getView()
                    userListView.hideLoading()
                }

                override fun onPageSuccess(list: ArrayList<UserInfo>?, page: Page?) {
                    if (view == null) return
                    val userListView = getView()
                    userListView.hideLoading()
                }
            })
    }

    @SuppressLint("CheckResult")
    fun checkout(dormitoryNo: String?, mSelectedIds: HashSet<String>) {
        // The body is the JSON form of PersonCheckoutParam, holding the dormitory number and the
        // selected user IDs. Because the IDs come from a HashSet, they contain no duplicates and
        // have no defined order.
        val p = PersonCheckoutParam()
        p.dormitoryNo = dormitoryNo
        p.userIds = mSelectedIds
        val requestBody: RequestBody =
            JsonUtil.toJson(p).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        if (view == null) return
        getView().showLoading()
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.service.example/application/2.1.3v/")
            ?.checkInDormitory(UserUtil.getToken(), requestBody)?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            ?.subscribe(object : ResultCallback<String?>(getContext()) {
                override fun onSuccess(result: String?) {
                    if (view == null) return
                    val userListView = getView()
                    userListView.hideLoading()
                    // A successful checkout switches the screen to its empty state, and the
                    // returned string is not used.
                    getView().showEmptyState()
                }

                override fun onFailure(message: String?, flag: Boolean) {
                    if (view == null) return
                    val userListView = getView()
                    userListView.hideLoading()
                }

                override fun onPageSuccess(result: String?, page: Page?) {
                    if (view == null) return
                    val userListView = getView()
                    userListView.hideLoading()
                }
            })
    }
}
