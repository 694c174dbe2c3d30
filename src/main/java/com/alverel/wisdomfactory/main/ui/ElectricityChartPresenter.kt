/*
 * Fetches electricity usage reports for a query date and turns them into values for a
 * WeekElectricView. The two loaders request the per-point report and the sequential (circle)
 * report, hand successful lists to the attached view, and toast failure messages. The remaining
 * methods compute over those lists and six building selection flags, always in the building order
 * workshop, rd building, central warehouse, power house, raw materials house, logistics building.
 * They build stacked, filled line data sets, totals, rounded axis maxima, and the smallest or
 * largest percentage change between neighbouring entries.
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
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections

/**
 * Presenter bound to a WeekElectricView; the view and context read below come from BasePresenter.
 */
class ElectricityChartPresenter(context: Context?) : BasePresenter<WeekElectricView?>(context) {

    /**
     * Requests the electricity report for queryDate and forwards the resulting list to the view's
     * showWatchData.
     */
    fun loadWatchData(queryDate: String){
        // A new service instance is created on every call, and the current user token from
        // UserUtil is passed with each request.
        HttpServiceFactory.create(ApiService::class.java,"https://service.example/application/2.1.3v/")
            .getEnergyReport(UserUtil.getToken(), "ELECTRICITY",queryDate,1)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>?>(context) {
                override fun onSuccess(data: ArrayList<WatchDataBean>?) {
                    // By the time the response arrives the view may be gone; a null view means the
                    // data is dropped rather than delivered.
                    if (view == null) {
                        return
                    }
                    view?.showWatchData(data)
                }

                override fun onPageSuccess(
                    data: ArrayList<WatchDataBean>?,
                    page: Page?
                ) {
                }

                // Network and non-network failures are handled alike: only the message is shown,
                // and the isNetworkError flag is not consulted.
                override fun onFailure(errorMessage: String?, isNetworkError: Boolean) {
                    ToastUtils.show(errorMessage)
                }
            })
    }

    /**
     * Same flow as loadWatchData, but calls getSequentialEnergyReport and hands the
     * CircleWatchDataBean list to showCircleWatchData.
     */
    fun loadCircleData(queryDate: String){
        HttpServiceFactory.create(ApiService::class.java,"https://service.example/application/2.1.3v/")
            .getSequentialEnergyReport(UserUtil.getToken(), "ELECTRICITY",queryDate,1)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<CircleWatchDataBean>?>(context) {
                // The result is discarded when no view is attached; otherwise it is forwarded
                // unchanged.
                override fun onSuccess(data: ArrayList<CircleWatchDataBean>?) {
                    if (view == null) {
                        return
                    }
                    view?.showCircleWatchData(data)
                }

                override fun onPageSuccess(
                    data: ArrayList<CircleWatchDataBean>?,
                    page: Page?
                ) {
                }

                override fun onFailure(errorMessage: String?, isNetworkError: Boolean) {
                    ToastUtils.show(errorMessage)
                }
            })
    }

    /**
     * Builds one filled line per selected building, stacked cumulatively: each line's y at index i
     * is its own value plus the values of every selected building before it in the order workshop,
     * rd building, central warehouse, power house, raw materials house, logistics. Example: with
     * workshop 2, rd 3 and warehouse 5 selected at one point, the lines sit at 2, 5 and 10.
     * buildings, colors and fillColors are read at the same fixed index per building (0 for
     * workshop through 5 for logistics).
     */
    fun buildLineDataSets(
        data: ArrayList<WatchDataBean>,
        buildings: ArrayList<String>,
        colors: ArrayList<Int>,
        fillColors: ArrayList<Int>,
        workshopIsSelected: Boolean,
        rdBuildingIsSelected: Boolean,
        centralWarehouseIsSelected: Boolean,
        powerHouseIsSelected: Boolean,
        rawMaterialsHouseIsSelected: Boolean,
        logisticsBuildingIsSelected: Boolean
    ): List<ChartDataSet> {
        // Sets are appended from the top of the stack down (logistics first, workshop last), so
        // the tallest cumulative line comes first in the returned list. An empty data list still
        // yields one set per selected building, each with no entries.
        val dataSets = ArrayList<ChartDataSet>()
        // logisticsBuildingData

        if (logisticsBuildingIsSelected) {
            // The logistics line is the top of the stack: it adds every other selected building
            // and then its own value.
            val values1 = ArrayList<Entry>()
            for (i in data.indices) {
                var value = 0F
                if (workshopIsSelected) {
                    // Each selected building's field must be non-null for every element, or the !!
                    // throws a NullPointerException.
                    value += data[i].workshopData!!.toFloat()
                }
                if (rdBuildingIsSelected) {
                    value += data[i].rdBuildingData!!.toFloat()
                }
                if (centralWarehouseIsSelected) {
                    value += data[i].centralWarehouseData!!.toFloat()
                }
                if (powerHouseIsSelected) {
                    value += data[i].powerHouseData!!.toFloat()
                }
                if (rawMaterialsHouseIsSelected) {
                    value += data[i].rawMaterialsHouseData!!.toFloat()
                }
                // Inside this block logistics is known to be selected, so its own value is added
                // without a check.
                value += data[i].logisticsBuildingData!!.toFloat()
                // The x value is the list position, so entries line up across all sets by index.
                val entry = Entry(i.toFloat(), value)
                values1.add(entry)
            }
            // buildings, colors and fillColors need at least six elements whenever logistics is
            // selected, since index 5 is read.
            val set6 = LineDataSet(values1, buildings.get(5))
            // Line width and circle radius are given in dp and converted to pixels for the current
            // density.
            set6.setLineWidth(DensityUtils.dp2px(context, 0.5F).toFloat())
            set6.setCircleRadius(DensityUtils.dp2px(context, 0.5F).toFloat())
            // Horizontal bezier mode with intensity 0.2 smooths each line between points.
            set6.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set6.setCubicIntensity(0.2f)
            // Fill alpha is on the 0 to 255 scale, so 100 gives a partly transparent area under
            // each line.
            set6.setFillAlpha(100)
            set6.setDrawFilled(true)
            set6.setDrawCircleHole(false)
            set6.setDrawValues(false)
            set6.setColor(colors.get(5)!!)
            set6.setFillColor(fillColors.get(5)!!)
            set6.setCircleColor(colors.get(5)!!)
            set6.setDrawCircles(false)
            dataSets.add(set6)
        }
        // rawMaterialsHouseData
        if (rawMaterialsHouseIsSelected) {
            // The raw materials line stacks on the selected buildings below it (workshop through
            // power house); logistics is never included here.
            val values1 = ArrayList<Entry>()
            for (i in data.indices) {
                var value = 0F
                if (workshopIsSelected) {
                    value += data[i].workshopData!!.toFloat()
                }
                if (rdBuildingIsSelected) {
                    value += data[i].rdBuildingData!!.toFloat()
                }
                if (centralWarehouseIsSelected) {
                    value += data[i].centralWarehouseData!!.toFloat()
                }
                if (powerHouseIsSelected) {
                    value += data[i].powerHouseData!!.toFloat()
                }
                value += data[i].rawMaterialsHouseData!!.toFloat()
                val entry = Entry(i.toFloat(), value)
                values1.add(entry)
            }
            // Uses the index-4 label and colours, so the lists need at least five elements when
            // this building is selected.
            val set5 = LineDataSet(values1, buildings.get(4))
            set5.setLineWidth(DensityUtils.dp2px(context, 0.5F).toFloat())
            set5.setCircleRadius(DensityUtils.dp2px(context, 0.5F).toFloat())
            set5.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set5.setCubicIntensity(0.2f)
            set5.setFillAlpha(100)
            set5.setDrawFilled(true)
            set5.setDrawCircleHole(false)
            set5.setDrawValues(false)
            set5.setColor(colors.get(4)!!)
            set5.setFillColor(fillColors.get(4)!!)
            set5.setCircleColor(colors.get(4)!!)
            set5.setDrawCircles(false)
            dataSets.add(set5)
        }
        // powerHouseData
        if (powerHouseIsSelected) {
            // The power house line adds only the selected workshop, rd building and central
            // warehouse values beneath its own.
            val values1 = ArrayList<Entry>()
            for (i in data.indices) {
                var value = 0F
                if (workshopIsSelected) {
                    value += data[i].workshopData!!.toFloat()
                }
                if (rdBuildingIsSelected) {
                    value += data[i].rdBuildingData!!.toFloat()
                }
                if (centralWarehouseIsSelected) {
                    value += data[i].centralWarehouseData!!.toFloat()
                }
                value += data[i].powerHouseData!!.toFloat()
                val entry = Entry(i.toFloat(), value)
                values1.add(entry)
            }
            val set4 = LineDataSet(values1, buildings.get(3))
            set4.setLineWidth(DensityUtils.dp2px(context, 0.5F).toFloat())
            set4.setCircleRadius(DensityUtils.dp2px(context, 0.5F).toFloat())
            set4.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set4.setCubicIntensity(0.2f)
            set4.setFillAlpha(100)
            set4.setDrawFilled(true)
            set4.setDrawCircleHole(false)
            set4.setDrawValues(false)
            set4.setColor(colors.get(3)!!)
            set4.setFillColor(fillColors.get(3)!!)
            set4.setCircleColor(colors.get(3)!!)
            set4.setDrawCircles(false)
            dataSets.add(set4)
        }
        // centralWarehouseData
        if (centralWarehouseIsSelected) {
            // The central warehouse line stacks on the selected workshop and rd building values
            // only.
            val values1 = ArrayList<Entry>()
            for (i in data.indices) {
                var value = 0F
                if (workshopIsSelected) {
                    value += data[i].workshopData!!.toFloat()
                }
                if (rdBuildingIsSelected) {
                    value += data[i].rdBuildingData!!.toFloat()
                }
                value += data[i].centralWarehouseData!!.toFloat()
                val entry = Entry(i.toFloat(), value)
                values1.add(entry)
            }
            val set3 = LineDataSet(values1, buildings.get(2))
            set3.setLineWidth(DensityUtils.dp2px(context, 0.5F).toFloat())
            set3.setCircleRadius(DensityUtils.dp2px(context, 0.5F).toFloat())
            set3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set3.setCubicIntensity(0.2f)
            set3.setFillAlpha(100)
            set3.setDrawFilled(true)
            set3.setDrawCircleHole(false)
            set3.setDrawValues(false)
            set3.setColor(colors.get(2)!!)
            set3.setFillColor(fillColors.get(2)!!)
            set3.setCircleColor(colors.get(2)!!)
            set3.setDrawCircles(false)
            dataSets.add(set3)
        }
        // rdBuildingData
        if (rdBuildingIsSelected) {
            val values1 = ArrayList<Entry>()
            for (i in data.indices) {
                var value = 0F
                if (workshopIsSelected) {
                    // With workshop selected, the rd line sits on top of it: for example workshop
                    // 4 and rd 6 give an entry of 10.
                    value = data[i].workshopData!!.toFloat() + data[i].rdBuildingData!!.toFloat()
                    val entry = Entry(i.toFloat(), value)
                    values1.add(entry)
                } else {
                    // Without workshop, the rd line is just its own value and forms the bottom of
                    // the stack.
                    value = data[i].rdBuildingData!!.toFloat()
                    val entry = Entry(i.toFloat(), value)
                    values1.add(entry)
                }
            }
            val set2 = LineDataSet(values1, buildings.get(1))
            set2.setLineWidth(DensityUtils.dp2px(context, 0.5F).toFloat())
            set2.setCircleRadius(DensityUtils.dp2px(context, 0.5F).toFloat())
            set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set2.setCubicIntensity(0.2f)
            set2.setFillAlpha(100)
            set2.setDrawFilled(true)
            set2.setDrawCircleHole(false)
            set2.setDrawValues(false)
            set2.setColor(colors.get(1)!!)
            set2.setFillColor(fillColors.get(1)!!)
            set2.setCircleColor(colors.get(1)!!)
            set2.setDrawCircles(false)
            dataSets.add(set2)
        }

        // The workshop line is always the base of the stack, holding only its own value, and is
        // added last.
        if (workshopIsSelected) {
            val values1 = ArrayList<Entry>()
            for (i in data.indices) {
                val value = data[i].workshopData!!.toFloat()
                val entry = Entry(i.toFloat(), value)
                values1.add(entry)
            }
            val set1 = LineDataSet(values1, buildings.get(0))
            set1.setLineWidth(DensityUtils.dp2px(context, 0.5F).toFloat())
            set1.setCircleRadius(DensityUtils.dp2px(context, 0.5F).toFloat())
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set1.setCubicIntensity(0.2f)
            set1.setFillAlpha(100)
            set1.setDrawFilled(true)
            set1.setDrawCircleHole(false)
            set1.setDrawValues(false)
            set1.setColor(colors.get(0)!!)
            set1.setCircleColor(colors.get(0)!!)
            set1.setFillColor(fillColors.get(0)!!)
            set1.setDrawCircles(false)
            dataSets.add(set1)

        }
        return dataSets
    }

    /**
     * Adds one building's field over all elements; an empty list gives 0, and a null field throws
     * through the !!.
     */
    fun sumWorkshopData(data: ArrayList<WatchDataBean>): Float {
        var sumWorkshopData = 0F
        for (i in data.indices){
            sumWorkshopData += data[i].workshopData!!.toFloat()
        }

        return sumWorkshopData
    }

    fun sumRdBuildingData(data: ArrayList<WatchDataBean>): Float {
        var sumRdBuildingData = 0F
        for (i in data.indices){
            sumRdBuildingData += data[i].rdBuildingData!!.toFloat()
        }

        return sumRdBuildingData
    }

    fun sumCentralWarehouseData(data: ArrayList<WatchDataBean>): Float {
        var sumCentralWarehouseData = 0F
        for (i in data.indices){
            sumCentralWarehouseData += data[i].centralWarehouseData!!.toFloat()
        }

        return sumCentralWarehouseData
    }

    fun sumPowerHouseData(data: ArrayList<WatchDataBean>): Float {
        var sumPowerHouseData = 0F
        for (i in data.indices){
            sumPowerHouseData += data[i].powerHouseData!!.toFloat()
        }

        return sumPowerHouseData
    }

    fun sumRawMaterialsHouseData(data: ArrayList<WatchDataBean>): Float {
        var sumRawMaterialsHouseData = 0F
        for (i in data.indices){
            sumRawMaterialsHouseData += data[i].rawMaterialsHouseData!!.toFloat()
        }

        return sumRawMaterialsHouseData
    }

    fun sumLogisticsBuildingData(data: ArrayList<WatchDataBean>): Float {
        var sumLogisticsBuildingData = 0F
        for (i in data.indices){
            sumLogisticsBuildingData += data[i].logisticsBuildingData!!.toFloat()
        }

        return sumLogisticsBuildingData
    }

    /**
     * Adds the whole-list totals of the selected buildings only. Example: workshop totals 30,
     * logistics totals 12, both selected, everything else off, giving 42.
     */
    fun sumSelectedTotal(data: ArrayList<WatchDataBean>,workshopIsSelected: Boolean,
                         rdBuildingIsSelected: Boolean,
                         centralWarehouseIsSelected: Boolean,
                         powerHouseIsSelected: Boolean,
                         rawMaterialsHouseIsSelected: Boolean,
                         logisticsBuildingIsSelected: Boolean):Float{
        var sumAllTotal = 0F
        if(workshopIsSelected){
            sumAllTotal += sumWorkshopData(data)
        }
        if(rdBuildingIsSelected){
            sumAllTotal += sumRdBuildingData(data)
        }
        if(centralWarehouseIsSelected){
            sumAllTotal += sumCentralWarehouseData(data)
        }
        if(powerHouseIsSelected){
            sumAllTotal += sumPowerHouseData(data)
        }
        if(rawMaterialsHouseIsSelected){
            sumAllTotal += sumRawMaterialsHouseData(data)
        }
        if(logisticsBuildingIsSelected){
            sumAllTotal += sumLogisticsBuildingData(data)
        }

        return sumAllTotal
    }

    /**
     * 获取数据最大值
     */
    fun getMaxTotalValue(data: ArrayList<WatchDataBean>,workshopIsSelected: Boolean,
                         rdBuildingIsSelected: Boolean,
                         centralWarehouseIsSelected: Boolean,
                         powerHouseIsSelected: Boolean,
                         rawMaterialsHouseIsSelected: Boolean,
                         logisticsBuildingIsSelected: Boolean):Float{
        // Each element's value is the sum of the selected buildings at that point, which is the
        // height of the top stacked line built by buildLineDataSets.
        var useCounts:ArrayList<Float> = arrayListOf()
        for (i in data.indices){
            var value = 0F
            if(workshopIsSelected){
                value += data[i].workshopData!!.toFloat()
            }
            if(rdBuildingIsSelected){
                value += data[i].rdBuildingData!!.toFloat()
            }
            if(centralWarehouseIsSelected){
                value += data[i].centralWarehouseData!!.toFloat()
            }
            if(powerHouseIsSelected){
                value += data[i].powerHouseData!!.toFloat()
            }
            if(rawMaterialsHouseIsSelected){
                value += data[i].rawMaterialsHouseData!!.toFloat()
            }
            if(logisticsBuildingIsSelected){
                value += data[i].logisticsBuildingData!!.toFloat()
            }
            useCounts.add(value)
        }
        // Collections.max throws NoSuchElementException when the list is empty, so data must hold
        // at least one element.
        val maxData: Float = Collections.max(useCounts)
        // The maximum is rounded up to the next multiple of 3, and an exact multiple is kept.
        // Example: 10 gives (3 * 3) + 3 = 12, 12 stays 12, and 12.5 gives (4 * 3) + 3 = 15.
        return if (maxData % 3 == 0f) {
            maxData.toInt().toFloat()
        } else {
            ((maxData / 3).toInt() * 3 + 3).toFloat()
        }
    }

    /**
     * Sums the selected buildings' total fields over every element of the sequential list; an
     * empty list gives 0.
     */
    fun sumSelectedCombinedTotal(combinedData: ArrayList<CircleWatchDataBean>,
                                 workshopIsSelected: Boolean,
                                 rdBuildingIsSelected: Boolean,
                                 centralWarehouseIsSelected: Boolean,
                                 powerHouseIsSelected: Boolean,
                                 rawMaterialsHouseIsSelected: Boolean,
                                 logisticsBuildingIsSelected: Boolean):Float{
        var sumAllTotal = 0F
        for (i in combinedData.indices){
            if(workshopIsSelected){
                sumAllTotal += combinedData[i].totalWorkshopData!!.toFloat()
            }
            if(rdBuildingIsSelected){
                sumAllTotal += combinedData[i].totalRdBuildingData!!.toFloat()
            }
            if(centralWarehouseIsSelected){
                sumAllTotal += combinedData[i].totalCentralWarehouseData!!.toFloat()
            }
            if(powerHouseIsSelected){
                sumAllTotal += combinedData[i].totalPowerHouseData!!.toFloat()
            }
            if(rawMaterialsHouseIsSelected){
                sumAllTotal += combinedData[i].totalRawMaterialsHouseData!!.toFloat()
            }
            if(logisticsBuildingIsSelected){
                sumAllTotal += combinedData[i].totalLogisticsBuildingData!!.toFloat()
            }
        }
        return sumAllTotal
    }

    /**
     * Same per-element stacking and round-up-to-a-multiple-of-3 rule as getMaxTotalValue, but over
     * the total fields of the sequential list.
     */
    fun getMaxAxisValue(combinedData: ArrayList<CircleWatchDataBean>,
                        workshopIsSelected: Boolean,
                        rdBuildingIsSelected: Boolean,
                        centralWarehouseIsSelected: Boolean,
                        powerHouseIsSelected: Boolean,
                        rawMaterialsHouseIsSelected: Boolean,
                        logisticsBuildingIsSelected: Boolean):Float{
        var useCounts:ArrayList<Float> = arrayListOf()

        // Only the first five elements are read, so combinedData must hold at least five,
        // otherwise an IndexOutOfBoundsException is thrown.
        for (i in 0 until 5){
            var value = 0F
            if(workshopIsSelected){
                value += combinedData[i].totalWorkshopData!!.toFloat()
            }
            if(rdBuildingIsSelected){
                value += combinedData[i].totalRdBuildingData!!.toFloat()
            }
            if(centralWarehouseIsSelected){
                value += combinedData[i].totalCentralWarehouseData!!.toFloat()
            }
            if(powerHouseIsSelected){
                value += combinedData[i].totalPowerHouseData!!.toFloat()
            }
            if(rawMaterialsHouseIsSelected){
                value += combinedData[i].totalRawMaterialsHouseData!!.toFloat()
            }
            if(logisticsBuildingIsSelected){
                value += combinedData[i].totalLogisticsBuildingData!!.toFloat()
            }
            useCounts.add(value)
        }
        val maxData: Float = Collections.max(useCounts)
        // Example: a largest stacked total of 20 becomes (6 * 3) + 3 = 21.
        return if (maxData % 3 == 0f) {
            maxData.toInt().toFloat()
        } else {
            ((maxData / 3).toInt() * 3 + 3).toFloat()
        }
    }

    /**
     * 获取能耗增长率最小值
     */
    fun getMinGrowthPercent(combinedData: ArrayList<CircleWatchDataBean>,
                            workshopIsSelected: Boolean,
                            rdBuildingIsSelected: Boolean,
                            centralWarehouseIsSelected: Boolean,
                            powerHouseIsSelected: Boolean,
                            rawMaterialsHouseIsSelected: Boolean,
                            logisticsBuildingIsSelected: Boolean):Float{
        // The selected totals for elements 0 to 4 are built first, in the same way as
        // getMaxAxisValue, and need at least five elements.
        var useCounts:ArrayList<Float> = arrayListOf()

        for (i in 0 until 5){
            var value = 0F
            if(workshopIsSelected){
                value += combinedData[i].totalWorkshopData!!.toFloat()
            }
            if(rdBuildingIsSelected){
                value += combinedData[i].totalRdBuildingData!!.toFloat()
            }
            if(centralWarehouseIsSelected){
                value += combinedData[i].totalCentralWarehouseData!!.toFloat()
            }
            if(powerHouseIsSelected){
                value += combinedData[i].totalPowerHouseData!!.toFloat()
            }
            if(rawMaterialsHouseIsSelected){
                value += combinedData[i].totalRawMaterialsHouseData!!.toFloat()
            }
            if(logisticsBuildingIsSelected){
                value += combinedData[i].totalLogisticsBuildingData!!.toFloat()
            }
            useCounts.add(value)
        }
        // Four percentages are computed, one for each neighbouring pair (4 and 3, 3 and 2, 2 and
        // 1, 1 and 0). In the usual case each is (u[i] - u[i+1]) / u[i+1] * 100. Example: u3 = 60
        // and u4 = 50 give (60 - 50) / 50 * 100 = 20.
        var percents: ArrayList<Float> = arrayListOf()
        // When the higher-index total is 0 and the lower-index total is not, the code divides by
        // the lower-index total instead, which always yields 100. Example: u3 = 80 and u4 = 0 give
        // 80 / 80 * 100 = 100.
        if(useCounts[4] == 0F&&useCounts[3]!= 0F){
            var lineRatio = (useCounts[3]-useCounts[4]) / useCounts[3]*100
            percents.add(lineRatio)
        }else{
            // When both totals of a pair are 0, the pair contributes 0 instead of dividing zero by
            // zero.
            if(useCounts[4] == 0F&&useCounts[3]== 0F){
                var lineRatio = 0F
                percents.add(lineRatio)
            }else{
                var lineRatio = (useCounts[3]-useCounts[4]) / useCounts[4]*100
                percents.add(lineRatio)
            }
        }
        // The same three-way rule is repeated for each remaining pair, shifting both indices down
        // by one.
        if(useCounts[3] == 0F&&useCounts[2]!= 0F){
            var lineRatio1 = (useCounts[2]-useCounts[3]) / useCounts[2]*100
            percents.add(lineRatio1)
        }else{
            if(useCounts[3] == 0F&&useCounts[2]== 0F){
                var lineRatio1 = 0F
                percents.add(lineRatio1)
            }else{
                var lineRatio1 = (useCounts[2]-useCounts[3]) / useCounts[3]*100
                percents.add(lineRatio1)
            }
        }
        if(useCounts[2] == 0F&&useCounts[1]!= 0F){
            var lineRatio2 = (useCounts[1]-useCounts[2]) / useCounts[1]*100
            percents.add(lineRatio2)
        }else{
            if(useCounts[2] == 0F&&useCounts[1]== 0F){
                var lineRatio2 = 0F
                percents.add(lineRatio2)
            }else{
                var lineRatio2 = (useCounts[1]-useCounts[2]) / useCounts[2]*100
                percents.add(lineRatio2)
            }
        }
        if(useCounts[1] == 0F&&useCounts[0]!= 0F){
            var lineRatio3 = (useCounts[0]-useCounts[1]) / useCounts[0]*100
            percents.add(lineRatio3)
        }else{
            if(useCounts[1] == 0F&&useCounts[0]== 0F){
                var lineRatio3 = 0F
                percents.add(lineRatio3)
            }else{
                var lineRatio3 = (useCounts[0]-useCounts[1]) / useCounts[1]*100
                percents.add(lineRatio3)
            }
        }
        // The smallest of the four pair percentages is returned; it can be negative when a pair's
        // lower-index total is below its higher-index total.
        var sumGrowthPercent = Collections.min(percents)

        return sumGrowthPercent
    }

    /**
     * 获取能耗增长率最大值
     */
    fun getMaxGrowthPercent(combinedData: ArrayList<CircleWatchDataBean>,
                            workshopIsSelected: Boolean,
                            rdBuildingIsSelected: Boolean,
                            centralWarehouseIsSelected: Boolean,
                            powerHouseIsSelected: Boolean,
                            rawMaterialsHouseIsSelected: Boolean,
                            logisticsBuildingIsSelected: Boolean):Float{
        // Builds the same five selected totals as getMinGrowthPercent and needs at least five
        // elements in combinedData.
        var useCounts:ArrayList<Float> = arrayListOf()

        for (i in 0 until 5){
            var value = 0F
            if(workshopIsSelected){
                value += combinedData[i].totalWorkshopData!!.toFloat()
            }
            if(rdBuildingIsSelected){
                value += combinedData[i].totalRdBuildingData!!.toFloat()
            }
            if(centralWarehouseIsSelected){
                value += combinedData[i].totalCentralWarehouseData!!.toFloat()
            }
            if(powerHouseIsSelected){
                value += combinedData[i].totalPowerHouseData!!.toFloat()
            }
            if(rawMaterialsHouseIsSelected){
                value += combinedData[i].totalRawMaterialsHouseData!!.toFloat()
            }
            if(logisticsBuildingIsSelected){
                value += combinedData[i].totalLogisticsBuildingData!!.toFloat()
            }
            useCounts.add(value)
        }
        // The pair percentages use exactly the same formula and zero rules as getMinGrowthPercent,
        // so both methods pick from the same four values.
        var percents: ArrayList<Float> = arrayListOf()
        if(useCounts[4] == 0F&&useCounts[3]!= 0F){
            var lineRatio = (useCounts[3]-useCounts[4]) / useCounts[3]*100
            percents.add(lineRatio)
        }else{
            if(useCounts[4] == 0F&&useCounts[3]== 0F){
                var lineRatio = 0F
                percents.add(lineRatio)
            }else{
                var lineRatio = (useCounts[3]-useCounts[4]) / useCounts[4]*100
                percents.add(lineRatio)
            }
        }
        if(useCounts[3] == 0F&&useCounts[2]!= 0F){
            var lineRatio1 = (useCounts[2]-useCounts[3]) / useCounts[2]*100
            percents.add(lineRatio1)
        }else{
            if(useCounts[3] == 0F&&useCounts[2]== 0F){
                var lineRatio1 = 0F
                percents.add(lineRatio1)
            }else{
                var lineRatio1 = (useCounts[2]-useCounts[3]) / useCounts[3]*100
                percents.add(lineRatio1)
            }
        }
        if(useCounts[2] == 0F&&useCounts[1]!= 0F){
            var lineRatio2 = (useCounts[1]-useCounts[2]) / useCounts[1]*100
            percents.add(lineRatio2)
        }else{
            if(useCounts[2] == 0F&&useCounts[1]== 0F){
                var lineRatio2 = 0F
                percents.add(lineRatio2)
            }else{
                var lineRatio2 = (useCounts[1]-useCounts[2]) / useCounts[2]*100
                percents.add(lineRatio2)
            }
        }
        if(useCounts[1] == 0F&&useCounts[0]!= 0F){
            var lineRatio3 = (useCounts[0]-useCounts[1]) / useCounts[0]*100
            percents.add(lineRatio3)
        }else{
            if(useCounts[1] == 0F&&useCounts[0]== 0F){
                var lineRatio3 = 0F
                percents.add(lineRatio3)
            }else{
                var lineRatio3 = (useCounts[0]-useCounts[1]) / useCounts[1]*100
                percents.add(lineRatio3)
            }
        }
        // The largest of the four pair percentages is returned. Example: the percentages 20, -10,
        // 100 and 0 give 100 here and -10 from getMinGrowthPercent.
        var sumGrowthPercent = Collections.max(percents)

        return sumGrowthPercent
    }

}
