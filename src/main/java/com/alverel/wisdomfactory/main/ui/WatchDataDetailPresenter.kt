/*
 * Fetches one day's meter data for a meter type and hands it to the view together with that type.
 * ResultCallback splits the response into failure, plain success and paged success; only the first
 * two act here, and failures become a toast. formatDate gives the yyyy-MM-dd text form of a Date.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 表记读数
 */
class WatchDataDetailPresenter(
        context: Context?
) : BasePresenter<WatchDataView8>(context) {

    /**
     * 根据表记类型和选择的日期 获取表记数据
     *
     * @param meterTypeEnum  表类型
     * @param date 选择的日期
     */
    fun loadWatchData(meterTypeEnum: String, date: String) {
        // Sends the token, meter type and date with getDailyEnergyByDate; a null call result skips
        // the request.
        val rep = HttpServiceFactory.create(ApiService::class.java, "https://api.example/application/2.1.3v/")
            .getDailyEnergyByDate(UserUtil.getToken(), meterTypeEnum, date)
        rep?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<WatchDataBean?>(getContext()) {

                override fun onFailure(s: String?, isErrorNet: Boolean) {
                    ToastUtils.show(s)
                }

                override fun onSuccess(model: WatchDataBean?) {
                    val _watchDataView = getView() ?: return
                    // The meterTypeEnum from the original call is passed back with the model, and
                    // a detached view receives nothing.
                    _watchDataView.onWatchDataSaved(model, meterTypeEnum)
                }

                override fun onPageSuccess(model: WatchDataBean?, page: Page?) {

                }

            })
    }

    /**
     * 格式化时间
     */
    fun formatDate(date: Date?): String {
        // Builds a new formatter on each call; the result has a four-digit year and a two-digit
        // month and day, joined by hyphens.
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }
}
