/*
 * Fetches gas energy data for a date and derives chart bounds, growth percentages and totals from
 * it. Both request methods pass the fetched list to the view on the main thread; on failure they
 * only show a toast. The calculation helpers are plain functions over those lists. The gas helpers
 * read fixed indices, so their list needs at least three or four entries.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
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
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import kotlin.math.ceil
import kotlin.math.floor

class WatchDataPresenter(context: Context?) : BasePresenter<WatchDataView5>(context) {

    //气消耗图表最高值
    fun getAxisMax(combinedData: ArrayList<CircleWatchDataBean>): Float {
        // Takes the largest totalGasCount of the first three entries and rounds it up to a
        // multiple of 3. For example, a maximum of 7 gives 2*3+3 = 9, while 9 stays 9.
        var appear = arrayListOf<Float>()
        for (i in 0..2) {
            appear.add(combinedData[i].totalGasCount.toFloat())
        }
        var max = Collections.max(appear)
        var result = 0
        val modulo = 3
        if ((max % modulo).toInt() == 0) {
            result = max.toInt()
        } else {
            result = (max / modulo).toInt() * modulo + modulo
        }
        return ceil(result.toFloat())
    }

    //气消耗
    fun getMaxGrowthPercent(combinedData: ArrayList<CircleWatchDataBean>): Float {
        // Computes each entry's percentage change against the next one, (a[i]-a[i+1])/a[i+1]*100,
        // over the first four entries, and returns the largest, rounded up. Counts 8, 10, 12, 10
        // give changes of 20, -16.67 and -20, so the result is 20.
        var appear = arrayListOf<Float>()
        for (i in 0..3) {
            appear.add(combinedData[i].totalGasCount.toFloat())
        }
        var grow = arrayListOf<Float>()
        // If the next entry is zero, dividing by it would yield infinity or NaN. The current entry
        // becomes the divisor instead, so any non-zero count against zero counts as a 100 percent
        // change.
        if(appear[3] == 0f && appear[2] != 0f){//分母为零，改用另一项作分母
            grow.add((appear[2] - appear[3])/appear[2] * 100f)
        } else if (appear[3] == 0f && appear[2] == 0f){//相同认为是0
            grow.add(0f)
        } else {
            grow.add((appear[2] - appear[3])/appear[3] * 100f)
        }

        if(appear[2] == 0f && appear[1] != 0f){
            grow.add((appear[1] - appear[2])/appear[1] * 100f)
        } else if (appear[2] == 0f && appear[1] == 0f){
            grow.add(0f)
        } else {
            grow.add((appear[1] - appear[2])/appear[2] * 100f)
        }

        if(appear[1] == 0f && appear[0] != 0f){
            grow.add((appear[0] - appear[1])/appear[0] * 100f)
        } else if (appear[1] == 0f && appear[0] == 0f){
            grow.add(0f)
        } else {
            grow.add((appear[0] - appear[1])/appear[1] * 100f)
        }
        var result = Collections.max(grow)
        return ceil(result) //向上取整
    }

    /**
     * Uses the same three changes as getMaxGrowthPercent but returns the smallest, rounded down.
     * For counts 8, 10, 12, 10 that is -20; a smallest change of -16.67 would give -17.
     */
    fun getMinGrowthPercent(combinedData: ArrayList<CircleWatchDataBean>): Float {
        var appear = arrayListOf<Float>()
        for (i in 0..3) {
            appear.add(combinedData[i].totalGasCount.toFloat())
        }
        var grow = arrayListOf<Float>()
        if(appear[3] == 0f && appear[2] != 0f){//分母为零，改用另一项作分母
            grow.add((appear[2] - appear[3])/appear[2] * 100f)
        } else if (appear[3] == 0f && appear[2] == 0f){//相同认为是0
            grow.add(0f)
        } else {
            grow.add((appear[2] - appear[3])/appear[3] * 100f)
        }

        if(appear[2] == 0f && appear[1] != 0f){
            grow.add((appear[1] - appear[2])/appear[1] * 100f)
        } else if (appear[2] == 0f && appear[1] == 0f){
            grow.add(0f)
        } else {
            grow.add((appear[1] - appear[2])/appear[2] * 100f)
        }

        if(appear[1] == 0f && appear[0] != 0f){
            grow.add((appear[0] - appear[1])/appear[0] * 100f)
        } else if (appear[1] == 0f && appear[0] == 0f){
            grow.add(0f)
        } else {
            grow.add((appear[0] - appear[1])/appear[1] * 100f)
        }
        val result = Collections.min(grow)
        return floor(result) //向下取整
    }

    //用量图表最高值
    fun getAmountAxisMax(list: ArrayList<WatchDataBean>?): Float {
        // Null amounts are skipped, but at least one non-null amount is needed, since
        // Collections.max throws NoSuchElementException on an empty list. The maximum is rounded
        // up to a multiple of 3 as in getAxisMax, so 10 becomes 12.
        var appear = arrayListOf<Float>()
        val size = list!!.size
        for (i in 0 until size) {
            val totalAmount = list[i].totalAmount
            if (totalAmount != null) {
                appear.add(totalAmount.toFloat())
            }
        }
        val max = Collections.max(appear)

        var result = 0
        val modulo = 3
        if ((max % modulo).toInt() == 0) {
            result = max.toInt()
        } else {
            result = (max / modulo).toInt() * modulo + modulo
        }
        return ceil(result.toFloat())
    }

    //计算总用量
    fun sumAmount(list: ArrayList<WatchDataBean>?): Float {
        // Unlike getAmountAxisMax, every totalAmount must be non-null here, because the !! throws
        // on null. An empty list gives 0.
        var value = 0f
        val size = list!!.size
        for (i in 0 until size) {
            value += list[i].totalAmount!!.toFloat()
        }
        return value
    }

    //计算总用气量
    fun sumGasCount(combinedData: ArrayList<CircleWatchDataBean>): Float {
        // Sums every entry, not only the three or four read by the axis and growth helpers. An
        // empty list gives 0.
        var value = 0f
        val size = combinedData.size
        for (i in 0 until size) {
            value += combinedData[i].totalGasCount.toFloat()
        }
        return value
    }

    /**
     * Fetches the sequential gas report for queryDate with the user token and hands the list,
     * which may be null, to showCircleWatchData. The view is checked only in onSuccess, not before
     * sending.
     */
    fun requestGasData(queryDate: String) {
        HttpServiceFactory.create(
            ApiService::class.java, "https://api.example/application/2.1.3v/"
        )
            .getSequentialEnergyReport(
                UserUtil.getToken(), type = "GAS", statisticalDate = queryDate, t = 0
            )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<CircleWatchDataBean>>(context) {
                override fun onFailure(msg: String?, business: Boolean) {
                    ToastUtils.show(msg)
                }

                override fun onSuccess(bean: ArrayList<CircleWatchDataBean>?) {
                    if (view == null) return
                    view!!.showCircleWatchData(bean)
                }

                override fun onPageSuccess(
                    list: ArrayList<CircleWatchDataBean>?,
                    page: Page?
                ) {
                }

            })
    }

    /**
     * Fetches the gas energy report for queryDate and passes the list to showWatchData. No loading
     * indicator is shown for this request.
     */
    fun requestWatchData(queryDate: String) {
        HttpServiceFactory.create(
            ApiService::class.java, "https://api.example/application/2.1.3v/"
        )
            .getEnergyReport(UserUtil.getToken(), type = "GAS", statisticalDate = queryDate, t = 0)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {
                override fun onFailure(msg: String?, business: Boolean) {
                    ToastUtils.show(msg)
                }

                override fun onSuccess(bean: ArrayList<WatchDataBean>?) {
                    if (view == null) return
                    view!!.showWatchData(bean)
                }

                override fun onPageSuccess(list: ArrayList<WatchDataBean>?, page: Page?) {
                }
            })
    }

}
