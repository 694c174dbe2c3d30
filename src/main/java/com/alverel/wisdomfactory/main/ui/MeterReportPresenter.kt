/*
 * Prepares meter readings for a report screen: it fetches data over HTTP and hands it to the view,
 * and it turns lists of WatchDataBean into stacked line curves and rounded axis maxima.
 * loadGasData and loadWatchData each build a fresh ApiService, run the request on the io
 * scheduler, and deliver the result to the view on the Android main thread; a failure message is
 * shown as a toast instead. The two chart builders read list entries 0 to 6 as x positions 0 to 6
 * and add the per-building fields one after another, so each curve equals the one below it plus
 * one more building. The four max helpers reduce a list to its largest value and round it up to a
 * multiple of 3; maxGasCeiling and maxAmountCeiling sum the same fields as the top curve of the
 * six- and seven-curve builders. The presenter keeps no state of its own between calls; it reads
 * only the context and view that it gets from BasePresenter.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.framework.widget.charting.data.Entry
import com.alverel.wisdomfactory.framework.widget.charting.data.LineDataSet
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.Collections
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The nullable Context goes straight to BasePresenter, and WatchDataView4 is the view type whose
 * showWatchDetail and showWatchData receive the fetched results.
 */
class MeterReportPresenter constructor(context: Context?) : BasePresenter<WatchDataView4>(context) {

    // 每条数据各楼（车间 行政与研发 中央仓库 配电站 原材料仓 物流楼 绿化）合计的最大值；能被 3 整除时取整，否则进到下一个 3 的倍数
    fun maxAmountCeiling(watchDataList: ArrayList<WatchDataBean>?): Float {
        // One sum is built per entry and then the largest sum is kept. The seven fields are the
        // ones stacked into the top, landscaping curve of createSevenLineDataSets, so before
        // rounding the result is that curve's highest value. A null list throws at the !! on the
        // loop. An empty list leaves amountList empty, so Collections.max throws
        // NoSuchElementException.
        var amountList = ArrayList<Float>()
        // Entries are visited by index and every entry adds exactly one sum, so amountList ends up
        // the same size as the input.
        for (dataIndex in watchDataList!!.indices) {
            var amount = 0f
            // Each field is forced non-null with !! before toFloat, so one null field in any entry
            // throws instead of counting as zero.
            amount += watchDataList[dataIndex].centralWarehouseData!!.toFloat()
            amount += watchDataList[dataIndex].logisticsBuildingData!!.toFloat()
            amount += watchDataList[dataIndex].powerHouseData!!.toFloat()
            amount += watchDataList[dataIndex].rawMaterialsHouseData!!.toFloat()
            amount += watchDataList[dataIndex].rdBuildingData!!.toFloat()
            amount += watchDataList[dataIndex].workshopData!!.toFloat()
            amount += watchDataList[dataIndex].landscapingData!!.toFloat()

            // The sums are boxed into the list so that Collections.max can compare them by their
            // natural order.
            amountList.add(amount)
        }
        // Collections.max compares with Float.compareTo, which ranks NaN above every number. A NaN
        // sum therefore becomes the result, and the rule below turns it into 3.
        val result = Collections.max(amountList)

        // The remainder is tested as a Float, so only exact multiples of 3 are kept. For
        // whole-number maxima: 9 gives 9, and 0 gives 0.
        if (result % 3 == 0f) {
            return result.toInt().toFloat()
        } else {
            // Any other value goes up to the next multiple of 3 above it. 10 gives 3 + 3 * 3 = 12,
            // and 7.5 gives 3 + 2 * 3 = 9. toInt truncates toward zero, so a negative maximum such
            // as -4 gives 3 + (-1) * 3 = 0.
            return (3 + (result / 3).toInt() * 3).toFloat()
        }
    }

    /**
     * Returns the largest non-null totalAmount, rounded up to a multiple of 3 by the same rule as
     * maxAmountCeiling; for example, 20 gives 3 + 6 * 3 = 21. Unlike the two summing helpers, it
     * skips an entry whose totalAmount is null instead of throwing. If the list is empty, or every
     * totalAmount is null, amountList stays empty and Collections.max throws
     * NoSuchElementException.
     */
    fun getMaxTotalAmount(watchDataList: ArrayList<WatchDataBean>?): Float {
        var amountList = ArrayList<Float>()
        // The list itself is still forced non-null here, so a null argument throws before any
        // entry is read.
        for (dataIndex in watchDataList!!.indices) {
            val totalAmount = watchDataList[dataIndex].totalAmount
            // totalAmount is a local val, so the null check smart-casts it and toFloat needs no
            // !!.
            if (totalAmount != null) {
                amountList.add(totalAmount.toFloat())
            }

        }

        // Only present values reach this point, so a single non-null entry among nulls is enough
        // for a result.
        val result = Collections.max(amountList)
        if (result % 3 == 0f) {
            return result.toInt().toFloat()
        } else {
            return (3 + (result / 3).toInt() * 3).toFloat()
        }
    }

    /**
     * Applies the same steps as getMaxTotalAmount to usedCount. Null counts are skipped, and the
     * largest remaining count is rounded up to a multiple of 3: 4 gives 3 + 1 * 3 = 6, while 6
     * stays 6. An empty or all-null list makes Collections.max throw NoSuchElementException.
     */
    fun getMaxUsedCount(watchDataList: ArrayList<WatchDataBean>?): Float {
        var amountList = ArrayList<Float>()
        for (dataIndex in watchDataList!!.indices) {

            // The value is read once into a local, so the null check and the conversion see the
            // same value.
            val usedCount = watchDataList[dataIndex].usedCount
            if (usedCount != null) {
                amountList.add(usedCount.toFloat())
            }

        }

        val result = Collections.max(amountList)
        if (result % 3 == 0f) {
            return result.toInt().toFloat()
        } else {
            return (3 + (result / 3).toInt() * 3).toFloat()
        }
    }

    // 每条数据各楼（不含绿化）合计的最大值；能被 3 整除时取整，否则进到下一个 3 的倍数
    fun maxGasCeiling(watchDataList: ArrayList<WatchDataBean>?): Float {
        // Uses the same reduction as maxAmountCeiling but over six fields, leaving out
        // landscapingData. These six are the fields stacked into the top, logistics curve of
        // createSixLineDataSets. Example: per-entry sums of 4, 11 and 8 give a maximum of 11,
        // which is not divisible by 3 and rounds up to 3 + 3 * 3 = 12.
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
            // skipped here, unlike in getMaxTotalAmount and getMaxUsedCount.
            amountList.add((amount))
        }
        // As in the other three helpers, an empty list throws NoSuchElementException here.
        val result = Collections.max(amountList)
        if (result % 3 == 0f) {
            return result.toInt().toFloat()
        } else {
            return (3 + (result / 3).toInt() * 3).toFloat()
        }
    }

    /**
     * Fetches one WatchDataBean for the current user id and the given meter type, then passes it
     * to the view's showWatchDetail together with the same meterTypeEnum, so the view can tell
     * which meter type the data belongs to.
     */
    fun loadGasData(meterTypeEnum: String){

        // A service is created for every call, with the base URL given here. Results are observed
        // on the Android main thread, so the callbacks below may touch the view directly. Because
        // of the `?.` chain, a null return from getDailyEnergy means nothing is subscribed and no
        // callback, toast or view update happens.
        HttpServiceFactory
                .create(ApiService::class.java, "https://monitor.factory.example/application/2.1.3v/")
                .getDailyEnergy(
                        UserUtil.getUserId(),
                        meterTypeEnum
                )
                ?.observeOn(
                        AndroidSchedulers.mainThread()
                )
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<WatchDataBean>(context) {
                    // Left empty, so anything ResultCallback delivers through the paged path is
                    // not shown.
                    override fun onPageSuccess(result: WatchDataBean?, page: Page?) {
                    }

                    // The message goes to a toast and the view is not told; flag is not read.
                    override fun onFailure(msg: String?, flag: Boolean) {
                        ToastUtils.show(msg)
                    }

                    // Runs on the main thread because of the observeOn step. result may be null
                    // and is passed on unchanged.
                    override fun onSuccess(result: WatchDataBean?) {
                        // With no view there is nothing to update, so the result is dropped; the
                        // !! on the next line relies on this check.
                        if (view == null) return
                        view!!.showWatchDetail(result, meterTypeEnum)

                    }

                })
    }

    /**
     * Requests a list of WatchDataBean through getEnergyByPeriod and hands it to showWatchData
     * with the same meterTypeEnum. The chain matches loadGasData: a new service for each call, and
     * nothing is subscribed if the request method returns null. subscribeOn still puts the request
     * on the io scheduler even though it comes after observeOn, because it acts on subscription,
     * not on where items are delivered.
     */
    fun loadWatchData(meterTypeEnum:String) {
        // The third argument is fixed at 7. Both chart builders read list indices 0 to 6, so any
        // list they receive needs at least seven entries.
        HttpServiceFactory
                .create(ApiService::class.java, "https://monitor.factory.example/application/2.1.3v/")
                .getEnergyByPeriod(
                        UserUtil.getUserId(),
                        meterTypeEnum,
                        7

                )
                ?.observeOn(
                        AndroidSchedulers.mainThread()
                )
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {
                    // Empty, as in loadGasData, so paged results are ignored.
                    override fun onPageSuccess(result: ArrayList<WatchDataBean>?, page: Page?) {
                    }

                    // Failure text is shown as a toast, and showWatchData is not called.
                    override fun onFailure(msg: String?, flag: Boolean) {
                        ToastUtils.show(msg)
                    }

                    // The list may be null or have any length. It is passed to the view as it is,
                    // while the chart builders index it directly without checking its size.
                    override fun onSuccess(result: ArrayList<WatchDataBean>?) {
                        if (view == null) return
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
    ): ArrayList<ChartDataSet> {

        //车间
        val workShopWatchDataList:ArrayList<Entry> = ArrayList()
        // This curve, labelled buildings[0], holds the raw workshopData of entries 0 to 6 at x = 0
        // to 6. The list is forced non-null here once, so a null list throws before any set is
        // built. Fewer than seven entries throw IndexOutOfBoundsException, and entries after index
        // 6 are ignored.
        workShopWatchDataList.add(Entry(0f,watchDataList!![0].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat()))
        // buildings, colors and fillColors are indexed 0 to 5 in this method, one slot per curve,
        // so each needs at least six elements.
        val workShopSet = LineDataSet(workShopWatchDataList,buildings[0])
        // Line width and circle radius are both 0.5 dp, converted to pixels for this context and
        // then to Float for the setter.
        workShopSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        workShopSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        // Horizontal Bézier mode with cubic intensity 0.2 smooths the line between the seven
        // points. The set is filled below its line, and values are not drawn.
        workShopSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        workShopSet.setCubicIntensity(0.2f)
        workShopSet.setFillAlpha(100)
        workShopSet.setDrawFilled(true)
        workShopSet.setDrawCircleHole(false)
        workShopSet.setDrawValues(false)
        // Line, circle and fill colours come from the same slot index as the label, so colors[k]
        // and fillColors[k] go with buildings[k].
        workShopSet.setColor(colors[0])
        workShopSet.setFillColor(fillColors[0])
        workShopSet.setCircleColor(colors[0])
        workShopSet.setDrawCircles(false)

        //行政与研发
        val oneWatchDataList:ArrayList<Entry> = ArrayList()
        // The second curve adds rdBuildingData on top of workshopData, so each point is the
        // running total of the first two buildings. With workshop 2 and rdBuilding 3, the point is
        // 5.
        oneWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat()))

        // Every set gets the same styling calls; only the entries, the label slot and the colour
        // slot change from one curve to the next.
        val oneSet = LineDataSet(oneWatchDataList,buildings[1])
        oneSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        oneSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        oneSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        oneSet.setCubicIntensity(0.2f)
        oneSet.setFillAlpha(100)
        oneSet.setDrawFilled(true)
        oneSet.setDrawCircleHole(false)
        oneSet.setDrawValues(false)
        oneSet.setColor(colors[1])
        oneSet.setFillColor(fillColors[1])
        oneSet.setCircleColor(colors[1])
        oneSet.setDrawCircles(false)

        //中央仓库
        val twoWatchDataList:ArrayList<Entry> = ArrayList()

        // Adds centralWarehouseData to the previous two, so the example continues with a warehouse
        // value of 1 to give 6. Each curve recomputes the whole sum instead of reusing the curve
        // before it, so a change to the field order has to be repeated in every later curve.
        twoWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() +watchDataList[0].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat()))

        val twoSet = LineDataSet(twoWatchDataList,buildings[2])
        twoSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        twoSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        twoSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        twoSet.setCubicIntensity(0.2f)
        twoSet.setFillAlpha(100)
        twoSet.setDrawFilled(true)
        twoSet.setDrawCircleHole(false)
        twoSet.setDrawValues(false)
        twoSet.setColor(colors[2])
        twoSet.setFillColor(fillColors[2])
        twoSet.setCircleColor(colors[2])
        twoSet.setDrawCircles(false)

        //配电站
        val threeWatchDataList:ArrayList<Entry> = ArrayList()
        // The fourth running total adds powerHouseData and is labelled buildings[3]; with a power
        // house value of 4, the example reaches 10.
        threeWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat()))

        val threeSet = LineDataSet(threeWatchDataList,buildings[3])
        threeSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        threeSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        threeSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        threeSet.setCubicIntensity(0.2f)
        threeSet.setFillAlpha(100)
        threeSet.setDrawFilled(true)
        threeSet.setDrawCircleHole(false)
        threeSet.setDrawValues(false)
        threeSet.setColor(colors[3])
        threeSet.setFillColor(fillColors[3])
        threeSet.setCircleColor(colors[3])
        threeSet.setDrawCircles(false)

        //原材料
        val fourWatchDataList:ArrayList<Entry> = ArrayList()
        // The fifth running total adds rawMaterialsHouseData on top of the four fields before it.
        fourWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat() + watchDataList[0].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat() + watchDataList[1].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat() + watchDataList[2].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()  + watchDataList[3].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat() + watchDataList[4].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat() + watchDataList[5].rawMaterialsHouseData!!.toFloat()))
        fourWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat() + watchDataList[6].rawMaterialsHouseData!!.toFloat()))


        // Slot 4 of each array labels and colours the curve that ends with the raw materials
        // building.
        val fourSet = LineDataSet(fourWatchDataList,buildings[4])
        fourSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        fourSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        fourSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        fourSet.setCubicIntensity(0.2f)
        fourSet.setFillAlpha(100)
        fourSet.setDrawFilled(true)
        fourSet.setDrawCircleHole(false)
        fourSet.setDrawValues(false)
        fourSet.setColor(colors[4])
        fourSet.setFillColor(fillColors[4])
        fourSet.setCircleColor(colors[4])
        fourSet.setDrawCircles(false)

        //物流
        val fiveWatchDataList:ArrayList<Entry> = ArrayList()
        // This is the top curve of the method: all building fields except landscapingData, which
        // are the same six fields that maxGasCeiling sums per entry.
        fiveWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat() + watchDataList[0].rawMaterialsHouseData!!.toFloat() + watchDataList[0].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat() + watchDataList[1].rawMaterialsHouseData!!.toFloat() + watchDataList[1].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat() + watchDataList[2].rawMaterialsHouseData!!.toFloat() + watchDataList[2].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()  + watchDataList[3].rawMaterialsHouseData!!.toFloat() + watchDataList[3].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat() + watchDataList[4].rawMaterialsHouseData!!.toFloat() + watchDataList[4].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat() + watchDataList[5].rawMaterialsHouseData!!.toFloat() + watchDataList[5].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat() + watchDataList[6].rawMaterialsHouseData!!.toFloat() + watchDataList[6].logisticsBuildingData!!.toFloat()))

        val fiveSet = LineDataSet(fiveWatchDataList,buildings[5])
        fiveSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        fiveSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        fiveSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        fiveSet.setCubicIntensity(0.2f)
        fiveSet.setFillAlpha(100)
        fiveSet.setDrawFilled(true)
        fiveSet.setDrawCircleHole(false)
        fiveSet.setDrawValues(false)
        fiveSet.setColor(colors[5])
        fiveSet.setFillColor(fillColors[5])
        fiveSet.setCircleColor(colors[5])
        fiveSet.setDrawCircles(false)

        // Sets are added from the largest running total down to workshop alone. When every field
        // is non-negative, each set lies on or above the next one in the list. Index k of the
        // result holds the curve labelled buildings[5 - k].
        val dataSets = ArrayList<ChartDataSet>()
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
    ): List<com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet> {

        //车间
        val workShopWatchDataList:ArrayList<Entry> = ArrayList()
        // Builds the same six running totals, with the same styling, as createSixLineDataSets and
        // adds a seventh that also includes landscapingData. The same input rules hold: a non-null
        // list with at least seven entries and every field non-null. buildings, colors and
        // fillColors need at least seven elements each, because slot 6 is read.
        workShopWatchDataList.add(Entry(0f,watchDataList!![0].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat()))
        workShopWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat()))
        val workShopSet = LineDataSet(workShopWatchDataList,buildings[0])
        workShopSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        workShopSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        workShopSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        workShopSet.setCubicIntensity(0.2f)
        workShopSet.setFillAlpha(100)
        workShopSet.setDrawFilled(true)
        workShopSet.setDrawCircleHole(false)
        workShopSet.setDrawValues(false)
        workShopSet.setColor(colors[0])
        workShopSet.setCircleColor(colors[0])
        workShopSet.setFillColor(fillColors[0])

        workShopSet.setDrawCircles(false)

        //行政与研发
        val oneWatchDataList:ArrayList<Entry> = ArrayList()
        oneWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat()))
        oneWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat()))

        val oneSet = LineDataSet(oneWatchDataList,buildings[1])
        oneSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        oneSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        oneSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        oneSet.setCubicIntensity(0.2f)
        oneSet.setFillAlpha(100)
        oneSet.setDrawFilled(true)
        oneSet.setDrawCircleHole(false)
        oneSet.setDrawValues(false)
        oneSet.setColor(colors[1])
        oneSet.setFillColor(fillColors[1])
        oneSet.setCircleColor(colors[1])
        oneSet.setDrawCircles(false)

        //中央仓库
        val twoWatchDataList:ArrayList<Entry> = ArrayList()

        twoWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() +watchDataList[0].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat()))
        twoWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat()))

        val twoSet = LineDataSet(twoWatchDataList,buildings[2])
        twoSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        twoSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        twoSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        twoSet.setCubicIntensity(0.2f)
        twoSet.setFillAlpha(100)
        twoSet.setDrawFilled(true)
        twoSet.setDrawCircleHole(false)
        twoSet.setDrawValues(false)
        twoSet.setColor(colors[2])
        twoSet.setFillColor(fillColors[2])
        twoSet.setCircleColor(colors[2])
        twoSet.setDrawCircles(false)

        //配电站
        val threeWatchDataList:ArrayList<Entry> = ArrayList()
        threeWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat()))
        threeWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat()))

        val threeSet = LineDataSet(threeWatchDataList,buildings[3])
        threeSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        threeSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        threeSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        threeSet.setCubicIntensity(0.2f)
        threeSet.setFillAlpha(100)
        threeSet.setDrawFilled(true)
        threeSet.setDrawCircleHole(false)
        threeSet.setDrawValues(false)
        threeSet.setColor(colors[3])
        threeSet.setFillColor(fillColors[3])
        threeSet.setCircleColor(colors[3])
        threeSet.setDrawCircles(false)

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
        fourSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        fourSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        fourSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        fourSet.setCubicIntensity(0.2f)
        fourSet.setFillAlpha(100)
        fourSet.setDrawFilled(true)
        fourSet.setDrawCircleHole(false)
        fourSet.setDrawValues(false)
        fourSet.setColor(colors[4])
        fourSet.setFillColor(fillColors[4])
        fourSet.setCircleColor(colors[4])
        fourSet.setDrawCircles(false)

        //物流
        val fiveWatchDataList:ArrayList<Entry> = ArrayList()
        fiveWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat() + watchDataList[0].rawMaterialsHouseData!!.toFloat() + watchDataList[0].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat() + watchDataList[1].rawMaterialsHouseData!!.toFloat() + watchDataList[1].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat() + watchDataList[2].rawMaterialsHouseData!!.toFloat() + watchDataList[2].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()  + watchDataList[3].rawMaterialsHouseData!!.toFloat() + watchDataList[3].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat() + watchDataList[4].rawMaterialsHouseData!!.toFloat() + watchDataList[4].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat() + watchDataList[5].rawMaterialsHouseData!!.toFloat() + watchDataList[5].logisticsBuildingData!!.toFloat()))
        fiveWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat() + watchDataList[6].rawMaterialsHouseData!!.toFloat() + watchDataList[6].logisticsBuildingData!!.toFloat()))

        val fiveSet = LineDataSet(fiveWatchDataList,buildings[5])
        fiveSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        fiveSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        fiveSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        fiveSet.setCubicIntensity(0.2f)
        fiveSet.setFillAlpha(100)
        fiveSet.setDrawFilled(true)
        fiveSet.setDrawCircleHole(false)
        fiveSet.setDrawValues(false)
        fiveSet.setColor(colors[5])
        fiveSet.setFillColor(fillColors[5])
        fiveSet.setCircleColor(colors[5])
        fiveSet.setDrawCircles(false)

        //绿化
        val sixWatchDataList:ArrayList<Entry> = ArrayList()
        // The seventh running total adds landscapingData to the other six fields. These are the
        // seven fields maxAmountCeiling sums per entry, added in another order, so the two values
        // can differ only by float rounding.
        sixWatchDataList.add(Entry(0f,watchDataList[0].workshopData!!.toFloat() + watchDataList[0].rdBuildingData!!.toFloat() + watchDataList[0].centralWarehouseData!!.toFloat() + watchDataList[0].powerHouseData!!.toFloat() + watchDataList[0].rawMaterialsHouseData!!.toFloat() + watchDataList[0].logisticsBuildingData!!.toFloat() + watchDataList[0].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(1f,watchDataList[1].workshopData!!.toFloat() + watchDataList[1].rdBuildingData!!.toFloat() + watchDataList[1].centralWarehouseData!!.toFloat() + watchDataList[1].powerHouseData!!.toFloat() + watchDataList[1].rawMaterialsHouseData!!.toFloat() + watchDataList[1].logisticsBuildingData!!.toFloat() + watchDataList[1].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(2f,watchDataList[2].workshopData!!.toFloat() + watchDataList[2].rdBuildingData!!.toFloat() + watchDataList[2].centralWarehouseData!!.toFloat() + watchDataList[2].powerHouseData!!.toFloat() + watchDataList[2].rawMaterialsHouseData!!.toFloat() + watchDataList[2].logisticsBuildingData!!.toFloat() + watchDataList[2].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(3f,watchDataList[3].workshopData!!.toFloat() + watchDataList[3].rdBuildingData!!.toFloat() + watchDataList[3].centralWarehouseData!!.toFloat() + watchDataList[3].powerHouseData!!.toFloat()  + watchDataList[3].rawMaterialsHouseData!!.toFloat() + watchDataList[3].logisticsBuildingData!!.toFloat() + watchDataList[3].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(4f,watchDataList[4].workshopData!!.toFloat() + watchDataList[4].rdBuildingData!!.toFloat() + watchDataList[4].centralWarehouseData!!.toFloat() + watchDataList[4].powerHouseData!!.toFloat() + watchDataList[4].rawMaterialsHouseData!!.toFloat() + watchDataList[4].logisticsBuildingData!!.toFloat() + watchDataList[4].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(5f,watchDataList[5].workshopData!!.toFloat() + watchDataList[5].rdBuildingData!!.toFloat() + watchDataList[5].centralWarehouseData!!.toFloat() + watchDataList[5].powerHouseData!!.toFloat() + watchDataList[5].rawMaterialsHouseData!!.toFloat() + watchDataList[5].logisticsBuildingData!!.toFloat() + watchDataList[5].landscapingData!!.toFloat()))
        sixWatchDataList.add(Entry(6f,watchDataList[6].workshopData!!.toFloat() + watchDataList[6].rdBuildingData!!.toFloat() + watchDataList[6].centralWarehouseData!!.toFloat() + watchDataList[6].powerHouseData!!.toFloat() + watchDataList[6].rawMaterialsHouseData!!.toFloat() + watchDataList[6].logisticsBuildingData!!.toFloat() + watchDataList[6].landscapingData!!.toFloat()))

        // Slot 6 of buildings, colors and fillColors is read only here, which is why this method
        // needs seven of each where createSixLineDataSets needs six.
        val sixSet = LineDataSet(sixWatchDataList,buildings[6])
        sixSet.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
        sixSet.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
        sixSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        sixSet.setCubicIntensity(0.2f)
        sixSet.setFillAlpha(100)
        sixSet.setDrawFilled(true)
        sixSet.setDrawCircleHole(false)
        sixSet.setDrawValues(false)
        sixSet.setColor(colors[6])
        sixSet.setFillColor(fillColors[6])
        sixSet.setCircleColor(colors[6])
        sixSet.setDrawCircles(false)


        // The type is written with its full package name but is the same ChartDataSet imported at
        // the top, so both builders return elements of one type.
        val dataSets = ArrayList<com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet>()
        // The order runs from the landscaping total down to workshop alone, so index k holds the
        // curve labelled buildings[6 - k]. The returned List is the ArrayList built here.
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
