/*
 * Handles meter-reading work for an EnergyTypeView: saving a new reading, updating one, listing
 * readings for a date and meter type, and loading energy types, plus two date formatters. Each
 * request builds ApiService and sends the user token. It runs on the io scheduler and is answered
 * on the main thread through a ResultCallback that splits failure, plain success and paged
 * success. The two submit methods show loading first and hide it on failure and on plain success.
 * The loads show no loading, and every failure becomes a toast.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.EnergyType
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataParam
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap

/**
 * 表记读数
 */
class WatchDataPresenter3(private val mContext: Context) : BasePresenter<EnergyTypeView>(mContext) {

    /**
     * 提交表记抄表
     */
    fun saveWatchData(watchDataParam: WatchDataParam?) {
        // Without a view the method returns before loading is shown or a request is made.
        val _watchDataView = getView()
        if (_watchDataView == null) return
        _watchDataView.showLoading()
        // The whole parameter object is serialized as the JSON body sent with addEnergy.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaType(), JsonUtil.toJson(watchDataParam))
        val rep = HttpServiceFactory.create(ApiService::class.java, "https://api.example/application/2.1.3v/")
            .addEnergy(UserUtil.getToken(), body)
        rep?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<String>(getContext()) {
                override fun onFailure(s: String?, isErrorNet: Boolean) {
                    ToastUtils.show(s)
                    // The failure text is toasted even when the view is gone; loading is hidden
                    // only if the view is still attached.
                    val watchDataView = getView()
                    watchDataView?.hideLoading()
                }

                override fun onSuccess(s: String?) {
                    val watchDataView = getView()
                    // The view is told of the success before loading is hidden; the response text
                    // is not used.
                    watchDataView?.onSubmitSuccess()
                    watchDataView?.hideLoading()
                }

                override fun onPageSuccess(s: String?, page: Page?) {

                }

            })
    }

    /**
     * 根据表记类型和选择的日期 获取表记数列表
     *  @param meterTypeEnum 表类型
     *  @param selectDate 选择的日期
     */
    fun loadWatchDataList(meterTypeEnum: String?, selectDate: String) {
        // LinkedHashMap keeps insertion order, with the date first and the meter type second; a
        // null meter type is stored as a null value.
        val map: MutableMap<String, String?> = LinkedHashMap()
        map["statisticalDate"] = selectDate
        map["energyMeterTypeEnum"] = meterTypeEnum
        val body = RequestBody.create("application/json; charset=utf-8".toMediaType(), JsonUtil.toJson(map))
        val observable = HttpServiceFactory.create(ApiService::class.java, "https://api.example/application/2.1.3v/")
            .getEnergyList(UserUtil.getToken(), body)
        observable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(getContext()) {
                override fun onFailure(s: String?, isErrorNet: Boolean) {
                    ToastUtils.show(s)
                }

                override fun onSuccess(data: ArrayList<WatchDataBean>?) {
                    val watchDataView = getView()
                    if (watchDataView == null) return
                    watchDataView.showWatchData(data)
                }

                // A paged success is handled like a plain one: the list goes to showWatchData and
                // the page is dropped.
                override fun onPageSuccess(data: ArrayList<WatchDataBean>?, page: Page?) {
                    val watchDataView = getView()
                    if (watchDataView == null) return
                    watchDataView.showWatchData(data)
                }
            })
    }

    /**
     * 格式化时间
     */
    fun formatDate(date: Date?): String {
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }

    /**
     * 格式化时间，格式: yyyyMMdd
     */
    fun formatCompactDate(date: Date?): String {
        // Gives the same date without separators, eight digits long, against the ten-character
        // yyyy-MM-dd form above.
        return SimpleDateFormat("yyyyMMdd").format(date)
    }

    /**
     *  获取能源类型信息
     */
    fun loadEnergyTypes() {
        // Only the token is sent; there is no request body.
        val rep = HttpServiceFactory.create(ApiService::class.java, "https://api.example/application/2.1.3v/")
            .getEnergyDateTypes(UserUtil.getToken())
        rep?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<EnergyType>>(getContext()) {
                override fun onFailure(s: String?, isErrorNet: Boolean) {
                    ToastUtils.show(s)
                }

                override fun onSuccess(data: ArrayList<EnergyType>?) {
                    val view = getView()
                    // A null list is passed through to the view unchanged, and a detached view
                    // gets nothing.
                    view?.showEnergyTypes(data)
                }

                override fun onPageSuccess(data: ArrayList<EnergyType>?, page: Page?) {

                }

            })
    }

    /**
     * 表记抄表数据上传
     *
     * @param watchDataParam 上传参数
     */
    fun uploadWatchData(watchDataParam: WatchDataParam) {
        // Follows the same flow as saveWatchData, but it needs a non-null parameter and sends it
        // with updateEnergy instead of addEnergy.
        val _watchDataView = getView() ?: return
        _watchDataView.showLoading()
        val body = RequestBody.create("application/json; charset=utf-8".toMediaType(), JsonUtil.toJson(watchDataParam))
        val rep = HttpServiceFactory.create(ApiService::class.java, "https://api.example/application/2.1.3v/")
            .updateEnergy(UserUtil.getToken(), body)
        rep?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<String?>(getContext()) {

                override fun onFailure(s: String?, isErrorNet: Boolean) {
                    ToastUtils.show(s)
                    // Loading is hidden only if the view is still attached; the toast appears
                    // either way.
                    getView()?.hideLoading()
                }

                override fun onSuccess(data: String?) {
                    val _watchDataView = getView()
                    _watchDataView?.onSubmitSuccess()
                    _watchDataView?.hideLoading()
                }

                override fun onPageSuccess(data: String?, page: Page?) {

                }
            })
    }
}
