/*
 * Presenter for gas statistics with two parts. Two loaders fetch gas report lists from ApiService
 * off the main thread and hand them to the attached WatchDataView2 on the main thread. The other
 * methods are pure helpers that derive chart axis bounds and totals from those lists. The
 * CircleWatchDataBean helpers for ceilings and percent changes read only indexes 0 to 4, so they
 * need at least five entries.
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
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import kotlin.math.ceil
import kotlin.math.floor

class GasStatPresenter(context: Context?) : BasePresenter<WatchDataView2>(context) {
    /**
     * Rounds the largest of the first five gas counts up to a multiple of 3. For example, a max of
     * 7.5 gives (7.5/3).toInt()=2, then 2*3+3=9. A max of 9 stays 9, and a max of 0 gives 0.
     */
    fun maxGasCeiling(combinedData: ArrayList<CircleWatchDataBean>):Float{
        var all=ArrayList<Float>()
        for (i in 0..4){
            all.add(combinedData[i].totalGasCount.toFloat())
        }
        var maxAmt= Collections.max(all)
        var res=ceil((if(maxAmt%3==0f) {maxAmt.toInt()}else{(maxAmt/3).toInt()*3+3}).toFloat())
        return res
    }

    /**
     * Builds four percentage changes from index 4 toward index 0. Each is (earlier index − later
     * index) / later index × 100. For example, all[4]=50 and all[3]=75 give 50. The method returns
     * the largest change, rounded up.
     */
    fun maxPercentChange(combinedData: ArrayList<CircleWatchDataBean>):Float{
        var all=ArrayList<Float>()
        for (i in 0..4){
            all.add(combinedData[i].totalGasCount.toFloat())
        }
        // percentage change between each pair of adjacent entries
        var perList=ArrayList<Float>()
        // A zero base cannot be a divisor, so this branch divides by the other value. That always
        // yields exactly 100, and two zeros yield 0. The same rule repeats for each pair below.
        if (all[4] == 0f && all[3] != 0f) {
            perList.add((all[3] - all[4]) / all[3] * 100)
        } else if (all[4] == 0f && all[3] ==0f) {
            perList.add(0f)
        } else {
            perList.add((all[3] - all[4]) / all[4] * 100)
        }
        if (all[3] == 0f && all[2] != 0f) {
            perList.add((all[2] - all[3]) / all[2] * 100)
        } else if (all[3] == 0f && all[2] ==0f) {
            perList.add(0f)
        } else {
            perList.add((all[2] - all[3]) / all[3] * 100)
        }
        if (all[2] == 0f && all[1] != 0f) {
            perList.add((all[1] - all[2]) / all[1] * 100)
        }
        else if (all[2] == 0f && all[1] ==0f) {
            perList.add(0f)
        } else {
            perList.add((all[1] - all[2]) / all[2] * 100)
        }
        if (all[1] == 0f && all[0] != 0f) {
            perList.add((all[0] - all[1]) / all[0] * 100)
        } else if (all[1] == 0f && all[0] ==0f) {
            perList.add(0f)
        } else {
            perList.add((all[0] - all[1]) / all[1] * 100)
        }
        // Rounding up keeps the largest change inside the bound, so a top change of 49.2 gives 50.
        var res=ceil(Collections.max(perList))
        return res
    }

    /**
     * Uses the same four changes and zero rules as maxPercentChange but returns the smallest,
     * rounded down, so −33.3 gives −34.
     */
    fun minPercentChange(combinedData: ArrayList<CircleWatchDataBean>):Float{
        var all=ArrayList<Float>()
        for (i in 0..4){
            all.add(combinedData[i].totalGasCount.toFloat())
        }
        // percentage change between each pair of adjacent entries
        var perList=ArrayList<Float>()
        if (all[4] == 0f && all[3] != 0f) {
            perList.add((all[3] - all[4]) / all[3] * 100)
        } else if (all[4] == 0f && all[3] ==0f) {
            perList.add(0f)
        } else {
            perList.add((all[3] - all[4]) / all[4] * 100)
        }
        if (all[3] == 0f && all[2] != 0f) {
            perList.add((all[2] - all[3]) / all[2] * 100)
        } else if (all[3] == 0f && all[2] ==0f) {
            perList.add(0f)
        } else {
            perList.add((all[2] - all[3]) / all[3] * 100)
        }
        if (all[2] == 0f && all[1] != 0f) {
            perList.add((all[1] - all[2]) / all[1] * 100)
        }
        else if (all[2] == 0f && all[1] ==0f) {
            perList.add(0f)
        } else {
            perList.add((all[1] - all[2]) / all[2] * 100)
        }
        if (all[1] == 0f && all[0] != 0f) {
            perList.add((all[0] - all[1]) / all[0] * 100)
        } else if (all[1] == 0f && all[0] ==0f) {
            perList.add(0f)
        } else {
            perList.add((all[0] - all[1]) / all[1] * 100)
        }
        var res=floor(Collections.min(perList))
        return res
    }

    /**
     * Applies the multiple-of-3 rounding to the largest non-null totalAmount across the whole
     * list. If the list is empty or every amount is null, Collections.max has nothing to compare
     * and throws NoSuchElementException.
     */
    fun maxAmountCeiling(list:ArrayList<WatchDataBean>?): Float {
        var all=ArrayList<Float>()
        for (i in list!!.indices){
            if (list[i].totalAmount != null){
                all.add(list[i].totalAmount?.toFloat()!!)
            }
        }
        var maxAmt= Collections.max(all)
        var res=ceil((if(maxAmt%3==0f) {maxAmt.toInt()}else{(maxAmt/3).toInt()*3+3}).toFloat())

        return res
    }

    /**
     * Sums totalAmount over every entry. Unlike maxAmountCeiling it does not skip nulls, so the
     * list and every amount must be non-null.
     */
    fun totalAmount(list:ArrayList<WatchDataBean>?):Float{
        var amount=0f
        for (i in list!!.indices){
                amount += list[i].totalAmount!!.toFloat()

        }
        return amount
    }

    /**
     * Sums every entry, not only the first five used by the ceiling and percent helpers.
     */
    fun totalGasCount(combinedData: ArrayList<CircleWatchDataBean>): Float {
        var amount=0f
        for (i in combinedData.indices){
            amount += combinedData[i].totalGasCount.toFloat()

        }
        return amount
    }
    /**
     * Requests the sequential "GAS" report for queryDate with the current token, doing the network
     * work on the io scheduler. On failure it shows the message as a toast, and on success it
     * passes the list to showCircleWatchData.
     */
    fun loadGasData(queryDate:String){
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/")
                .getSequentialEnergyReport(UserUtil.getToken(), "GAS",queryDate, 1)
               ?.observeOn(AndroidSchedulers.mainThread())
               ?.subscribeOn(Schedulers.io())?.subscribe(object :ResultCallback<ArrayList<CircleWatchDataBean>>(context){
                   override fun onFailure(message: String?, flag: Boolean) {
                       ToastUtils.show(message)
                   }

                   override fun onSuccess(result: ArrayList<CircleWatchDataBean>?) {
                       // The view can detach before the response arrives, so the result is dropped
                       // in that case.
                       if (view == null)
                           return
                       view!!.showCircleWatchData(result)

                   }

                   // Paged results are ignored for this request.
                   override fun onPageSuccess(result: ArrayList<CircleWatchDataBean>?, page: Page?) {

                   }

               })
    }
    /**
     * Same flow as loadGasData, but it calls getEnergyReport and delivers the list to
     * showWatchData.
     */
    fun loadWatchData(queryDate:String){
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/")
                .getEnergyReport(UserUtil.getToken(), "GAS",queryDate, 1)
               ?.observeOn(AndroidSchedulers.mainThread())
               ?.subscribeOn(Schedulers.io())?.subscribe(object :ResultCallback<ArrayList<WatchDataBean>>(context){
                   override fun onFailure(message: String?, flag: Boolean) {
                       ToastUtils.show(message)
                   }

                   override fun onSuccess(result: ArrayList<WatchDataBean>?) {
                       if (view == null)
                           return
                       view!!.showWatchData(result)

                   }

                   override fun onPageSuccess(result: ArrayList<WatchDataBean>?, page: Page?) {

                   }

               })
    }

}
