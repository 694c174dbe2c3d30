/*
 * Fetches electricity energy reports for a query date and turns them into chart input for a
 * WatchDataListView. The two load methods build the API service and run the request on the IO
 * scheduler. They deliver results on the main thread and drop them if no view is attached by then.
 * Every other method is a pure calculation over WatchDataBean rows (line chart) or
 * CircleWatchDataBean rows (comparison totals). These calculations are driven by six building
 * flags in a fixed order: workshop, rdBuilding, centralWarehouse, powerHouse, rawMaterials,
 * logistics. That order matches indices 0 to 5 of the buildings, colors and fillColors lists, and
 * it sets how the lines stack on each other.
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
import java.util.ArrayList
import java.util.Collections
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The nullable context goes to BasePresenter, and the result callbacks reuse it. The view is read
 * from the base class at callback time, so it may have been detached while a request was running.
 */
class ElectricityPresenter(context: Context?) : BasePresenter<WatchDataListView>(context) {
    /**
     * Requests the "ELECTRICITY" energy report for queryDate, with 0 as the last argument, and
     * passes the rows to showWatchList. createLineDataSets, the sum methods and getMaxTotal then
     * consume those rows.
     */
    fun loadWatchData(queryDate: String) {
            // Each call builds a new service. The ?. chain means that if getEnergyReport returns
            // null, nothing is subscribed and no callback ever runs.
            HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/")
            .getEnergyReport(UserUtil.getToken(), "ELECTRICITY", queryDate, 0)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {

                // The list is passed on as received, so a null list reaches showWatchList as null.
                override fun onSuccess(list: ArrayList<WatchDataBean>?) {
                  // The response can arrive after the view has been detached; returning here
                  // avoids the !! below throwing.
                  if (this@ElectricityPresenter.view == null) {
                      return
                  }
                  this@ElectricityPresenter.view!!.showWatchList(list)
                }

                // Failures only show the message as a toast and ignore the flag. The view is not
                // told, so it keeps whatever it showed before.
                override fun onFailure(msg: String?, flag: Boolean) {
                    ToastUtils.show(msg)
                }

                // This request is not paged, so the paged callback has nothing to do.
                override fun onPageSuccess(list: ArrayList<WatchDataBean>?, page: Page?) {}
            })
    }
    /**
     * Same flow as loadWatchData, but uses the sequential report and hands rows to
     * showCircleWatchList. Those rows feed sumSelectedCircleData, getMaxCeiling and the two
     * growth-percent methods.
     */
    fun loadCircleData(queryDate: String) {
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/")
            .getSequentialEnergyReport(UserUtil.getToken(), "ELECTRICITY", queryDate, 0)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<ArrayList<CircleWatchDataBean>>(context) {

                // The null-view guard has the same reason as in loadWatchData, because the view
                // can detach mid-request.
                override fun onSuccess(list: ArrayList<CircleWatchDataBean>?) {
                    if (this@ElectricityPresenter.view == null) {
                        return
                    }
                    this@ElectricityPresenter.view!!.showCircleWatchList(list)
                }

                override fun onFailure(msg: String?, flag: Boolean) {
                    ToastUtils.show(msg)
                }

                override fun onPageSuccess(list: ArrayList<CircleWatchDataBean>?, page: Page?) {}
            })
    }
    /*创建lineDataSet*/
    fun createLineDataSets(
        data: ArrayList<WatchDataBean>,
        buildings:ArrayList<String>,
        colors:ArrayList<Int>,
        fillColors:ArrayList<Int>,
        workshop: Boolean,
        rdBuilding: Boolean,
        centralWarehouse: Boolean,
        powerHouse: Boolean,
        rawMaterials: Boolean,
        logistics: Boolean
    ): MutableList<ChartDataSet> {
        // Builds stacked, cumulative lines. At each row, a building's line value is its own value
        // plus the values of every selected building that comes before it in the flag order. For
        // example, with workshop 2, rdBuilding 3 and logistics 4 selected, the workshop line is 2,
        // rdBuilding is 5 and logistics is 9. Sets are added from the top tier (logistics) down to
        // workshop. If no flag is set, the result is empty. The colors and fillColors lists need
        // an entry at the index of every selected building.
        val dataSets = mutableListOf<ChartDataSet>()
        //物流楼
        if (logistics){
            // The x value is the row index, so every set shares the same x positions 0..n-1.
            val values = ArrayList<Entry>()
            for (index in data.indices) {
                // The total restarts at 0 for each row. Only selected buildings below logistics in
                // the order are added, each read with !!, so a null value in a selected field
                // throws.
                var sumRate = 0f
                if (workshop){
                    sumRate += data[index].workshopData!!.toFloat()
                }
                if (rdBuilding){
                    sumRate += data[index].rdBuildingData!!.toFloat()
                }
                if (centralWarehouse){
                    sumRate += data[index].centralWarehouseData!!.toFloat()
                }
                if (powerHouse){
                    sumRate += data[index].powerHouseData!!.toFloat()
                }
                if (rawMaterials){
                    sumRate += data[index].rawMaterialsHouseData!!.toFloat()
                }
                // Logistics is always added last, which puts its line above every other selected
                // line.
                sumRate  += data[index].logisticsBuildingData!!.toFloat()
                values.add(Entry(index.toFloat(), sumRate))
            }
            // Index 5 of buildings, colors and fillColors belongs to logistics. The same index is
            // used for the label, line color, fill color and circle color.
            val set = LineDataSet(values, buildings[5])//物流楼
            // 0.5 dp is converted to pixels so the line width stays the same across screen
            // densities. The circle radius uses the same value.
            set.setLineWidth(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setCircleRadius(DensityUtils.dp2px(context,0.5f).toFloat())
            // Curves are smoothed horizontally with intensity 0.2. Fill is on at alpha 100. Point
            // values and circles are off, so only the filled band shows.
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set.setCubicIntensity(0.2f)
            set.setFillAlpha(100)
            set.setDrawFilled(true)
            set.setDrawCircleHole(false)
            set.setDrawValues(false)
            set.setColor(colors[5])
            set.setFillColor(fillColors[5])
            set.setCircleColor(colors[5])
            set.setDrawCircles(false)
            dataSets.add(set)
        }
        //原料楼
        if (rawMaterials){
            // The raw-materials tier stacks workshop, rdBuilding, centralWarehouse and powerHouse
            // when selected, but never logistics, which sits above it.
            val values = ArrayList<Entry>()
            for (index in data.indices) {
                var sumRate = 0f
                if (workshop){
                    sumRate += data[index].workshopData!!.toFloat()
                }
                if (rdBuilding){
                    sumRate += data[index].rdBuildingData!!.toFloat()
                }
                if (centralWarehouse){
                    sumRate += data[index].centralWarehouseData!!.toFloat()
                }
                if (powerHouse){
                    sumRate += data[index].powerHouseData!!.toFloat()
                }
                // Its own value is added last, so this line is the cumulative top of the first
                // five tiers.
                sumRate += data[index].rawMaterialsHouseData!!.toFloat()
                values.add(Entry(index.toFloat(), sumRate))
            }
            // Index 4 is raw materials in the label and color lists.
            val set = LineDataSet(values, buildings[4])//原料楼
            set.setLineWidth(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setCircleRadius(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set.setCubicIntensity(0.2f)
            set.setFillAlpha(100)
            set.setDrawFilled(true)
            set.setDrawCircleHole(false)
            set.setDrawValues(false)
            set.setColor(colors[4])
            set.setFillColor(fillColors[4])
            set.setCircleColor(colors[4])
            set.setDrawCircles(false)
            dataSets.add(set)
        }
        //动力楼
        if (powerHouse){
            // The power-house tier stacks only the three buildings before it in the order.
            val values = ArrayList<Entry>()
            for (index in data.indices) {
                var sumRate = 0f
                if (workshop){
                    sumRate += data[index].workshopData!!.toFloat()
                }
                if (rdBuilding){
                    sumRate += data[index].rdBuildingData!!.toFloat()
                }
                if (centralWarehouse){
                    sumRate += data[index].centralWarehouseData!!.toFloat()
                }
                // For example, with workshop 2, centralWarehouse 1 and powerHouse 5 selected, this
                // row plots 8.
                sumRate  += data[index].powerHouseData!!.toFloat()
                values.add(Entry(index.toFloat(), sumRate))
            }
            // Index 3 is the power house.
            val set = LineDataSet(values, buildings[3])//动力楼
            set.setLineWidth(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setCircleRadius(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set.setCubicIntensity(0.2f)
            set.setFillAlpha(100)
            set.setDrawFilled(true)
            set.setDrawCircleHole(false)
            set.setDrawValues(false)
            set.setColor(colors[3])
            set.setFillColor(fillColors[3])
            set.setCircleColor(colors[3])
            set.setDrawCircles(false)
            dataSets.add(set)

        }
        //中央仓库
        if (centralWarehouse){
            // The central-warehouse tier adds only workshop and rdBuilding beneath it.
            val values = ArrayList<Entry>()
            for (index in data.indices) {
                var sumRate = 0f
                if (workshop){
                    sumRate += data[index].workshopData!!.toFloat()
                }
                if (rdBuilding){
                    sumRate += data[index].rdBuildingData!!.toFloat()
                }
                sumRate  += data[index].centralWarehouseData!!.toFloat()
                values.add(Entry(index.toFloat(), sumRate))
            }
            // Index 2 is the central warehouse.
            val set = LineDataSet(values, buildings[2])//中央仓库
            set.setLineWidth(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setCircleRadius(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set.setCubicIntensity(0.2f)
            set.setFillAlpha(100)
            set.setDrawFilled(true)
            set.setDrawCircleHole(false)
            set.setDrawValues(false)
            set.setColor(colors[2])
            set.setFillColor(fillColors[2])
            set.setCircleColor(colors[2])
            set.setDrawCircles(false)
            dataSets.add(set)
        }
        //研发楼
        if (rdBuilding){
            // The rdBuilding tier stacks on workshop only.
            val values = ArrayList<Entry>()
            for (index in data.indices) {
                var sumRate = 0f
                if (workshop){
                    sumRate += data[index].workshopData!!.toFloat()
                }
                sumRate  += data[index].rdBuildingData!!.toFloat()
                values.add(Entry(index.toFloat(), sumRate))
            }
            // Index 1 is rdBuilding.
            val set = LineDataSet(values, buildings[1])//研发楼
            set.setLineWidth(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setCircleRadius(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set.setCubicIntensity(0.2f)
            set.setFillAlpha(100)
            set.setDrawFilled(true)
            set.setDrawCircleHole(false)
            set.setDrawValues(false)
            set.setColor(colors[1])
            set.setFillColor(fillColors[1])
            set.setCircleColor(colors[1])
            set.setDrawCircles(false)
            dataSets.add(set)
        }
        //车间
        if (workshop){
            // Workshop is the bottom tier, so it plots its raw value with nothing stacked under
            // it.
            val values = ArrayList<Entry>()
            for (index in data.indices) {
                val sumRate = data[index].workshopData!!.toFloat()
                values.add(Entry(index.toFloat(), sumRate))
            }
            // Index 0 is the workshop. It is the last set added.
            val set = LineDataSet(values, buildings[0])//车间
            set.setLineWidth(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setCircleRadius(DensityUtils.dp2px(context,0.5f).toFloat())
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set.setCubicIntensity(0.2f)
            set.setFillAlpha(100)
            set.setDrawFilled(true)
            set.setDrawCircleHole(false)
            set.setDrawValues(false)
            set.setColor(colors[0])
            set.setCircleColor(colors[0])
            set.setFillColor(fillColors[0])
            set.setDrawCircles(false)
            dataSets.add(set)
        }
        // The list runs from the highest cumulative line down to the lowest.
        return dataSets
    }
    /*获取车间*/
    fun sumWorkshopData(data: ArrayList<WatchDataBean>): Float {
        // Adds the workshop value across all rows; an empty list gives 0 and a null field throws.
        // The five sum methods below follow the same pattern, each for its own field.
        var sumRate = 0f
        for (index in data.indices) {
            sumRate += data[index].workshopData!!.toFloat()
        }
        return sumRate
    }
    /*获取研发楼*/
    fun sumRdBuildingData(data: ArrayList<WatchDataBean>): Float {
        // Adds the rdBuilding value across all rows.
        var sumRate = 0f
        for (index in data.indices) {
            sumRate += data[index].rdBuildingData!!.toFloat()
        }
        return sumRate
    }
    /*获取中央仓*/
    fun sumCentralWarehouseData(data: ArrayList<WatchDataBean>): Float {
        // Adds the central-warehouse value across all rows.
        var sumRate = 0f
        for (index in data.indices) {
            sumRate += data[index].centralWarehouseData!!.toFloat()
        }
        return sumRate
    }
    /*获取动力楼*/
    fun sumPowerHouseData(data: ArrayList<WatchDataBean>): Float {
        // Adds the power-house value across all rows.
        var sumRate = 0f
        for (index in data.indices) {
            sumRate += data[index].powerHouseData!!.toFloat()
        }
        return sumRate
    }
    /*获取原料楼*/
    fun sumRawMaterialsHouseData(data: ArrayList<WatchDataBean>): Float {
        // Adds the raw-materials value across all rows.
        var sumRate = 0f
        for (index in data.indices) {
            sumRate += data[index].rawMaterialsHouseData!!.toFloat()
        }
        return sumRate
    }
    /*获取物流楼*/
    fun sumLogisticsBuildingData(data: ArrayList<WatchDataBean>): Float {
        // Adds the logistics value across all rows.
        var sumRate = 0f
        for (index in data.indices) {
            sumRate += data[index].logisticsBuildingData!!.toFloat()
        }
        return sumRate
    }
    /**
     * 获取选中的总值
     */
    fun sumSelectedData(
        data: ArrayList<WatchDataBean>,
        workshop: Boolean,
        rdBuilding: Boolean,
        centralWarehouse: Boolean,
        powerHouse: Boolean,
        rawMaterials: Boolean,
        logistics: Boolean
    ): Float {
        // Adds the whole-list sum of each selected building. This equals the sum of the topmost
        // stacked line from createLineDataSets. For example, rows (workshop 2, logistics 4) and
        // (workshop 1, logistics 3), with both selected, give 3 + 7 = 10.
        var sumRate = 0f
        if (workshop){
            sumRate += sumWorkshopData(data)
        }
        if (rdBuilding){
            sumRate += sumRdBuildingData(data)
        }
        if (centralWarehouse){
            sumRate += sumCentralWarehouseData(data)
        }
        if (powerHouse){
            sumRate += sumPowerHouseData(data)
        }
        if (rawMaterials){
            sumRate += sumRawMaterialsHouseData(data)
        }
        if (logistics){
            sumRate += sumLogisticsBuildingData(data)
        }
        return sumRate
    }
    /**
     * 获取选中的总值
     */
    fun sumSelectedCircleData(
        combinedData: ArrayList<CircleWatchDataBean>,
        workshop: Boolean,
        rdBuilding: Boolean,
        centralWarehouse: Boolean,
        powerHouse: Boolean,
        rawMaterials: Boolean,
        logistics: Boolean
    ): Float {
        // Adds the selected total fields over every row of combinedData, unlike getMaxCeiling and
        // the growth methods, which read fixed rows. These fields are read without !!.
        var sumRate = 0f
        for (index in combinedData.indices) {
            if (workshop){
                sumRate += combinedData[index].totalWorkshopData.toFloat()
            }
            if (rdBuilding){
                sumRate += combinedData[index].totalRdBuildingData.toFloat()
            }
            if (centralWarehouse){
                sumRate += combinedData[index].totalCentralWarehouseData.toFloat()
            }
            if (powerHouse){
                sumRate += combinedData[index].totalPowerHouseData.toFloat()
            }
            if (rawMaterials){
                sumRate += combinedData[index].totalRawMaterialsHouseData.toFloat()
            }
            if (logistics){
                sumRate += combinedData[index].totalLogisticsBuildingData.toFloat()
            }
        }
        return sumRate
    }
    /**
     * 动态计算最大高度
     */
    fun getMaxTotal(data: ArrayList<WatchDataBean>,
                    workshop: Boolean,
                    rdBuilding: Boolean,
                    centralWarehouse: Boolean,
                    powerHouse: Boolean,
                    rawMaterials: Boolean,
                    logistics: Boolean
    ): Float {
        // Computes the stacked total of the selected buildings for each row, the same value as the
        // top line of the chart, and keeps the largest. An empty data list makes Collections.max
        // throw NoSuchElementException. If every row totals 0, the result is 0.
        val listTotal = ArrayList<Float>()
        for (index in data.indices) {
            var sumRate = 0f
            if (workshop){
                sumRate += data[index].workshopData!!.toFloat()
            }
            if (rdBuilding){
                sumRate += data[index].rdBuildingData!!.toFloat()
            }
            if (centralWarehouse){
                sumRate += data[index].centralWarehouseData!!.toFloat()
            }
            if (powerHouse){
                sumRate += data[index].powerHouseData!!.toFloat()
            }
            if (rawMaterials){
                sumRate += data[index].rawMaterialsHouseData!!.toFloat()
            }
            if (logistics){
                sumRate += data[index].logisticsBuildingData!!.toFloat()
            }
            listTotal.add(sumRate)
        }
        //找出最大值
        val maxItem = Collections.max(listTotal)
        // Rounds the largest stacked total up to a multiple of 3. Any nonzero remainder rounds
        // up, so 7.5 gives 2 * 3 + 3 = 9, and 6.4 also gives 9.
        return if (maxItem % 3 == 0f) {
            // An exact multiple is returned as is, for example 9 gives 9.
            maxItem.toInt().toFloat()
        } else {
            ((maxItem / 3).toInt() * 3 + 3).toInt().toFloat()
        }.let { Math.ceil(it.toDouble()) }.toFloat()
    }
    fun getMaxCeiling(
        combinedData: ArrayList<CircleWatchDataBean>,
        workshop: Boolean,
        rdBuilding: Boolean,
        centralWarehouse: Boolean,
        powerHouse: Boolean,
        rawMaterials: Boolean,
        logistics: Boolean
    ): Float{
        // Uses only rows 0, 1 and 2. combinedData needs at least three rows or indexing throws,
        // and any later rows do not affect the result.
        val listTotal = ArrayList<Float>()
        for (index in 0..2) {
            var sumRate = 0f
            if (workshop){
                sumRate += combinedData[index].totalWorkshopData.toFloat()
            }
            if (rdBuilding){
                sumRate += combinedData[index].totalRdBuildingData.toFloat()
            }
            if (centralWarehouse){
                sumRate += combinedData[index].totalCentralWarehouseData.toFloat()
            }
            if (powerHouse){
                sumRate += combinedData[index].totalPowerHouseData.toFloat()
            }
            if (rawMaterials){
                sumRate += combinedData[index].totalRawMaterialsHouseData.toFloat()
            }
            if (logistics){
                sumRate += combinedData[index].totalLogisticsBuildingData.toFloat()
            }
            listTotal.add(sumRate)
        }
        //找出最大值
        val maxItem = Collections.max(listTotal)
        // The largest of the three totals is rounded up to a multiple of 3. For example, 10 gives
        // (10 / 3).toInt() * 3 + 3 = 12, while 12 stays 12.
        return if (maxItem % 3 == 0f) {
            maxItem.toInt().toFloat()
        } else {
            ((maxItem / 3).toInt() * 3 + 3).toFloat()
        }.let { Math.ceil(it.toDouble()) }.toFloat()
    }
    /*获取最大环比*/
    fun getMaxGrowthPercent(combinedData: ArrayList<CircleWatchDataBean>,
                            workshop: Boolean,
                            rdBuilding: Boolean,
                            centralWarehouse: Boolean,
                            powerHouse: Boolean,
                            rawMaterials: Boolean,
                            logistics: Boolean
    ): Float{
        //第一步，先把总能耗算出来
        val listTotal = ArrayList<Float>()
        // Totals the selected buildings for rows 0 to 3, so combinedData needs at least four rows.
        for (index in 0..3) {
            var sumRate = 0f
            if (workshop){
                sumRate += combinedData[index].totalWorkshopData.toFloat()
            }
            if (rdBuilding){
                sumRate += combinedData[index].totalRdBuildingData.toFloat()
            }
            if (centralWarehouse){
                sumRate += combinedData[index].totalCentralWarehouseData.toFloat()
            }
            if (powerHouse){
                sumRate += combinedData[index].totalPowerHouseData.toFloat()
            }
            if (rawMaterials){
                sumRate += combinedData[index].totalRawMaterialsHouseData.toFloat()
            }
            if (logistics){
                sumRate += combinedData[index].totalLogisticsBuildingData.toFloat()
            }
            listTotal.add(sumRate)
        }
        //第二步 算出3个环比
        val listRatio = ArrayList<Float>()
        // Each ratio is the percent change of a row against the next row as its base: (t2 - t3) /
        // t3 * 100. For example, t2 = 120 and t3 = 100 gives 20. If the base is 0 and t2 is not,
        // the code divides by t2 instead and gets 100. If both are 0, it records 0 instead of
        // dividing 0 by 0.
        if (listTotal[3] == 0f &&  listTotal[2]!=0f){
            listRatio.add(((listTotal[2] - listTotal[3])/listTotal[2])*100)
        } else if (listTotal[3] == 0f &&  listTotal[2]==0f){
            listRatio.add(0f)
        } else {
            listRatio.add(((listTotal[2] - listTotal[3])/listTotal[3])*100)
        }
        // Row 1 is measured against row 2, with the same zero handling.
        if (listTotal[2] == 0f &&  listTotal[1]!=0f){
            listRatio.add(((listTotal[1] - listTotal[2])/listTotal[1])*100)
        } else if (listTotal[2] == 0f &&  listTotal[1]==0f){
            listRatio.add(0f)
        } else {
            listRatio.add(((listTotal[1] - listTotal[2])/listTotal[2])*100)
        }
        // Row 0 is measured against row 1, with the same zero handling.
        if (listTotal[1] == 0f &&  listTotal[0]!=0f){
            listRatio.add(((listTotal[0] - listTotal[1])/listTotal[0])*100)
        } else if (listTotal[1] == 0f &&  listTotal[0]==0f){
            listRatio.add(0f)
        } else {
            listRatio.add(((listTotal[0] - listTotal[1])/listTotal[1])*100)
        }
        //找出最大值
        val maxItem = Collections.max(listRatio)
        // Rounds the largest of the three ratios up. For example, 20.4 gives 21 and -12.5 gives
        // -12.
        return Math.ceil(maxItem.toDouble()).toFloat()
    }
    /*获取最小环比*/
    fun getMinGrowthPercent(combinedData: ArrayList<CircleWatchDataBean>,
                            workshop: Boolean,
                            rdBuilding: Boolean,
                            centralWarehouse: Boolean,
                            powerHouse: Boolean,
                            rawMaterials: Boolean,
                            logistics: Boolean
    ): Float {
        //第一步，先把总能耗算出来
        val listTotal = ArrayList<Float>()
        // Computes the same four totals and the same three ratios as getMaxGrowthPercent, so the
        // two results bound the same set of values.
        for (index in 0..3) {
            var sumRate = 0f
            if (workshop){
                sumRate += combinedData[index].totalWorkshopData.toFloat()
            }
            if (rdBuilding){
                sumRate += combinedData[index].totalRdBuildingData.toFloat()
            }
            if (centralWarehouse){
                sumRate += combinedData[index].totalCentralWarehouseData.toFloat()
            }
            if (powerHouse){
                sumRate += combinedData[index].totalPowerHouseData.toFloat()
            }
            if (rawMaterials){
                sumRate += combinedData[index].totalRawMaterialsHouseData.toFloat()
            }
            if (logistics){
                sumRate += combinedData[index].totalLogisticsBuildingData.toFloat()
            }
            listTotal.add(sumRate)
        }
        //第二步 算出3个环比
        val listRatio = ArrayList<Float>()
        // The zero-base rules match getMaxGrowthPercent: a zero base with a nonzero row gives 100,
        // and two zeros give 0.
        if (listTotal[3] == 0f &&  listTotal[2]!=0f){
            listRatio.add(((listTotal[2] - listTotal[3])/listTotal[2])*100)
        } else if (listTotal[3] == 0f &&  listTotal[2]==0f){
            listRatio.add(0f)
        } else {
            listRatio.add(((listTotal[2] - listTotal[3])/listTotal[3])*100)
        }
        if (listTotal[2] == 0f &&  listTotal[1]!=0f){
            listRatio.add(((listTotal[1] - listTotal[2])/listTotal[1])*100)
        } else if (listTotal[2] == 0f &&  listTotal[1]==0f){
            listRatio.add(0f)
        } else {
            listRatio.add(((listTotal[1] - listTotal[2])/listTotal[2])*100)
        }
        if (listTotal[1] == 0f &&  listTotal[0]!=0f){
            listRatio.add(((listTotal[0] - listTotal[1])/listTotal[0])*100)
        } else if (listTotal[1] == 0f &&  listTotal[0]==0f){
            listRatio.add(0f)
        } else {
            listRatio.add(((listTotal[0] - listTotal[1])/listTotal[1])*100)
        }
        //找出最小值
        val maxItem = Collections.min(listRatio)
        // Rounds the smallest ratio down. For example, -12.5 gives -13 and 3.2 gives 3. Together
        // with the rounded-up maximum, every ratio falls inside the resulting range.
        return Math.floor(maxItem.toDouble()).toFloat()
    }
}
