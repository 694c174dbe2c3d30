/*
 * Supports a heating-steam energy report screen by fetching two reports for a query date and
 * passing them to the attached view, and by computing chart bounds and totals from the returned
 * lists. The calculate methods are pure functions of the list passed in. They read steam counts
 * from the first five CircleWatchDataBean entries, or used counts from WatchDataBean entries. The
 * load methods call ApiService with the user token, "HEATING_STEAM", the date and 1, run the
 * request on the io scheduler and deliver results on the main thread. A successful result goes to
 * the view only if one is attached; a failure shows a toast.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.util.Log
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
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

class HeatingSteamPresenter(context: Context?) : BasePresenter<WatchDataView3?>(context) {
    /**
     * Takes exactly entries 0 to 4 through Integer.valueOf, so a list shorter than five throws
     * IndexOutOfBoundsException and any later entries are ignored.
     */
    fun calculateMaxHeatingSteam(combinedData: ArrayList<CircleWatchDataBean>): Float {
        val listSteamCount = ArrayList<Float>()
        for (i in 0..4) {
            listSteamCount.add(Integer.valueOf(combinedData[i].totalSteamCount).toFloat())
        }
        val maxSteamCount = Collections.max(listSteamCount)
        val stepSize = 3
        //向上取整为stepSize的倍数
        val ceilMaxSteamCount: Int = if (((maxSteamCount.toFloat() % stepSize).toInt() == 0)) {
            maxSteamCount.toInt()
        } else {
            (maxSteamCount.toFloat() / stepSize).toInt() * stepSize + stepSize
        }
        // The value is already a whole number, so ceil leaves it unchanged.
        return ceil(ceilMaxSteamCount.toFloat())
    }

    /**
     * Builds four period-over-period percentages, each comparing entry i with entry i + 1, in the
     * order (3,4), (2,3), (1,2), (0,1), and returns the largest one rounded up.
     */
    fun calculateBuildHeatingSteamMaxPercent(combinedData: ArrayList<CircleWatchDataBean>): Float {
        val listSteamCount = ArrayList<Float>()
        for (i in 0..4) {
            listSteamCount.add(Integer.valueOf(combinedData[i].totalSteamCount).toFloat())
        }
        val listPercent = ArrayList<Float>()
        //是否有数据为0
        if (listSteamCount[4] == 0.0f && listSteamCount[3] != 0.0f) {
            // When the later entry is 0 the code divides by the earlier entry instead, so any
            // nonzero earlier count gives (c - 0) / c * 100 = 100.
            listPercent.add((listSteamCount[3] - listSteamCount[4]) / listSteamCount[3] * 100)
        } else if (listSteamCount[4] == 0.0f && listSteamCount[3] == 0.0f) {
            listPercent.add(0f)
        } else {
            // Normal case: counts 120 and 100 give (120 - 100) / 100 * 100 = 20; counts 80 and 100
            // give -20.
            listPercent.add((listSteamCount[3] - listSteamCount[4]) / listSteamCount[4] * 100)
        }
        if (listSteamCount[3] == 0.0f && listSteamCount[2] != 0.0f) {
            listPercent.add((listSteamCount[2] - listSteamCount[3]) / listSteamCount[2] * 100)
        } else if (listSteamCount[3] == 0.0f && listSteamCount[2] == 0.0f) {
            listPercent.add(0f)
        } else {
            listPercent.add((listSteamCount[2] - listSteamCount[3]) / listSteamCount[3] * 100)
        }
        if (listSteamCount[2] == 0.0f && listSteamCount[1] != 0.0f) {
            listPercent.add((listSteamCount[1] - listSteamCount[2]) / listSteamCount[1] * 100)
        } else if (listSteamCount[2] == 0.0f && listSteamCount[1] == 0.0f) {
            listPercent.add(0f)
        } else {
            listPercent.add((listSteamCount[1] - listSteamCount[2]) / listSteamCount[2] * 100)
        }
        if (listSteamCount[1] == 0.0f && listSteamCount[0] != 0.0f) {
            listPercent.add((listSteamCount[0] - listSteamCount[1]) / listSteamCount[0] * 100)
        } else if (listSteamCount[1] == 0.0f && listSteamCount[0] == 0.0f) {
            listPercent.add(0f)
        } else {
            listPercent.add((listSteamCount[0] - listSteamCount[1]) / listSteamCount[1] * 100)
        }
        Log.d(TAG, "calculateBuildHeatingSteamMaxPercent: ---" + Collections.max(listPercent))
        val max = Collections.max(listPercent)
        // ceil moves fractional results up, so 12.3 becomes 13 and -12.5 becomes -12.
        return ceil(max).toFloat()
    }

    /**
     * Repeats the same four percentages as calculateBuildHeatingSteamMaxPercent, including the
     * zero-divisor rules, but returns the smallest one.
     */
    fun calculateBuildHeatingSteamMinPercent(combinedData: ArrayList<CircleWatchDataBean>): Float {
        val listSteamCount = ArrayList<Float>()
        for (i in 0..4) {
            listSteamCount.add(Integer.valueOf(combinedData[i].totalSteamCount).toFloat())
        }
        val listPercent = ArrayList<Float>()
        //是否有数据为0
        if (listSteamCount[4] == 0.0f && listSteamCount[3] != 0.0f) {
            listPercent.add((listSteamCount[3] - listSteamCount[4]) / listSteamCount[3] * 100)
        } else if (listSteamCount[4] == 0.0f && listSteamCount[3] == 0.0f) {
            listPercent.add(0f)
        } else {
            listPercent.add((listSteamCount[3] - listSteamCount[4]) / listSteamCount[4] * 100)
        }
        if (listSteamCount[3] == 0.0f && listSteamCount[2] != 0.0f) {
            listPercent.add((listSteamCount[2] - listSteamCount[3]) / listSteamCount[2] * 100)
        } else if (listSteamCount[3] == 0.0f && listSteamCount[2] == 0.0f) {
            listPercent.add(0f)
        } else {
            listPercent.add((listSteamCount[2] - listSteamCount[3]) / listSteamCount[3] * 100)
        }
        if (listSteamCount[2] == 0.0f && listSteamCount[1] != 0.0f) {
            listPercent.add((listSteamCount[1] - listSteamCount[2]) / listSteamCount[1] * 100)
        } else if (listSteamCount[2] == 0.0f && listSteamCount[1] == 0.0f) {
            listPercent.add(0f)
        } else {
            listPercent.add((listSteamCount[1] - listSteamCount[2]) / listSteamCount[2] * 100)
        }
        if (listSteamCount[1] == 0.0f && listSteamCount[0] != 0.0f) {
            listPercent.add((listSteamCount[0] - listSteamCount[1]) / listSteamCount[0] * 100)
        } else if (listSteamCount[1] == 0.0f && listSteamCount[0] == 0.0f) {
            listPercent.add(0f)
        } else {
            listPercent.add((listSteamCount[0] - listSteamCount[1]) / listSteamCount[1] * 100)
        }
        Log.d(TAG, "calculateBuildHeatingSteaminPercent: ----" + Collections.min(listPercent))
        val min = Collections.min(listPercent)
        // floor moves fractional results down, so -12.5 becomes -13; together with the ceil in the
        // max method this widens the range outward.
        return floor(min).toFloat()
    }

    /**
     * Throws on a null list through the !! operator. Entries whose usedCount is null are skipped,
     * but an empty or all-null list leaves nothing for Collections.max, which then throws
     * NoSuchElementException.
     */
    fun calculateMaxUsedCount(list: ArrayList<WatchDataBean>?): Float {
        val listUsedCount = ArrayList<Float>()
        val size = list!!.size
        for (i in 0 until size) {
            val usedCount = list[i].usedCount
            if (usedCount != null) {
                listUsedCount.add(usedCount.toFloat())
            }
        }
        val maxUsedCount = Collections.max(listUsedCount)
        val stepSize = 3
        //向上取整为stepSize的倍数
        val cellingMaxUsedCount: Int = if (((maxUsedCount.toFloat() % stepSize).toInt() == 0)) {
            maxUsedCount.toInt()
        } else {
            (maxUsedCount.toFloat() / stepSize).toInt() * stepSize + stepSize
        }
        return ceil(cellingMaxUsedCount.toFloat()).toFloat()
    }

    /**
     * Returns a Float typed as Any. Unlike calculateMaxUsedCount, a null usedCount here throws
     * through the !! operator instead of being skipped.
     */
    fun sumUsedCount(list: ArrayList<WatchDataBean>?): Any {
        val size = list!!.size
        var totalCount = 0.0f
        for (i in 0 until size) {
            val usedCount = list[i].usedCount
            totalCount += usedCount!!.toFloat()
        }
        return totalCount
    }

    /**
     * Sums every entry in the list, not just the first five that the other steam methods read; an
     * empty list gives 0.
     */
    fun sumTotalSteamCount(combinedData: ArrayList<CircleWatchDataBean>): Float {
        val size = combinedData.size
        var totalCount = 0.0f
        for (i in 0 until size) {
            val totalSteamCount = combinedData[i].totalSteamCount
            totalCount += totalSteamCount.toFloat()
        }
        return totalCount
    }

    fun loadCombinedData(queryDate: String) {
        // The service is created again on each call with a fixed base URL. The response is
        // delivered through the main-thread scheduler, so the view can be updated directly inside
        // the callbacks.
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/")
                .getSequentialEnergyReport(UserUtil.getToken(), "HEATING_STEAM", queryDate, 1)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<ArrayList<CircleWatchDataBean>>(context) {
                    // The view may have detached before the response arrives, so the null check
                    // drops the result instead of calling into a missing view; a null list is
                    // passed through unchanged.
                    override fun onSuccess(list: ArrayList<CircleWatchDataBean>?) {
                        if (view == null) {
                            return
                        }
                        view!!.showCircleWatchData(list)
                    }

                    // This request is not paged, so the paged callback does nothing.
                    override fun onPageSuccess(list: ArrayList<CircleWatchDataBean>?, page: Page?) {}
                    // Only the message is shown to the user; the boolean flag is not used.
                    override fun onFailure(message: String?, acc: Boolean) {
                        ToastUtils.show(message)
                    }
                })
    }

    /**
     * Works like loadCombinedData but calls getEnergyReport. The result is a WatchDataBean list,
     * the type that calculateMaxUsedCount and sumUsedCount accept, and it goes to showWatchData.
     */
    fun loadWatchData(queryDate: String) {
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/")
                .getEnergyReport(UserUtil.getToken(), "HEATING_STEAM", queryDate, 1)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {
                    // Uses the same detached-view guard as the combined-data request.
                    override fun onSuccess(list: ArrayList<WatchDataBean>?) {
                        if (view == null) {
                            return
                        }
                        view!!.showWatchData(list)
                    }

                    override fun onPageSuccess(list: ArrayList<WatchDataBean>?, page: Page?) {}

                    // Handles failure the same way as the combined-data request: it shows a toast
                    // and does not notify the view.
                    override fun onFailure(message: String?, acc: Boolean) {
                        ToastUtils.show(message)
                    }
                })
    }

}
