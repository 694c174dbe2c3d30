/*
 * Loads the current user's repair records for one form state, ten per page with the highest id
 * first, and passes each page to RepairRecordView2 with a flag for whether another page exists.
 * The body carries applicantId taken from the saved user info, alongside the paging and state
 * fields. pageNum persists between calls: isRefresh false restarts from page 1, and true continues
 * from the stored page. The page counter moves forward only after a successful page that is not
 * the last.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.RepairBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.HashMap

class UserRepairPresenter(context: Context?) : BasePresenter<RepairRecordView2>(context) {
    private var pageNum = 1
    fun loadUserRepairs( formState: Int, isRefresh: Boolean) {
        if (!isRefresh) {
            // This reset runs before the view check, so the next call starts at page 1 even if
            // this one returns early.
            pageNum = 1
        }
        if(view == null) return
        // Values are typed Any? so applicantId is serialised with its own type, while the other
        // fields go into the JSON body as strings.
        val map = HashMap<String,Any?>()
        val userInfo: UserInfo = UserUtil.getSavedUserInfo()
        map["applicantId"] = userInfo.id
        map["pageNum"] = "" + pageNum
        map["pageSize"] = 10.toString()
        map["formState"] = "" + formState
        map["order"] = "id desc"
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(map))
        HttpServiceFactory.create(
            MineApi::class.java,
            "https://monitor.example/application/2.1.3v/"
        )
            .submitRepairForm(UserUtil.getToken(), requestBody)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<java.util.ArrayList<RepairBean>>(context) {
                // On failure the view receives an empty list and no more pages, so its refresh or
                // load-more state can finish; pageNum is not advanced, so a retry asks for the
                // same page.
                override fun onFailure(message: String?, isNetError: Boolean) {
                    ToastUtils.show(message)
                    view?.hideLoading()
                    view?.showRepairRecords(ArrayList(), false, isRefresh)
                }

                override fun onPageSuccess(result: java.util.ArrayList<RepairBean>?, page: Page?) {
                    if (view == null) return
                    view?.hideLoading()
                    // Example: with totalPage 2 and pageNum 1, hasNext is true and pageNum becomes
                    // 2; the next page then fails 2 > 2, so hasNext is false and pageNum stays 2.
                    if (page!!.totalPage > pageNum) {
                        view?.showRepairRecords(result, true, isRefresh)
                        pageNum++
                    } else {
                        view?.showRepairRecords(result, false, isRefresh)
                    }
                }

                override fun onSuccess(result: java.util.ArrayList<RepairBean>?) {
                }
            })
    }
}
