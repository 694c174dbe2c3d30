/*
 * Loads repair statistics for a RepairView and computes a chart axis ceiling from them. Both
 * loaders build the service, run the call on an IO scheduler and deliver the result on the main
 * thread. A successful result goes to the view only if one is still attached, and a failure
 * message is shown as a toast. calculateAxisMax does no request and works on the RepairDataBean
 * list type that loadRepairData delivers.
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
import com.alverel.wisdomfactory.main.bean.BuildingRepairData
import com.alverel.wisdomfactory.main.bean.RepairDataBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.Collections
import io.reactivex.rxjava3.schedulers.Schedulers

class RepairStatisticsPresenter(context: Context?) : BasePresenter<RepairView>(context) {

  /**
   * 获取报修完成柱状图最大值（向上取到 3 的倍数）
   */
  fun calculateAxisMax(repairDataBeans: ArrayList<RepairDataBean>?): Float {
    // Both counts of every item go into one list, so the ceiling covers the taller bar of any
    // pair.
    val useCounts = ArrayList<Float>()
    repairDataBeans!!.forEach {
      useCounts.add(it.repairCount.toFloat())
      useCounts.add(it.reportCount.toFloat())
    }
    // Throws NoSuchElementException on an empty list; a null list already fails at the !! above.
    val max = Collections.max(useCounts)
    // For example, a max of 7 gives (2 + 1) * 3 = 9, while 9 stays 9 and 0 stays 0.
    val x = if ((max % 3).toInt() == 0) {
      max.toInt()
    } else {
      ((max / 3).toInt() + 1) * 3
    }
    return x.toFloat()
  }

  /**
   * 加载报修数据
   */
  fun loadRepairData() {
    HttpServiceFactory
      .create(ApiService::class.java, "https://monitor.api.example/application/2.1.3v/")
      ?.getRepairCount(UserUtil.getToken(), 7)
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribeOn(Schedulers.io())
      ?.subscribe(object : ResultCallback<ArrayList<RepairDataBean>?>(context) {
        override fun onSuccess(`object`: ArrayList<RepairDataBean>?) {
          // The view is checked only when the response arrives, not before the request is sent.
          this.takeIf {
            view != null
          } ?: return
          view!!.showRepairList(`object`)
        }

        override fun onPageSuccess(`object`: ArrayList<RepairDataBean>?, page: Page?) {}
        override fun onFailure(error: String?, resultTag: Boolean) {
          ToastUtils.show(error)
        }
      })
  }

  /**
   * 加载报修详情数据
   */
  fun loadBuildingRepairData() {
    HttpServiceFactory
      .create(ApiService::class.java, "https://monitor.api.example/application/2.1.3v/")
      ?.getBuildingRepairReport(UserUtil.getToken())
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribeOn(Schedulers.io())
      ?.subscribe(object : ResultCallback<BuildingRepairData?>(context) {
        override fun onSuccess(`object`: BuildingRepairData?) {
          this.takeIf {
            view != null
          } ?: return
          view!!.showRepairData(`object`)
        }

        override fun onPageSuccess(`object`: BuildingRepairData?, page: Page?) {}
        override fun onFailure(error: String?, resultTag: Boolean) {
          ToastUtils.show(error)
        }
      })
  }
}
