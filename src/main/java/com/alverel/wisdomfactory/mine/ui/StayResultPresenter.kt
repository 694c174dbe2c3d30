/*
 * Fetches dormitory department records for a code and an id and hands them to a StayResultView.
 * loadStayResults shows loading, then runs the MineApi call on the io scheduler and delivers the
 * result on the main thread through a ResultCallback. Every callback hides loading once the view
 * is confirmed attached. Only onSuccess passes the list on to the view.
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
import com.alverel.wisdomfactory.mine.model.StayResultDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class StayResultPresenter(context: Context?) : BasePresenter<StayResultView>(context) {
    
    fun loadStayResults(id: String?, code: String?) {
        if (view == null) {
            return
        }
        view!!.showLoading()
        val api = HttpServiceFactory.create(MineApi::class.java, "https://monitor.example/application/2.1.3v/")
        // The arguments go as token, code, then id, which is the reverse of this method's
        // parameter order. Placing subscribeOn after observeOn still moves the subscription onto
        // the io scheduler.
        api.getDormitoryDepartmentRecords(UserUtil.getToken(), code,id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<StayResultDTO>>(context) {
                
                // The failure message is toasted even after the view has detached; only hiding the
                // loading indicator needs the view.
                override fun onFailure(message: String?, success: Boolean) {
                    ToastUtils.show(message)
                    if (view == null) {
                        return
                    }
                    view!!.hideLoading()
                }
                
                override fun onSuccess(list: ArrayList<StayResultDTO>?) {
                    if (view == null) {
                        return
                    }
                    view!!.hideLoading()
                    view!!.showStayResults(list)
                }
                
                // A paged response hides loading but never reaches showStayResults, so its rows
                // are not displayed.
                override fun onPageSuccess(list: ArrayList<StayResultDTO>?, page: Page?) {
                    if (view == null) {
                        return
                    }
                    view!!.hideLoading()
                }
            })
    }
}
