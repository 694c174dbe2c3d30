/*
 * Computes chart scales and totals from steam readings and loads two steam reports from the
 * server, handing the results to a WatchDataChartView. The range, growth and total helpers depend
 * only on the lists passed in and share no state. Each load method builds a service and runs the
 * request on the io scheduler. It then delivers the result on the Android main thread and forwards
 * a successful list to the attached view, or shows a toast on failure. The helpers that take
 * CircleWatchDataBean lists read exactly indices 0 to 4, so they need at least five entries.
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
import kotlin.math.ceil
import kotlin.math.floor
import io.reactivex.rxjava3.schedulers.Schedulers

class SteamStatsPresenter(context: Context?) :
    BasePresenter<WatchDataChartView>(
        context
    ) {
    /**
     * Returns the largest of the first five totalSteamCount values, raised to a multiple of 3. A
     * max of 10 gives (3 * 3) + 3 = 12, and a max of 9 stays 9. Fewer than five entries throws
     * IndexOutOfBoundsException.
     */
    fun getMaxSteamRange(combinedData: ArrayList<CircleWatchDataBean>): Float {
        val floatList: MutableList<Float> = ArrayList()
        for (i in 0..4) {
            floatList.add(combinedData[i].totalSteamCount.toFloat())
        }
        val aFloat: Float = Collections.max(floatList)
        var temp: Int
        if ((aFloat % 3).toInt() == 0) {
            temp = aFloat.toInt()
        } else {
            temp = ((aFloat / 3).toInt() * 3) + 3
        }
        return Math.ceil(temp.toFloat().toDouble()).toFloat()
    }

    /**
     * Builds four percent changes between neighbouring values, for the pairs (3,4), (2,3), (1,2)
     * and (0,1). Each change is (value[i] - value[i+1]) / value[i+1] * 100, so 120 against 100
     * gives 20. It returns the largest change rounded up, so 20.4 becomes 21.
     */
    fun getMaxGrowthPercent(combinedData: ArrayList<CircleWatchDataBean>):
            Float {
        val floatList: MutableList<Float> = ArrayList()
        for (i in 0..4) {
            floatList.add(combinedData[i].totalSteamCount.toFloat())
        }
        val floats: MutableList<Float> = ArrayList()
        // When the divisor would be zero but the other value is not, this divides by the other
        // value instead and yields 100. Two zeros yield 0. The same three branches repeat for each
        // pair below.
        if (floatList[4] == 0f && floatList[3] != 0f) {
            floats.add((floatList[3] - floatList[4]) / floatList[3] * 100)
        } else if (floatList[4] == 0f && floatList[3] == 0f) {
            floats.add(0f)
        } else {
            floats.add((floatList[3] - floatList[4]) / floatList[4] * 100)
        }

        if (floatList[3] == 0f && floatList[2] != 0f) {
            floats.add((floatList[2] - floatList[3]) / floatList[2] * 100)
        } else if (floatList[3] == 0f && floatList[2] == 0f) {
            floats.add(0f)
        } else {
            floats.add((floatList[2] - floatList[3]) / floatList[3] * 100)
        }

        if (floatList[2] == 0f && floatList[1] != 0f) {
            floats.add((floatList[1] - floatList[2]) / floatList[1] * 100)
        } else if (floatList[2] == 0f && floatList[1] == 0f) {
            floats.add(0f)
        } else {
            floats.add((floatList[1] - floatList[2]) / floatList[2] * 100)
        }

        if (floatList[1] == 0f && floatList[0] != 0f) {
            floats.add((floatList[0] - floatList[1]) / floatList[0] * 100)
        } else if (floatList[1] == 0f && floatList[0] == 0f) {
            floats.add(0f)
        } else {
            floats.add((floatList[0] - floatList[1]) / floatList[1] * 100)
        }
        val aFloat: Float = Collections.max(floats)
        return ceil(aFloat.toDouble()).toFloat()
    }

    /**
     * Builds the same four neighbour changes as getMaxGrowthPercent but returns the smallest,
     * rounded down, so -12.5 becomes -13.
     */
    fun getMinGrowthPercent(combinedData: ArrayList<CircleWatchDataBean>):
            Float {
        val floatList: MutableList<Float> = ArrayList()
        for (i in 0..4) {
            floatList.add(combinedData[i].totalSteamCount.toFloat())
        }
        val floats: MutableList<Float> = ArrayList()
        if (floatList[4] == 0f && floatList[3] != 0f) {
            floats.add((floatList[3] - floatList[4]) / floatList[3] * 100)
        } else if (floatList[4] == 0f && floatList[3] == 0f) {
            floats.add(0f)
        } else {
            floats.add((floatList[3] - floatList[4]) / floatList[4] * 100)
        }

        if (floatList[3] == 0f && floatList[2] != 0f) {
            floats.add((floatList[2] - floatList[3]) / floatList[2] * 100)
        } else if (floatList[3] == 0f && floatList[2] == 0f) {
            floats.add(0f)
        } else {
            floats.add((floatList[2] - floatList[3]) / floatList[3] * 100)
        }

        if (floatList[2] == 0f && floatList[1] != 0f) {
            floats.add((floatList[1] - floatList[2]) / floatList[1] * 100)
        } else if (floatList[2] == 0f && floatList[1] == 0f) {
            floats.add(0f)
        } else {
            floats.add((floatList[1] - floatList[2]) / floatList[2] * 100)
        }

        if (floatList[1] == 0f && floatList[0] != 0f) {
            floats.add((floatList[0] - floatList[1]) / floatList[0] * 100)
        } else if (floatList[1] == 0f && floatList[0] == 0f) {
            floats.add(0f)
        } else {
            floats.add((floatList[0] - floatList[1]) / floatList[1] * 100)
        }
        val aFloat: Float = Collections.min(floats)
        return floor(aFloat.toDouble()).toFloat()
    }

    /**
     * Raises the largest non-null usedCount to a multiple of 3, so 7 gives (2 * 3) + 3 = 9.
     * Entries with a null usedCount are skipped. A null list throws NullPointerException. An empty
     * list, or one where every count is null, makes Collections.max throw NoSuchElementException.
     */
    fun getMaxUsedCountRange(list: ArrayList<WatchDataBean>?): Float {
        val floatList: MutableList<Float> = ArrayList()
        for (i in list!!.indices) {
            if (list[i].usedCount != null) {
                floatList.add(list[i].usedCount!!.toFloat())
            }
        }
        val aFloat: Float = Collections.max(floatList)
        var temp: Int;
        if (aFloat % 3 == 0f) {
            temp = aFloat.toInt()
        } else {
            temp = ((aFloat / 3).toInt() * 3) + 3
        }
        return Math.ceil(temp.toFloat().toDouble()).toFloat()
    }

    /**
     * Sums every usedCount without skipping nulls, unlike getMaxUsedCountRange, so a null count or
     * a null list throws. An empty list returns 0.
     */
    fun getTotalUsedCount(list: ArrayList<WatchDataBean>?): Float {
        var total: Float = 0f
        for (i in list!!.indices) {
            total = total + list[i].usedCount!!.toFloat()
        }
        return total
    }

    /**
     * Sums totalSteamCount over all entries, not only the first five that the range helpers read.
     * An empty list returns 0.
     */
    fun getTotalSteamCount2(combinedData: ArrayList<CircleWatchDataBean>): Float {
        var total: Float = 0f
        for (i in combinedData.indices) {
            total = total + combinedData[i].totalSteamCount.toFloat()
        }
        return total
    }


    /**
     * Requests the sequential steam report for queryDate and passes the list, possibly null, to
     * showCircleWatchList. If the service returns a null observable, the safe calls skip the
     * request silently. A detached view drops the result.
     */
    fun loadSteamData(queryDate: String) {
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.service" +
                ".example/application/2" +
                ".1.3v/").getSequentialEnergyReport(
            UserUtil.getToken(),
            "PROCESS_STEAM",
            queryDate,
            1
        )?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<CircleWatchDataBean>>(context) {
                override fun onPageSuccess(
                    tPage: ArrayList<CircleWatchDataBean>?,
                    byIsPage: Page?,
                ) {
                }

                // Shows the message whether or not isShowToast is set.
                override fun onFailure(message: String?, isShowToast: Boolean) {
                    ToastUtils.show(message)
                }

                override fun onSuccess(t: ArrayList<CircleWatchDataBean>?) {
                    view?.showCircleWatchList(t)
                }

            })
    }


    /**
     * Follows the same request flow as loadSteamData but calls getEnergyReport. It forwards the
     * WatchDataBean list, possibly null, to showWatchList.
     */
    fun loadWatchData(queryDate: String) {
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.service" +
                ".example/application/2" +
                ".1.3v/").getEnergyReport(
            UserUtil.getToken(),
            "PROCESS_STEAM",
            queryDate,
            1
        )?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {
                override fun onFailure(message: String?, isShowToast: Boolean) {
                    ToastUtils.show(message)
                }

                override fun onSuccess(t: ArrayList<WatchDataBean>?) {
                    view?.showWatchList(t)
                }

                override fun onPageSuccess(
                    tPage: ArrayList<WatchDataBean>?,
                    byIsPage: Page?,
                ) {
                }
            })
    }
}
