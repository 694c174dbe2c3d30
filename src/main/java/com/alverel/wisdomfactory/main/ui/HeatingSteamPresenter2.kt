/*
 * Computes chart figures for heating-steam usage and fetches the raw data behind them. Each load
 * method builds an API service and requests a report for a query date on an IO thread. It then
 * hands the result list to the attached view on the main thread, or toasts the failure message.
 * The other methods are pure helpers over those lists: totals, an axis maximum rounded to a
 * multiple of 3, and the highest and lowest percentage change between neighbouring entries.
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

class HeatingSteamPresenter2(context: Context?) : BasePresenter<WatchDataView6>(context) {

    /**
     * Adds totalSteamCount of every entry as floats, so an empty list gives 0.
     */
    fun sumTotalSteamCount(combinedData: ArrayList<CircleWatchDataBean>): Float {
        var sum = 0f
        for (i in combinedData.indices) {
            sum += combinedData[i].totalSteamCount.toFloat()
        }

        return sum
    }

    /**
     * Reads only the first three entries, so the list must hold at least three. For example, a
     * largest value of 7 gives 7 % 3 = 1, so 7 / 3 truncates to 2 and the scale is 2 * 3 + 3 = 9,
     * while 9 stays 9.
     */
    fun getCircleMaxScale(combinedData: ArrayList<CircleWatchDataBean>): Float {
        val list = ArrayList<Float>()
        for (i in 0 .. 2) {
            list.add(combinedData[i].totalSteamCount.toFloat())
        }
        val max = Collections.max(list)
        // round up to the next multiple of 3
        val newMax = if ((max % 3f).toInt() == 0) {
            max.toInt()
        } else {
            (max / 3f).toInt() * 3 + 3
        }

        return ceil(newMax.toFloat())
    }

    /**
     * Needs at least four entries and compares neighbours (3 to 2, 2 to 1, 1 to 0), each rate
     * being the percent change relative to the higher-index value. Counts 120, 100, 80, 100 give
     * -20, 25 and 20, so the result is ceil(25) = 25. A zero divisor switches to the other value,
     * giving 100, and two zeros give 0.
     */
    fun getMaxGrowthRate(combinedData: ArrayList<CircleWatchDataBean>): Float {
        var list = ArrayList<Float>()
        for (i in 0 .. 3) {
            list.add(combinedData[i].totalSteamCount.toFloat())
        }
        var listRate = ArrayList<Float>()
        if (list[3] == 0f && list[2] != 0f) {
            listRate.add((list[2] - list[3]) / list[2] * 100)
        } else if (list[3] == 0f && list[2] == 0f) {
            listRate.add(0f)
        } else {
            listRate.add((list[2] - list[3]) / list[3] * 100)
        }

        if (list[2] == 0f && list[1] != 0f) {
            listRate.add((list[1] - list[2]) / list[1] * 100)
        } else if (list[2] == 0f && list[1] == 0f) {
            listRate.add(0f)
        } else {
            listRate.add((list[1] - list[2]) / list[2] * 100)
        }

        if (list[1] == 0f && list[0] != 0f) {
            listRate.add((list[0] - list[1]) / list[0] * 100)
        } else if (list[1] == 0f && list[0] == 0f) {
            listRate.add(0f)
        } else {
            listRate.add((list[0] - list[1]) / list[1] * 100)
        }

        return ceil(Collections.max(listRate))
    }

    /**
     * Creates a fresh service on each call. subscribeOn runs the request on the IO scheduler and
     * observeOn delivers callbacks on the main thread, whatever their order in the chain.
     */
    fun loadCircleData(queryDate: String) {
        val mDataRemote = HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/")

        mDataRemote.getSequentialEnergyReport(UserUtil.getToken(), "HEATING_STEAM", queryDate, 0)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultCallback<ArrayList<CircleWatchDataBean>>(context) {
                override fun onSuccess(circleWatchDataBeans: ArrayList<CircleWatchDataBean>?) {
                    // The view may have detached while the request ran, and the result is then
                    // dropped.
                    if (view == null) {
                        return
                    }
                    view!!.showCircleWatchData(circleWatchDataBeans)
                }

                override fun onPageSuccess(
                    circleWatchDataBeans: ArrayList<CircleWatchDataBean>?,
                    page: Page?
                ) {
                }

                override fun onFailure(message: String?, isNetError: Boolean) {
                    ToastUtils.show(message)
                }
            })
    }

    /**
     * Builds the same three neighbour rates as getMaxGrowthRate but returns the floor of the
     * smallest, so 120, 100, 80, 100 give floor(-20) = -20.
     */
    fun getMinGrowthRate(combinedData: ArrayList<CircleWatchDataBean>): Float {
        var list = ArrayList<Float>()
        for (i in 0 .. 3) {
            list.add(combinedData[i].totalSteamCount.toFloat())
        }
        var listRate = ArrayList<Float>()
        if (list[3] == 0f && list[2] != 0f) {
            listRate.add((list[2] - list[3]) / list[2] * 100)
        } else if (list[3] == 0f && list[2] == 0f) {
            listRate.add(0f)
        } else {
            listRate.add((list[2] - list[3]) / list[3] * 100)
        }

        if (list[2] == 0f && list[1] != 0f) {
            listRate.add((list[1] - list[2]) / list[1] * 100)
        } else if (list[2] == 0f && list[1] == 0f) {
            listRate.add(0f)
        } else {
            listRate.add((list[1] - list[2]) / list[2] * 100)
        }

        if (list[1] == 0f && list[0] != 0f) {
            listRate.add((list[0] - list[1]) / list[0] * 100)
        } else if (list[1] == 0f && list[0] == 0f) {
            listRate.add(0f)
        } else {
            listRate.add((list[0] - list[1]) / list[1] * 100)
        }

        return floor(Collections.min(listRate))
    }

    /**
     * Throws if the list or any usedCount is null, and the Float sum is returned typed as Any.
     */
    fun sumUsedCount(list: ArrayList<WatchDataBean>?): Any {
        var sum = 0f
        for (i in list!!.indices) {
            sum += list[i].usedCount!!.toFloat()
        }

        return sum
    }

    /**
     * Unlike sumUsedCount, this skips entries whose usedCount is null, and Collections.max throws
     * NoSuchElementException if none remain. Rounding works as in getCircleMaxScale, so 10 becomes
     * 12.
     */
    fun getWatchMaxScale(list: ArrayList<WatchDataBean>?): Float {
        val useCounts = ArrayList<Float>()
        for (i in list!!.indices) {
            val usedCount = list[i].usedCount
            if (usedCount != null) {
                useCounts.add(usedCount.toFloat())
            }
        }
        val max = Collections.max(useCounts)
        // round up to the next multiple of 3
        val newMax = if ((max % 3f).toInt() == 0) {
            max.toInt()
        } else {
            (max / 3f).toInt() * 3 + 3
        }

        return ceil(newMax.toFloat())
    }

    /**
     * Follows the same flow as loadCircleData but calls getEnergyReport and delivers WatchDataBean
     * entries to showWatchData.
     */
    fun loadWatchData(queryDate: String) {

        val mDataRemote = HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/")
        mDataRemote.getEnergyReport(UserUtil.getToken(), "HEATING_STEAM", queryDate, 0)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultCallback<ArrayList<WatchDataBean>>(context) {
                override fun onSuccess(list: ArrayList<WatchDataBean>?) {
                    if (view == null) {
                        return
                    }
                    view!!.showWatchData(list)
                }

                override fun onPageSuccess(list: ArrayList<WatchDataBean>?, page: Page?) {
                }

                override fun onFailure(message: String?, isNetError: Boolean) {
                    ToastUtils.show(message)
                }
            })
    }
}
