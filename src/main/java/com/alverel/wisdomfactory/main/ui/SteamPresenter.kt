/*
 * Computes Y-axis bounds and totals for steam charts and loads two steam reports. calcMaxScale and
 * calcMaxScaleFromWatch raise a maximum to a multiple of 3 so the axis labels split into three
 * equal groups. calcMaxChangePercent and calcMinChangePercent work out the percent change between
 * neighbouring values among the first four entries and return the ceiling of the largest or the
 * floor of the smallest. The calculation methods depend only on their arguments, while the two
 * load methods send the user's token, the fixed "PROCESS_STEAM" type and a date, then pass the
 * returned list to the attached WatchListView.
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
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Collections
import io.reactivex.rxjava3.schedulers.Schedulers

class SteamPresenter(context: Context?) : BasePresenter<WatchListView>(context) {
    /**
     * 计算Y轴最大坐标点，使标签均匀分为3组。
     */
    fun calcMaxScale(combinedData: ArrayList<CircleWatchDataBean>): Float {
        var tempDataList = arrayListOf<Float>()
        //得到最大的Y轴坐标点
        for (i in 0..2) {
            tempDataList.add(combinedData[i].totalSteamCount.toFloat())
        }
        var maxScale = Collections.max(tempDataList)
        //得到相近的能均匀分为3组的最大坐标点
        if ((maxScale % 3).toInt() == 0) {
            maxScale = maxScale.toInt().toFloat()
        } else {
            // A maximum that is not a multiple of 3 goes to the next multiple: 10 gives 10 / 3 =
            // 3.33, truncated to 3, then 3 * 3 + 3 = 12, while 9 stays 9.
            maxScale = ((maxScale / 3).toInt() * 3 + 3).toFloat()
        }
        //向上取整
        return Math.ceil(maxScale.toDouble()).toFloat()
    }

    /**
     * 计算百分比差值的最大Y轴坐标点
     */
    fun calcMaxChangePercent(combinedData: ArrayList<CircleWatchDataBean>): Float {
        var tempScaleList = arrayListOf<Float>()
        var tempData = arrayListOf<Float>()
        var maxScale: Float = 0f

        //得到前4个点的蒸汽总量
        for (i in 0..3) {
            // Entries 0 to 3 are read, so at least four entries are needed.
            tempData.add(combinedData[i].totalSteamCount.toFloat())
        }

        // Each pair gives (earlier - later) / later * 100. When the later value is 0 and the
        // earlier one is not, the earlier value is the divisor instead, which always yields 100.
        if (tempData[3] == 0f && tempData[2] != 0f) {
            tempScaleList.add((tempData[2] - tempData[3]) / tempData[2] * 100)
        } else if (tempData[3] == 0f && tempData[2] == 0f) {
            tempScaleList.add(0f)
        } else {
            tempScaleList.add((tempData[2] - tempData[3]) / tempData[3] * 100)
        }

        if (tempData[2] == 0f && tempData[1] != 0f) {
            tempScaleList.add((tempData[1] - tempData[2]) / tempData[1] * 100)
        } else if (tempData[2] == 0f && tempData[1] == 0f) {
            tempScaleList.add(0f)
        } else {
            tempScaleList.add((tempData[1] - tempData[2]) / tempData[2] * 100)
        }
        if (tempData[1] == 0f && tempData[0] != 0f) {
            tempScaleList.add((tempData[0] - tempData[1]) / tempData[0] * 100)
        } else if (tempData[1] == 0f && tempData[0] == 0f) {
            tempScaleList.add(0f)
        } else {
            tempScaleList.add((tempData[0] - tempData[1]) / tempData[1] * 100)
        }

        //得到最大的Y轴坐标点
        maxScale = Collections.max(tempScaleList)
        //向上取整
        return Math.ceil(maxScale.toDouble()).toFloat()
    }

    /**
     * 计算百分比差值的最小Y轴坐标点
     */
    fun calcMinChangePercent(combinedData: ArrayList<CircleWatchDataBean>): Float {
        // The change list is built exactly as in calcMaxChangePercent, so the two results bound
        // the same three points.
        var tempScaleList = arrayListOf<Float>()
        var tempData = arrayListOf<Float>()
        var minScale: Float = 0f

        for (i in 0..3) {
            tempData.add(combinedData[i].totalSteamCount.toFloat())
        }
        if (tempData[3] == 0f && tempData[2] != 0f) {
            tempScaleList.add((tempData[2] - tempData[3]) / tempData[2] * 100)
        } else if (tempData[3] == 0f && tempData[2] == 0f) {
            tempScaleList.add(0f)
        } else {
            tempScaleList.add((tempData[2] - tempData[3]) / tempData[3] * 100)
        }

        if (tempData[2] == 0f && tempData[1] != 0f) {
            tempScaleList.add((tempData[1] - tempData[2]) / tempData[1] * 100)
        } else if (tempData[2] == 0f && tempData[1] == 0f) {
            tempScaleList.add(0f)
        } else {
            tempScaleList.add((tempData[1] - tempData[2]) / tempData[2] * 100)
        }
        if (tempData[1] == 0f && tempData[0] != 0f) {
            tempScaleList.add((tempData[0] - tempData[1]) / tempData[0] * 100)
        } else if (tempData[1] == 0f && tempData[0] == 0f) {
            tempScaleList.add(0f)
        } else {
            tempScaleList.add((tempData[0] - tempData[1]) / tempData[1] * 100)
        }

        //得到最小的Y轴坐标点
        minScale = Collections.min(tempScaleList)
        //向下取整
        return Math.floor(minScale.toDouble()).toFloat()
    }


    /**
     * 计算Y轴最大坐标点，使标签均匀分为3组。
     */
    fun calcMaxScaleFromWatch(list: ArrayList<WatchDataBean>?): Float {
        var tempDataList = arrayListOf<Float>()
        //得到最大的Y轴坐标点
        var size = list!!.size
        // Entries with a null usedCount are skipped. If every entry is null, the list stays empty
        // and Collections.max throws.
        for (i in 0..(size - 1)) {
            val usedCount = list[i].usedCount
            if (usedCount != null) {
                tempDataList.add(usedCount.toFloat())
            }
        }
        var maxScale = Collections.max(tempDataList)
        //得到相近的能均匀分为3组的最大坐标点
        if (maxScale % 3 == 0f) {
            maxScale = maxScale.toInt().toFloat()
        } else {
            maxScale = ((maxScale / 3).toInt() * 3 + 3).toFloat()
        }
        //向上取整
        return Math.ceil(maxScale.toDouble()).toFloat()
    }

    //计算吞吐量总和
    fun sumUsedCount(list: ArrayList<WatchDataBean>?): Any {
        // The sum is returned as Any, so callers must cast it back to Float.
        var sum: Float = 0f
        var size = list!!.size
        for (i in 0..(size-1)){
            // Unlike calcMaxScaleFromWatch, a null usedCount is not skipped here, so every entry
            // must have one.
            sum+= list[i].usedCount!!.toFloat()
        }
        return sum
    }
    //计算蒸汽总量之和
    fun sumTotalSteam(combinedData: ArrayList<CircleWatchDataBean>): Float {
        var sum: Float = 0f
        var size = combinedData.size
        for (i in 0..(size-1)){
            // Every entry is summed, not just the first three or four, and an empty list gives 0.
            sum+= combinedData[i].totalSteamCount.toFloat()
        }
        return sum
    }

    /**
     * No view check is made before the request, so it is sent even with no view attached; only the
     * callback checks.
     */
    fun loadSteamData(queryDate: String) {
        val apiService = HttpServiceFactory.create(ApiService::class.java, "https://service.example/application/2.1.3v/")
        // Sends the user's token rather than the user id, together with the fixed "PROCESS_STEAM"
        // type and the query date.
        val call = apiService.getSequentialEnergyReport(UserUtil.getToken(), "PROCESS_STEAM", queryDate, 0)
        call?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<ArrayList<CircleWatchDataBean>>(context) {
                    override fun onSuccess(t: ArrayList<CircleWatchDataBean>?) {
                        if (getView() == null) return
                        getView()!!.showCircleWatchDataList(t)
                    }

                    override fun onFailure(message: String?, isNetworkError: Boolean) {
                        ToastUtils.show(message)
                    }

                    override fun onPageSuccess(t: ArrayList<CircleWatchDataBean>?, page: Page?) {
                    }
                })
    }

    fun loadWatchData(queryDate: String) {
        val apiService = HttpServiceFactory.create(ApiService::class.java, "https://service.example/application/2.1.3v/")
        // Uses the same arguments as loadSteamData, but the result is a list of WatchDataBean for
        // showWatchDataList.
        val call = apiService.getEnergyReport(UserUtil.getToken(), "PROCESS_STEAM", queryDate, 0)
        call?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {
                    override fun onSuccess(t: ArrayList<WatchDataBean>?) {
                        if (getView() == null) return
                        getView()!!.showWatchDataList(t)
                    }

                    override fun onFailure(message: String?, isNetworkError: Boolean) {
                        ToastUtils.show(message)
                    }

                    override fun onPageSuccess(t: ArrayList<WatchDataBean>?, page: Page?) {
                    }
                })
    }
}
