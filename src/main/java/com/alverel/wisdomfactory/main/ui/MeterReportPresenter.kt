package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.mvp.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.framework.widget.charting.data.Entry
import com.alverel.wisdomfactory.framework.widget.charting.data.LineDataSet
import com.alverel.wisdomfactory.framework.widget.h.e.b.f_2
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.Collections

/**
 * Presenter for the meter report screen. Fetches meter data for the current user and builds the
 * chart inputs. Network results reach the view only while it is attached; a detached presenter
 * drops them.
 */
class MeterReportPresenter constructor(context: Context?) : BasePresenter<WatchDataView4>(context) {

    // 每条数据各楼（车间 行政与研发 中央仓库 配电站 原材料仓 物流楼 绿化）合计的最大值；能被 3 整除时取整，否则进到下一个 3 的倍数
    fun maxAmountCeiling(watchDataList: ArrayList<WatchDataBean>?): Float {
        var amountList = ArrayList<Float>()
        // A null list, or a null building field in any entry (the `!!` below), throws
        // NullPointerException. No entry is skipped.
        for (dataIndex in watchDataList!!.indices) {
            var amount = 0f
            amount += watchDataList[dataIndex].centralWarehouseData!!.toFloat()
            amount += watchDataList[dataIndex].logisticsBuildingData!!.toFloat()
            amount += watchDataList[dataIndex].powerHouseData!!.toFloat()
            amount += watchDataList[dataIndex].rawMaterialsHouseData!!.toFloat()
            amount += watchDataList[dataIndex].rdBuildingData!!.toFloat()
            amount += watchDataList[dataIndex].workshopData!!.toFloat()
            // This is the same seven-field sum that the top curve of createSevenLineDataSets
            // plots. The value returned here therefore covers that chart's highest point.
            amount += watchDataList[dataIndex].landscapingData!!.toFloat()

            amountList.add(amount)
        }
        // Collections.max throws NoSuchElementException on an empty collection. An empty
        // watchDataList therefore fails here instead of returning 0.
        val result = Collections.max(amountList)

        // The remainder is cast to Int before the test. For whole-number maxima: 9 gives 9, and 0
        // gives 0.
        if ((result % 3).toInt() == 0) {
            return result.toInt().toFloat()
        } else {
            // Integer division then one extra step rounds up to the next multiple of 3. For a max
            // of 10: 10 / 3 = 3.33, toInt is 3, and 3 + 3 * 3 = 12. For 11: 3 + 9 = 12 as well.
            return (3 + (result / 3).toInt() * 3).toFloat()
        }
    }

    /**
     * Largest non-null totalAmount, rounded up to a multiple of 3 in the same way as
     * maxAmountCeiling. Entries with a null totalAmount are skipped instead of throwing.
     */
    fun maxPercentChange(watchDataList: ArrayList<WatchDataBean>?): Float {
        var amountList = ArrayList<Float>()
        for (dataIndex in watchDataList!!.indices) {
            val totalAmount = watchDataList[dataIndex].totalAmount
            if (totalAmount != null) {
                amountList.add(totalAmount.toFloat())
            }

        }

        // If every entry has a null totalAmount, amountList is empty and Collections.max throws
        // NoSuchElementException. This also happens for an empty input list.
        val result = Collections.max(amountList)
        if ((result % 3).toInt() == 0) {
            return result.toInt().toFloat()
        } else {
            return (3 + (result / 3).toInt() * 3).toFloat()
        }
    }

    /**
     * Picks the largest non-null usedCount with Collections.max, then rounds it up to a multiple
     * of 3 like the methods above. Entries with a null usedCount are left out.
     */
    fun minPercentChange(watchDataList: ArrayList<WatchDataBean>?): Float {
        var amountList = ArrayList<Float>()
        for (dataIndex in watchDataList!!.indices) {

            val usedCount = watchDataList[dataIndex].usedCount
            if (usedCount != null) {
                amountList.add(usedCount.toFloat())
            }

        }

        // Throws NoSuchElementException when no entry has a non-null usedCount.
        val result = Collections.max(amountList)
        if ((result % 3).toInt() == 0) {
            return result.toInt().toFloat()
        } else {
            return (3 + (result / 3).toInt() * 3).toFloat()
        }
    }

    // 每条数据各楼（不含绿化）合计的最大值；能被 3 整除时取整，否则进到下一个 3 的倍数
    fun maxGasCeiling(watchDataList: ArrayList<WatchDataBean>?): Float {
        // The sum leaves out landscapingData, so it matches the top curve of createSixLineDataSets
        // rather than the seven-building chart.
        var amountList = ArrayList<Float>()
        for (dataIndex in watchDataList!!.indices) {
            var amount = 0f
            amount += watchDataList[dataIndex].centralWarehouseData!!.toFloat()
            amount += watchDataList[dataIndex].logisticsBuildingData!!.toFloat()
            amount += watchDataList[dataIndex].powerHouseData!!.toFloat()
            amount += watchDataList[dataIndex].rawMaterialsHouseData!!.toFloat()
            amount += watchDataList[dataIndex].rdBuildingData!!.toFloat()
            amount += watchDataList[dataIndex].workshopData!!.toFloat()
            // A null in any of the six fields throws NullPointerException. An entry is never
            // skipped here, unlike in the percent methods.
            amountList.add((amount))
        }
        val result = Collections.max(amountList)
        if ((result % 3).toInt() == 0) {
            return result.toInt().toFloat()
        } else {
            return (3 + (result / 3).toInt() * 3).toFloat()
        }
    }

    /**
     * Requests detail data for one meter type and hands it to view.showWatchDetail. The same
     * meterTypeEnum is passed back so the view receives the type the request was made with.
     */
    fun loadGasData(meterTypeEnum: String){

        // A service is created for every call, with the base URL given here. Results are observed
        // on the Android main thread, so the callbacks below may touch the view directly. Because
        // of the `?.` chain, a null return from getWatchDetail means nothing is subscribed and no
        // callback, toast or view update happens.
        HttpServiceFactory
                .create(ApiService::class.java, "https://monitor.factory.example/application/2.1.3v/")
                .getWatchDetail(
                        UserUtil.getUserId(),
                        meterTypeEnum
                )
                ?.observeOn(
                        AndroidSchedulers.mainThread()
                )
                ?.subscribeOn(f.a.a.f.b.e())
                ?.subscribe(object : ResultCallback<WatchDataBean>(context) {
                    // This request's paged callback is left empty, so a paged delivery never
                    // reaches the view.
                    override fun onPageSuccess(result: WatchDataBean?, page: Page?) {
                    }

                    // On failure only a toast is shown. The view is not told, so it keeps whatever
                    // it displayed before.
                    override fun onError(msg: String?, flag: Boolean) {
                        ToastUtils.show(msg)
                    }

                    override fun onSuccess(result: WatchDataBean?) {
                        // A response can arrive after the view has been detached. Returning early
                        // avoids the `!!` below throwing in that case.
                        if (view == null) return
                        view!!.showWatchDetail(result, meterTypeEnum)

                    }

                })
    }

    /**
     * Requests the list used by the line-chart builders, passing the meter type and 7. Those
     * builders read exactly indices 0 to 6. Any list shorter than seven makes them throw
     * IndexOutOfBoundsException.
     */
    fun loadWatchData(meterTypeEnum:String) {
        HttpServiceFactory
                .create(ApiService::class.java, "https://monitor.factory.example/application/2.1.3v/")
                .getWatchDataList(
                        UserUtil.getUserId(),
                        meterTypeEnum,
                        7

                )
                ?.observeOn(
                        AndroidSchedulers.mainThread()
                )
                ?.subscribeOn(f.a.a.f.b.e())
                ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {
                    // The paged callback is empty here too. Only onSuccess forwards the list.
                    override fun onPageSuccess(result: ArrayList<WatchDataBean>?, page: Page?) {
                    }

                    // Errors are only toasted. showWatchData is not called, so the chart is not
                    // cleared.
                    override fun onError(msg: String?, flag: Boolean) {
                        ToastUtils.show(msg)
                    }

                    override fun onSuccess(result: ArrayList<WatchDataBean>?) {
                        // Guards against a response arriving after detach, which would otherwise
                        // make view!! throw.
                        if (view == null) return
                        // The list is forwarded as received. A null or short result is not checked
                        // here, so anything that builds charts from it must cope with that.
                        view!!.showWatchData(result,meterTypeEnum)

                    }

                })
    }

    // 逐楼累加的堆叠曲线，返回时总量曲线在前、车间曲线在后
    fun createSixLineDataSets(
        watchDataList:ArrayList<WatchDataBean>?,
        buildings: ArrayList<String>
        ,colors: IntArray,
        fillColors:IntArray
    ): ArrayList<f_2> {

        //车间
        val workShopWatchDataList:ArrayList<Entry> = ArrayList()
        // Reads exactly entries 0 to 6 of watchDataList. Entries past index 6 are ignored, and
        // fewer than seven throws IndexOutOfBoundsException. A null list or a null field throws
        // NullPointerException.
        workShopWatchDataList.add(Entry(0f,watchDataList!![0].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat()))
        // buildings, colors and fillColors are indexed 0 to 5 here, so each needs at least six
        // items. Index i labels and colours the i-th cumulative curve, counted from workshop
        // alone.
        val workShopSet = LineDataSet(workShopWatchDataList,buildings[0])
        // 0.5 dp converted to pixels for the current screen density, so the value looks the same
        // across devices.
        workShopSet.g2(DensityUtils.dipToPx(context, 0.5f))
        workShopSet.t2(DensityUtils.dipToPx(context, 0.5f))
        workShopSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        workShopSet.v2(0.2f)
        workShopSet.d2(100)
        workShopSet.r0(true)
        workShopSet.x2(false)
        workShopSet.b1(false)
        // colors[i] is passed to both y1 and n2, and fillColors[i] only to e2. Each curve
        // therefore uses one colour pair.
        workShopSet.y1(colors[0])
        workShopSet.e2(fillColors[0])
        workShopSet.n2(colors[0])
        workShopSet.w2(false)

        //行政与研发
        val oneWatchDataList:ArrayList<Entry> = ArrayList()
        // Each curve is a running total. This one adds the R&D building to the workshop. With
        // workshop 2 and R&D 3 at an x, this point is 5 and the workshop curve is 2.
        oneWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat()))

        val oneSet = LineDataSet(oneWatchDataList,buildings[1])
        oneSet.g2(DensityUtils.dipToPx(context, 0.5f))
        oneSet.t2(DensityUtils.dipToPx(context, 0.5f))
        oneSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        oneSet.v2(0.2f)
        oneSet.d2(100)
        oneSet.r0(true)
        oneSet.x2(false)
        oneSet.b1(false)
        oneSet.y1(colors[1])
        oneSet.e2(fillColors[1])
        oneSet.n2(colors[1])
        oneSet.w2(false)

        //中央仓库
        val twoWatchDataList:ArrayList<Entry> = ArrayList()

        // Adds the central warehouse to the previous running total. With central warehouse 1 as
        // well, the point is 2 + 3 + 1 = 6. The order of addition is fixed: workshop, R&D, central
        // warehouse, power house, raw materials, logistics.
        twoWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() +watchDataList[0].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat()))

        val twoSet = LineDataSet(twoWatchDataList,buildings[2])
        twoSet.g2(DensityUtils.dipToPx(context, 0.5f))
        twoSet.t2(DensityUtils.dipToPx(context, 0.5f))
        twoSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        twoSet.v2(0.2f)
        twoSet.d2(100)
        twoSet.r0(true)
        twoSet.x2(false)
        twoSet.b1(false)
        twoSet.y1(colors[2])
        twoSet.e2(fillColors[2])
        twoSet.n2(colors[2])
        twoSet.w2(false)

        //配电站
        val threeWatchDataList:ArrayList<Entry> = ArrayList()
        // Running total plus the power house. Every curve is at least as high as the one before it
        // at each x, because each one adds a further field.
        threeWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat()))

        val threeSet = LineDataSet(threeWatchDataList,buildings[3])
        threeSet.g2(DensityUtils.dipToPx(context, 0.5f))
        threeSet.t2(DensityUtils.dipToPx(context, 0.5f))
        threeSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        threeSet.v2(0.2f)
        threeSet.d2(100)
        threeSet.r0(true)
        threeSet.x2(false)
        threeSet.b1(false)
        threeSet.y1(colors[3])
        threeSet.e2(fillColors[3])
        threeSet.n2(colors[3])
        threeSet.w2(false)

        //原材料
        val fourWatchDataList:ArrayList<Entry> = ArrayList()
        fourWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat() + watchDataList[0].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat() + watchDataList[1].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat() + watchDataList[2].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()  + watchDataList[3].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat() + watchDataList[4].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat() + watchDataList[5].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat() + watchDataList[6].rawMaterialsHouseData!!.toFloat()))


        val fourSet = LineDataSet(fourWatchDataList,buildings[4])
        fourSet.g2(DensityUtils.dipToPx(context, 0.5f))
        fourSet.t2(DensityUtils.dipToPx(context, 0.5f))
        fourSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        fourSet.v2(0.2f)
        fourSet.d2(100)
        fourSet.r0(true)
        fourSet.x2(false)
        fourSet.b1(false)
        fourSet.y1(colors[4])
        fourSet.e2(fillColors[4])
        fourSet.n2(colors[4])
        fourSet.w2(false)

        //物流
        val fiveWatchDataList:ArrayList<Entry> = ArrayList()
        // Top curve: the sum of all six fields, the same sum maxGasCeiling takes. The y-axis
        // ceiling from maxGasCeiling therefore covers this curve.
        fiveWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat() + watchDataList[0].rawMaterialsHouseData!!.toFloat() + watchDataList[0].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat() + watchDataList[1].rawMaterialsHouseData!!.toFloat() + watchDataList[1].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat() + watchDataList[2].rawMaterialsHouseData!!.toFloat() + watchDataList[2].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()  + watchDataList[3].rawMaterialsHouseData!!.toFloat() + watchDataList[3].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat() + watchDataList[4].rawMaterialsHouseData!!.toFloat() + watchDataList[4].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat() + watchDataList[5].rawMaterialsHouseData!!.toFloat() + watchDataList[5].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat() + watchDataList[6].rawMaterialsHouseData!!.toFloat() + watchDataList[6].logisticsBuildingData!!.toFloat()))

        val fiveSet = LineDataSet(fiveWatchDataList,buildings[5])
        fiveSet.g2(DensityUtils.dipToPx(context, 0.5f))
        fiveSet.t2(DensityUtils.dipToPx(context, 0.5f))
        fiveSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        fiveSet.v2(0.2f)
        fiveSet.d2(100)
        fiveSet.r0(true)
        fiveSet.x2(false)
        fiveSet.b1(false)
        fiveSet.y1(colors[5])
        fiveSet.e2(fillColors[5])
        fiveSet.n2(colors[5])
        fiveSet.w2(false)

        // Returned in reverse of construction order. Index 0 is the six-building total and the
        // last index is workshop alone. List position therefore does not match the
        // buildings/colors index: list item k uses buildings[5 - k].
        val dataSets = ArrayList<f_2>()
        dataSets.add(fiveSet)
        dataSets.add(fourSet)
        dataSets.add(threeSet)
        dataSets.add(twoSet)
        dataSets.add(oneSet)
        dataSets.add(workShopSet)

        return dataSets
    }

    // 逐楼累加的堆叠曲线（含绿化），返回时总量曲线在前、车间曲线在后
    fun createSevenLineDataSets(
        watchDataList:ArrayList<WatchDataBean>?,
        buildings: ArrayList<String>
        ,colors: IntArray,
        fillColors:IntArray
    ): List<com.alverel.wisdomfactory.framework.widget.h.e.b.f_2> {

        //车间
        val workShopWatchDataList:ArrayList<Entry> = ArrayList()
        // Same rule as the six-curve version: exactly entries 0 to 6 are read, so fewer than seven
        // throws IndexOutOfBoundsException. buildings, colors and fillColors need at least seven
        // items each here.
        workShopWatchDataList.add(Entry(0f,watchDataList!![0].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat()))
        // Index 0 of buildings, colors and fillColors belongs to the workshop curve, the lowest
        // running total.
        val workShopSet = LineDataSet(workShopWatchDataList,buildings[0])
        // 0.5 dp converted to pixels, as in the six-curve builder.
        workShopSet.g2(DensityUtils.dipToPx(context, 0.5f))
        workShopSet.t2(DensityUtils.dipToPx(context, 0.5f))
        workShopSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        workShopSet.v2(0.2f)
        workShopSet.d2(100)
        workShopSet.r0(true)
        workShopSet.x2(false)
        workShopSet.b1(false)
        workShopSet.y1(colors[0])
        workShopSet.n2(colors[0])
        workShopSet.e2(fillColors[0])

        workShopSet.w2(false)

        //行政与研发
        val oneWatchDataList:ArrayList<Entry> = ArrayList()
        // Running total of workshop and R&D. The accumulation order is the same as in
        // createSixLineDataSets, so the first six curves here match that method's curves point for
        // point.
        oneWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat()))

        val oneSet = LineDataSet(oneWatchDataList,buildings[1])
        oneSet.g2(DensityUtils.dipToPx(context, 0.5f))
        oneSet.t2(DensityUtils.dipToPx(context, 0.5f))
        oneSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        oneSet.v2(0.2f)
        oneSet.d2(100)
        oneSet.r0(true)
        oneSet.x2(false)
        oneSet.b1(false)
        oneSet.y1(colors[1])
        oneSet.e2(fillColors[1])
        oneSet.n2(colors[1])
        oneSet.w2(false)

        //中央仓库
        val twoWatchDataList:ArrayList<Entry> = ArrayList()

        // Running total plus the central warehouse.
        twoWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() +watchDataList[0].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat()))

        val twoSet = LineDataSet(twoWatchDataList,buildings[2])
        twoSet.g2(DensityUtils.dipToPx(context, 0.5f))
        twoSet.t2(DensityUtils.dipToPx(context, 0.5f))
        twoSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        twoSet.v2(0.2f)
        twoSet.d2(100)
        twoSet.r0(true)
        twoSet.x2(false)
        twoSet.b1(false)
        twoSet.y1(colors[2])
        twoSet.e2(fillColors[2])
        twoSet.n2(colors[2])
        twoSet.w2(false)

        //配电站
        val threeWatchDataList:ArrayList<Entry> = ArrayList()
        // Running total plus the power house.
        threeWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat()))

        val threeSet = LineDataSet(threeWatchDataList,buildings[3])
        threeSet.g2(DensityUtils.dipToPx(context, 0.5f))
        threeSet.t2(DensityUtils.dipToPx(context, 0.5f))
        threeSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        threeSet.v2(0.2f)
        threeSet.d2(100)
        threeSet.r0(true)
        threeSet.x2(false)
        threeSet.b1(false)
        threeSet.y1(colors[3])
        threeSet.e2(fillColors[3])
        threeSet.n2(colors[3])
        threeSet.w2(false)

        //原材料
        val fourWatchDataList:ArrayList<Entry> = ArrayList()
        // Running total plus raw materials.
        fourWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat() + watchDataList[0].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat() + watchDataList[1].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat() + watchDataList[2].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()  + watchDataList[3].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat() + watchDataList[4].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat() + watchDataList[5].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat() + watchDataList[6].rawMaterialsHouseData!!.toFloat()))


        val fourSet = LineDataSet(fourWatchDataList,buildings[4])
        fourSet.g2(DensityUtils.dipToPx(context, 0.5f))
        fourSet.t2(DensityUtils.dipToPx(context, 0.5f))
        fourSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        fourSet.v2(0.2f)
        fourSet.d2(100)
        fourSet.r0(true)
        fourSet.x2(false)
        fourSet.b1(false)
        fourSet.y1(colors[4])
        fourSet.e2(fillColors[4])
        fourSet.n2(colors[4])
        fourSet.w2(false)

        //物流
        val fiveWatchDataList:ArrayList<Entry> = ArrayList()
        // Running total of the six building fields. It matches the top curve of the six-curve
        // chart.
        fiveWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat() + watchDataList[0].rawMaterialsHouseData!!.toFloat() + watchDataList[0].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat() + watchDataList[1].rawMaterialsHouseData!!.toFloat() + watchDataList[1].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat() + watchDataList[2].rawMaterialsHouseData!!.toFloat() + watchDataList[2].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()  + watchDataList[3].rawMaterialsHouseData!!.toFloat() + watchDataList[3].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat() + watchDataList[4].rawMaterialsHouseData!!.toFloat() + watchDataList[4].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat() + watchDataList[5].rawMaterialsHouseData!!.toFloat() + watchDataList[5].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat() + watchDataList[6].rawMaterialsHouseData!!.toFloat() + watchDataList[6].logisticsBuildingData!!.toFloat()))

        val fiveSet = LineDataSet(fiveWatchDataList,buildings[5])
        fiveSet.g2(DensityUtils.dipToPx(context, 0.5f))
        fiveSet.t2(DensityUtils.dipToPx(context, 0.5f))
        fiveSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        fiveSet.v2(0.2f)
        fiveSet.d2(100)
        fiveSet.r0(true)
        fiveSet.x2(false)
        fiveSet.b1(false)
        fiveSet.y1(colors[5])
        fiveSet.e2(fillColors[5])
        fiveSet.n2(colors[5])
        fiveSet.w2(false)

        //绿化
        val sixWatchDataList:ArrayList<Entry> = ArrayList()
        // Top curve: the six-building total plus landscaping. This is the same seven-field sum
        // maxAmountCeiling takes, so that ceiling covers this curve.
        sixWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat() + watchDataList[0].rawMaterialsHouseData!!.toFloat() + watchDataList[0].logisticsBuildingData!!.toFloat() + watchDataList[0].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat() + watchDataList[1].rawMaterialsHouseData!!.toFloat() + watchDataList[1].logisticsBuildingData!!.toFloat() + watchDataList[1].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat() + watchDataList[2].rawMaterialsHouseData!!.toFloat() + watchDataList[2].logisticsBuildingData!!.toFloat() + watchDataList[2].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()  + watchDataList[3].rawMaterialsHouseData!!.toFloat() + watchDataList[3].logisticsBuildingData!!.toFloat() + watchDataList[3].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat() + watchDataList[4].rawMaterialsHouseData!!.toFloat() + watchDataList[4].logisticsBuildingData!!.toFloat() + watchDataList[4].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat() + watchDataList[5].rawMaterialsHouseData!!.toFloat() + watchDataList[5].logisticsBuildingData!!.toFloat() + watchDataList[5].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat() + watchDataList[6].rawMaterialsHouseData!!.toFloat() + watchDataList[6].logisticsBuildingData!!.toFloat() + watchDataList[6].landscapingData!!.toFloat()))

        // buildings[6], colors[6] and fillColors[6] are used only by this seven-curve variant.
        val sixSet = LineDataSet(sixWatchDataList,buildings[6])
        sixSet.g2(DensityUtils.dipToPx(context, 0.5f))
        sixSet.t2(DensityUtils.dipToPx(context, 0.5f))
        sixSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        sixSet.v2(0.2f)
        sixSet.d2(100)
        sixSet.r0(true)
        sixSet.x2(false)
        sixSet.b1(false)
        sixSet.y1(colors[6])
        sixSet.e2(fillColors[6])
        sixSet.n2(colors[6])
        sixSet.w2(false)


        // Reverse of construction order. Index 0 is the seven-field total and the last index is
        // workshop alone, so list item k uses buildings[6 - k].
        val dataSets = ArrayList<com.alverel.wisdomfactory.framework.widget.h.e.b.f_2>()
        dataSets.add(sixSet)
        dataSets.add(fiveSet)
        dataSets.add(fourSet)
        dataSets.add(threeSet)
        dataSets.add(twoSet)
        dataSets.add(oneSet)
        dataSets.add(workShopSet)

        return dataSets
    }
}
