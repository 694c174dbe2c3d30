/*
 * Fetches a building-by-building water usage report and a five-period comparison report, and turns
 * them into chart input for a CircleWatchDataView. The two load methods request data on the io
 * scheduler, then pass the parsed lists to the view on the main thread, or show a toast if the
 * request fails. The view then calls back with the fetched lists and its seven building toggles to
 * get stacked line datasets, a rounded axis maximum, selected totals, and the highest and lowest
 * period-to-period percent changes. Every helper indexes buildings in the same fixed order, from
 * workshop (0) to landscaping (6). The helpers keep no state between calls.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.util.Log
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
import java.util.Collections
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Holds no state of its own besides what BasePresenter provides; each load call builds a fresh
 * service and subscription, so repeated calls run in parallel and each delivers its own result to
 * the view.
 */
class WaterUsagePresenter(context: Context?) : BasePresenter<CircleWatchDataView>(context) {
    /**
     * 加载圈图数据
     */
    fun loadCircleWatchData(queryDate: String) {
        // Requests the comparison report for type "WATER" on queryDate; the parsed list later
        // feeds computeCircleAxisMax, sumSelectedCircleTotals and the percent methods, which read
        // indices 0..4.
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/")
                .getSequentialEnergyReport(UserUtil.getToken(), "WATER", queryDate, 1)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<ArrayList<CircleWatchDataBean>>(context) {
                    override fun onSuccess(watchData: ArrayList<CircleWatchDataBean>?) {
                        // Skips delivery when no view is attached, so a response that arrives late
                        // does not hit a null view.
                        if (view == null) return
                        view!!.showCircleWatchData(watchData)
                    }

                    override fun onFailure(msg: String?, isNetError: Boolean) {
                        // Any failure, network or otherwise, only shows the message as a toast;
                        // the view is not told, so it keeps whatever it showed before.
                        ToastUtils.show(msg)
                    }

                    override fun onPageSuccess(watchData: ArrayList<CircleWatchDataBean>?, page: Page?) {
                    }
                })
    }

    /**
     * 加载用水数据
     */
    fun loadWatchData(queryDate: String) {
        // Same flow as loadCircleWatchData, but it asks for the per-row report whose WatchDataBean
        // rows feed buildLineDataSets, computeAxisMax and sumSelectedData.
        HttpServiceFactory.create(ApiService::class.java, "https://monitor.example/application/2.1.3v/")
                .getEnergyReport(UserUtil.getToken(), "WATER", queryDate, 1)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(object : ResultCallback<ArrayList<WatchDataBean>>(context) {
                    override fun onSuccess(watchData: ArrayList<WatchDataBean>?) {
                        // Delivers the list, possibly null, unchanged; the chart helpers take a
                        // non-null ArrayList, so the view must handle null before calling them.
                        if (view == null) return
                        view!!.showWatchData(watchData)
                    }

                    override fun onFailure(msg: String?, isNetError: Boolean) {
                        ToastUtils.show(msg)
                    }

                    override fun onPageSuccess(waste: ArrayList<WatchDataBean>?, page: Page?) {
                    }
                })
    }

    /**
     * 按选中的楼栋生成折线数据集，每条线的值为该楼栋及其之前选中楼栋的用水之和
     */
    fun buildLineDataSets(
        data: ArrayList<WatchDataBean>, buildings: ArrayList<String>,
        colors: ArrayList<Int>, fillColors: ArrayList<Int>,
        showWorkshop: Boolean, showRdBuilding: Boolean, showCentralWarehouse: Boolean, showPowerHouse: Boolean,
        showRawMaterialsHouse: Boolean, showLogisticsBuilding: Boolean, showLandscaping: Boolean,
    ): List<ChartDataSet> {

        // Datasets are appended from the highest cumulative curve (landscaping, index 6) down to
        // workshop (index 0), so the first entry in the result is always the topmost line among
        // those shown.
        val lineDataSets = java.util.ArrayList<ChartDataSet>()

        // Each shown building's line is the running total of its own value plus every shown
        // building with a lower index. For example, with workshop 5, R&D 3 and landscaping 2 shown
        // and the rest hidden, a row gives workshop 5, R&D 8 and landscaping 10.
        if (showLandscaping) {
            // Y 轴数据
            val yValues = ArrayList<Entry>()
            // One Entry per row, with x set to the row index, so every dataset has data.size
            // points aligned on the same x positions; an empty list yields datasets with no
            // entries.
            for (i in data.indices) {
                var f = 0F
                if (showWorkshop) {
                    f += data[i].workshopData!!.toFloat()
                }
                if (showRdBuilding) {
                    f += data[i].rdBuildingData!!.toFloat()
                }
                if (showCentralWarehouse) {
                    f += data[i].centralWarehouseData!!.toFloat()
                }
                if (showPowerHouse) {
                    f += data[i].powerHouseData!!.toFloat()
                }
                if (showRawMaterialsHouse) {
                    f += data[i].rawMaterialsHouseData!!.toFloat()
                }
                if (showLogisticsBuilding) {
                    f += data[i].logisticsBuildingData!!.toFloat()
                }
                // The building's own value is always added, whatever the lower toggles are. A null
                // field for any building that is summed here throws a NullPointerException through
                // the !! operator.
                f += data[i].landscapingData!!.toFloat()
                yValues.add(Entry(i.toFloat(), f))
            }
            // Labels, colors and fill colors are picked by the fixed building index, so buildings,
            // colors and fillColors need at least index+1 entries for every shown building, and
            // seven entries if landscaping is shown.
            val set1 = LineDataSet(yValues, buildings[6])
            // Line width and circle radius are converted from 0.5 dp to pixels for the current
            // context, so the line looks the same thickness on screens of different density.
            set1.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
            // HORIZONTAL_BEZIER with intensity 0.2 smooths the curve between points. Every dataset
            // uses the same style, so only label and colors tell them apart.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set1.setCubicIntensity(0.2f)
            // A filled area at alpha 100 of 255 lets lower stacked areas show through higher ones.
            // Circles and values are turned off, so only the line and its fill are drawn.
            set1.setFillAlpha(100)
            set1.setDrawFilled(true)
            set1.setDrawCircleHole(false)
            set1.setDrawValues(false)
            set1.setColor(colors[6])
            set1.setFillColor(fillColors[6])
            set1.setCircleColor(colors[6])
            set1.setDrawCircles(false)
            lineDataSets.add(set1)
        }
        // Same cumulative rule, one level down: workshop through raw materials when shown, plus
        // logistics itself; landscaping is never included from here on.
        if (showLogisticsBuilding) {
            // Y 轴数据
            val yValues = ArrayList<Entry>()
            for (i in data.indices) {
                var f = 0F
                if (showWorkshop) {
                    f += data[i].workshopData!!.toFloat()
                }
                if (showRdBuilding) {
                    f += data[i].rdBuildingData!!.toFloat()
                }
                if (showCentralWarehouse) {
                    f += data[i].centralWarehouseData!!.toFloat()
                }
                if (showPowerHouse) {
                    f += data[i].powerHouseData!!.toFloat()
                }
                if (showRawMaterialsHouse) {
                    f += data[i].rawMaterialsHouseData!!.toFloat()
                }
                // The logistics value is added unconditionally, because this block only runs when
                // logistics is shown.
                f += data[i].logisticsBuildingData!!.toFloat()
                yValues.add(Entry(i.toFloat(), f))
            }
            val set1 = LineDataSet(yValues, buildings[5])
            set1.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set1.setCubicIntensity(0.2f)
            set1.setFillAlpha(100)
            set1.setDrawFilled(true)
            set1.setDrawCircleHole(false)
            set1.setDrawValues(false)
            set1.setColor(colors[5])
            set1.setCircleColor(colors[5])
            set1.setFillColor(fillColors[5])
            set1.setDrawCircles(false)
            lineDataSets.add(set1)
        }
        // Stacks the shown workshop, R&D, central warehouse and power house values under raw
        // materials, using index 4 for the label and colors.
        if (showRawMaterialsHouse) {
            // Y 轴数据
            val yValues = ArrayList<Entry>()
            for (i in data.indices) {
                var f = 0F
                if (showWorkshop) {
                    f += data[i].workshopData!!.toFloat()
                }
                if (showRdBuilding) {
                    f += data[i].rdBuildingData!!.toFloat()
                }
                if (showCentralWarehouse) {
                    f += data[i].centralWarehouseData!!.toFloat()
                }
                if (showPowerHouse) {
                    f += data[i].powerHouseData!!.toFloat()
                }
                // Adds the raw materials value itself to complete this line's running total for
                // the row.
                f += data[i].rawMaterialsHouseData!!.toFloat()
                yValues.add(Entry(i.toFloat(), f))
            }

            val set1 = LineDataSet(yValues, buildings[4])
            set1.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set1.setCubicIntensity(.2f)
            set1.setFillAlpha(100)
            set1.setDrawFilled(true)
            set1.setDrawCircleHole(false)
            set1.setDrawValues(false)
            set1.setColor(colors[4])
            set1.setCircleColor(colors[4])
            set1.setFillColor(fillColors[4])
            set1.setDrawCircles(false)
            lineDataSets.add(set1)
        }
        // Stacks the shown workshop, R&D and central warehouse values under the power house, using
        // index 3.
        if (showPowerHouse) {
            // Y 轴数据
            val yValues = ArrayList<Entry>()
            for (i in data.indices) {
                var f = 0F
                if (showWorkshop) {
                    f += data[i].workshopData!!.toFloat()
                }
                if (showRdBuilding) {
                    f += data[i].rdBuildingData!!.toFloat()
                }
                if (showCentralWarehouse) {
                    f += data[i].centralWarehouseData!!.toFloat()
                }

                // Adds the power house's own value to complete the row total for index 3.
                f += data[i].powerHouseData!!.toFloat()
                yValues.add(Entry(i.toFloat(), f))
            }

            val set1 = LineDataSet(yValues, buildings[3])
            set1.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set1.setCubicIntensity(.2f)
            set1.setFillAlpha(100)
            set1.setDrawFilled(true)
            set1.setDrawCircleHole(false)
            set1.setDrawValues(false)
            set1.setColor(colors[3])
            set1.setCircleColor(colors[3])
            set1.setFillColor(fillColors[3])
            set1.setDrawCircles(false)
            lineDataSets.add(set1)
        }
        // Stacks the shown workshop and R&D values under the central warehouse, using index 2.
        if (showCentralWarehouse) {
            // Y 轴数据
            val yValues = ArrayList<Entry>()
            for (i in data.indices) {
                var f = 0F
                if (showWorkshop) {
                    f += data[i].workshopData!!.toFloat()
                }
                if (showRdBuilding) {
                    f += data[i].rdBuildingData!!.toFloat()
                }

                // Adds the central warehouse's own value to complete the row total for index 2.
                f += data[i].centralWarehouseData!!.toFloat()
                yValues.add(Entry(i.toFloat(), f))
            }

            val set1 = LineDataSet(yValues, buildings[2])
            set1.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set1.setCubicIntensity(.2f)
            set1.setFillAlpha(100)
            set1.setDrawFilled(true)
            set1.setDrawCircleHole(false)
            set1.setDrawValues(false)
            set1.setColor(colors[2])
            set1.setCircleColor(colors[2])
            set1.setFillColor(fillColors[2])
            set1.setDrawCircles(false)
            lineDataSets.add(set1)
        }
        // The R&D line is the R&D value plus workshop when workshop is shown. The if/else gives
        // the same result as the additive pattern in the blocks above.
        if (showRdBuilding) {
            // Y 轴数据
            val yValues = ArrayList<Entry>()
            for (i in data.indices) {
                var f = 0F
                if (showWorkshop) {
                    // For example, workshop 5 and R&D 3 give a point at 8 when workshop is shown.
                    f = data[i].workshopData!!.toFloat() + data[i].rdBuildingData!!.toFloat()
                    yValues.add(Entry(i.toFloat(), f))
                } else {
                    // With workshop hidden, the R&D line is its own value alone.
                    f = data[i].rdBuildingData!!.toFloat()
                    yValues.add(Entry(i.toFloat(), f))
                }
            }

            val set1 = LineDataSet(yValues, buildings[1])
            set1.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set1.setCubicIntensity(.2f)
            set1.setFillAlpha(100)
            set1.setDrawFilled(true)
            set1.setDrawCircleHole(false)
            set1.setDrawValues(false)
            set1.setColor(colors[1])
            set1.setCircleColor(colors[1])
            set1.setFillColor(fillColors[1])
            set1.setDrawCircles(false)
            lineDataSets.add(set1)
        }
        // Workshop is the base of the stack, so its line is its raw value with nothing added.
        if (showWorkshop) {
            // Y 轴数据
            val yValues = ArrayList<Entry>()
            for (i in data.indices) {
                val f = data[i].workshopData!!.toFloat()
                yValues.add(Entry(i.toFloat(), f))
            }

            // Uses index 0 for the label and both colors.
            val set1 = LineDataSet(yValues, buildings[0])
            set1.setLineWidth(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setCircleRadius(DensityUtils.dp2px(context, 0.5f).toFloat())
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set1.setCubicIntensity(.2f)
            set1.setFillAlpha(100)
            set1.setDrawFilled(true)
            set1.setDrawCircleHole(false)
            set1.setDrawValues(false)
            set1.setColor(colors[0])
            set1.setCircleColor(colors[0])
            set1.setFillColor(fillColors[0])
            set1.setDrawCircles(false)

            lineDataSets.add(set1)
        }
        // Returns an empty list when all seven toggles are false, or datasets with no points when
        // data is empty.
        return lineDataSets
    }

    /**
     * Y 轴数据通过判断选中的数据来计算折线图 Y 轴的最大值
     */
    fun computeAxisMax(
        data: ArrayList<WatchDataBean>,
        showWorkshop: Boolean, showRdBuilding: Boolean, showCentralWarehouse: Boolean, showPowerHouse: Boolean,
        showRawMaterialsHouse: Boolean, showLogisticsBuilding: Boolean, showLandscaping: Boolean
    ): Float {
        // Holds one stacked total per row, summing only the shown buildings, so the axis maximum
        // matches the top curve from buildLineDataSets.
        val sums = ArrayList<Float>()
        for (i in data.indices) {
            var total = 0F
            if (showWorkshop) {
                total += data[i].workshopData!!.toFloat()
            }
            if (showRdBuilding) {
                total += data[i].rdBuildingData!!.toFloat()
            }
            if (showCentralWarehouse) {
                total += data[i].centralWarehouseData!!.toFloat()
            }
            if (showPowerHouse) {
                total += data[i].powerHouseData!!.toFloat()
            }
            if (showRawMaterialsHouse) {
                total += data[i].rawMaterialsHouseData!!.toFloat()
            }
            if (showLogisticsBuilding) {
                total += data[i].logisticsBuildingData!!.toFloat()
            }
            if (showLandscaping) {
                total += data[i].landscapingData!!.toFloat()
            }
            sums.add(total)
        }
        // Collections.max throws NoSuchElementException on an empty list, so data must hold at
        // least one row.
        val max = Collections.max(sums)
        val max1 = max
        val i: Int
        // Rounds the largest total up to a multiple of 3, so the axis can be split into three
        // equal steps. An exact multiple such as 9 stays 9.
        if (max1 % 3 == 0F) {
            i = max1.toInt()
        } else {
            // Integer division then +3 gives the next multiple. For example, 10 gives 3*3+3 = 12,
            // 9.5 gives 12 as well, and 0.4 gives 3.
            i = (max1 / 3).toInt() * 3 + 3
        }
        // i is already a whole number, so the ceil step returns the same value, converted to
        // Float.
        return Math.ceil(i.toDouble()).toFloat()
    }

    /**
     * 选中数据求和
     */
    fun sumSelectedData(
        data: ArrayList<WatchDataBean>,
        showWorkshop: Boolean, showRdBuilding: Boolean, showCentralWarehouse: Boolean, showPowerHouse: Boolean,
        showRawMaterialsHouse: Boolean, showLogisticsBuilding: Boolean, showLandscaping: Boolean
    ): Float {
        // Adds whole-column totals for each shown building, so the result equals the sum of every
        // shown value across all rows; with nothing shown, or empty data, it returns 0.
        var total = 0F
        if (showWorkshop) {
            total += sumWorkshopData(data)
        }
        if (showRdBuilding) {
            total += sumRdBuildingData(data)
        }
        if (showCentralWarehouse) {
            total += sumCentralWarehouseData(data)
        }
        if (showPowerHouse) {
            total += sumPowerHouseData(data)
        }
        if (showRawMaterialsHouse) {
            total += sumRawMaterialsData(data)
        }
        if (showLogisticsBuilding) {
            total += sumLogisticsBuildingData(data)
        }
        if (showLandscaping) {
            total += sumLandscapingTotal(data)
        }
        return total
    }

    /**
     * 车间用水总和
     */
    fun sumWorkshopData(data: ArrayList<WatchDataBean>): Float {
        // Sums workshopData over every row; a null field throws through !!, and an empty list
        // gives 0.
        var value = 0F
        for (i in data.indices) {
            value += data[i].workshopData!!.toFloat()
        }
        return value
    }

    /**
     * Same column sum for rdBuildingData, used by sumSelectedData when R&D is shown.
     */
    fun sumRdBuildingData(data: ArrayList<WatchDataBean>): Float {
        var value = 0F
        for (i in data.indices) {
            value += data[i].rdBuildingData!!.toFloat()
        }
        return value
    }

    /**
     * Column sum of centralWarehouseData over all rows.
     */
    fun sumCentralWarehouseData(data: ArrayList<WatchDataBean>): Float {
        var value = 0F
        for (i in data.indices) {
            value += data[i].centralWarehouseData!!.toFloat()
        }
        return value
    }

    /**
     * Column sum of powerHouseData over all rows.
     */
    fun sumPowerHouseData(data: ArrayList<WatchDataBean>): Float {
        var value = 0F
        for (i in data.indices) {
            value += data[i].powerHouseData!!.toFloat()
        }
        return value
    }

    /**
     * Column sum of rawMaterialsHouseData over all rows.
     */
    fun sumRawMaterialsData(data: ArrayList<WatchDataBean>): Float {
        var value = 0F
        for (i in data.indices) {
            value += data[i].rawMaterialsHouseData!!.toFloat()
        }
        return value
    }

    /**
     * Column sum of logisticsBuildingData over all rows.
     */
    fun sumLogisticsBuildingData(data: ArrayList<WatchDataBean>): Float {
        var value = 0F
        for (i in data.indices) {
            value += data[i].logisticsBuildingData!!.toFloat()
        }
        return value
    }

    /**
     * Column sum of landscapingData; this is the one sumSelectedData calls.
     */
    fun sumLandscapingTotal(data: ArrayList<WatchDataBean>): Float {
        var value = 0F
        for (i in data.indices) {
            value += data[i].landscapingData!!.toFloat()
        }
        return value
    }

    /**
     * Computes the same landscapingData column sum as sumLandscapingTotal.
     */
    fun sumLandscapingData(data: ArrayList<WatchDataBean>): Float {
        var value = 0F
        for (i in data.indices) {
            value += data[i].landscapingData!!.toFloat()
        }
        return value
    }

    /**
     * 圆形图数据解析
     */

    fun computeCircleAxisMax(
        combinedData: ArrayList<CircleWatchDataBean>,
        showWorkshop: Boolean, showRdBuilding: Boolean, showCentralWarehouse: Boolean, showPowerHouse: Boolean,
        showRawMaterialsHouse: Boolean, showLogisticsBuilding: Boolean, showLandscaping: Boolean
    ): Float {
        // One total per period for the shown buildings. Unlike the row helpers, the
        // CircleWatchDataBean totals are read without !! and converted straight to Float.
        val sums = ArrayList<Float>()
        // Reads exactly indices 0 to 4, so combinedData needs at least five entries; fewer throws
        // IndexOutOfBoundsException, and any entries past index 4 are ignored.
        for (i in 0..4) {
            var total = 0F
            if (showWorkshop) {
                total += combinedData[i].totalWorkshopData.toFloat()
            }
            if (showRdBuilding) {
                total += combinedData[i].totalRdBuildingData.toFloat()
            }
            if (showCentralWarehouse) {
                total += combinedData[i].totalCentralWarehouseData.toFloat()
            }
            if (showPowerHouse) {
                total += combinedData[i].totalPowerHouseData.toFloat()
            }
            if (showRawMaterialsHouse) {
                total += combinedData[i].totalRawMaterialsHouseData.toFloat()
            }
            if (showLogisticsBuilding) {
                total += combinedData[i].totalLogisticsBuildingData.toFloat()
            }
            if (showLandscaping) {
                total += combinedData[i].totalLandscapingData.toFloat()
            }
            sums.add(total)
        }
        // Takes the largest of the five period totals and applies the same
        // round-up-to-a-multiple-of-3 rule as computeAxisMax. For example, 14 gives 15.
        val max = Collections.max(sums)
        val max1 = max
        val i: Int
        if (max1 % 3 == 0F) {
            i = max1.toInt()
        } else {
            i = (max1 / 3).toInt() * 3 + 3
        }
        return Math.ceil(i.toDouble()).toFloat()
    }

    fun sumSelectedCircleTotals(
        combinedData: ArrayList<CircleWatchDataBean>,
        showWorkshop: Boolean, showRdBuilding: Boolean, showCentralWarehouse: Boolean, showPowerHouse: Boolean,
        showRawMaterialsHouse: Boolean, showLogisticsBuilding: Boolean, showLandscaping: Boolean
    ): Float {
        // Unlike the axis and percent methods, this walks every entry rather than only 0..4, so it
        // accepts a list of any size and returns 0 for an empty one.
        var total = 0F
        for (i in combinedData.indices) {
            if (showWorkshop) {
                total += combinedData[i].totalWorkshopData.toFloat()
            }
            if (showRdBuilding) {
                total += combinedData[i].totalRdBuildingData.toFloat()
            }
            if (showCentralWarehouse) {
                total += combinedData[i].totalCentralWarehouseData.toFloat()
            }
            if (showPowerHouse) {
                total += combinedData[i].totalPowerHouseData.toFloat()
            }
            if (showRawMaterialsHouse) {
                total += combinedData[i].totalRawMaterialsHouseData.toFloat()
            }
            if (showLogisticsBuilding) {
                total += combinedData[i].totalLogisticsBuildingData.toFloat()
            }
            if (showLandscaping) {
                total += combinedData[i].totalLandscapingData.toFloat()
            }
        }
        return total
    }

    fun calculateMaxPercent(
        combinedData: ArrayList<CircleWatchDataBean>,
        showWorkshop: Boolean, showRdBuilding: Boolean, showCentralWarehouse: Boolean, showPowerHouse: Boolean,
        showRawMaterialsHouse: Boolean, showLogisticsBuilding: Boolean, showLandscaping: Boolean
    ): Float {
        // Builds the same five per-period totals as computeCircleAxisMax before comparing
        // neighbouring periods.
        val collections = ArrayList<Float>()
        for (i in 0..4) {
            var value = 0F
            if (showWorkshop) {
                value += combinedData[i].totalWorkshopData.toFloat()
            }
            if (showRdBuilding) {
                value += combinedData[i].totalRdBuildingData.toFloat()
            }
            if (showCentralWarehouse) {
                value += combinedData[i].totalCentralWarehouseData.toFloat()
            }
            if (showPowerHouse) {
                value += combinedData[i].totalPowerHouseData.toFloat()
            }
            if (showRawMaterialsHouse) {
                value += combinedData[i].totalRawMaterialsHouseData.toFloat()
            }
            if (showLogisticsBuilding) {
                value += combinedData[i].totalLogisticsBuildingData.toFloat()
            }
            if (showLandscaping) {
                value += combinedData[i].totalLandscapingData.toFloat()
            }
            collections.add(value)
        }
        //根据各项数值计算相邻两项的变化百分比
        val values = ArrayList<Float>()
        //第 4、5 项
        if (collections[4] == 0F && collections[3] != 0F) {
            // If the later period (index 4) is 0 and the earlier one is not, the change is taken
            // against the earlier value, so the result is always 100 and never divides by zero.
            values.add(((collections[3] - collections[4]) / collections[3]) * 100)
        } else if (collections[4] == 0F && collections[3] == 0F) {
            // Two zero periods count as no change, 0%.
            values.add(0F)
        } else {
            // Otherwise the change is (earlier - later) / later * 100; for example, 120 then 100
            // gives 20, and 80 then 100 gives -20. When only the earlier one is 0, the result is
            // -100.
            values.add(((collections[3] - collections[4]) / collections[4]) * 100)
        }
        //第 3、4 项
        if (collections[3] == 0F && collections[2] != 0F) {
            values.add((collections[2] - collections[3]) / collections[2] * 100)
        } else if (collections[3] == 0F && collections[2] == 0F) {
            values.add(0F)
        } else {
            values.add((collections[2] - collections[3]) / collections[3] * 100)
        }
        //第 2、3 项
        if (collections[2] == 0F && collections[1] != 0F) {
            values.add((collections[1] - collections[2]) / collections[1] * 100)
        } else if (collections[2] == 0F && collections[1] == 0F) {
            values.add(0F)
        } else {
            values.add((collections[1] - collections[2]) / collections[2] * 100)
        }
        //第 1、2 项
        if (collections[1] == 0F && collections[0] != 0F) {
            values.add((collections[0] - collections[1]) / collections[0] * 100)
        } else if (collections[1] == 0F && collections[0] == 0F) {
            values.add(0F)
        } else {
            values.add((collections[0] - collections[1]) / collections[1] * 100)
        }
        // values holds four changes, in order from pair (3,4) down to pair (0,1); the log shows
        // the raw maximum before rounding.
        Log.d(TAG, "calculateBuildWaterMaxPercent: ----" + Collections.max(values))
        // Rounds the largest change up to a whole percent. For example, 20.4 becomes 21 and -3.7
        // becomes -3.
        return Math.ceil(Collections.max(values).toDouble()).toFloat()
    }

    fun calculateMinPercent(
        combinedData: ArrayList<CircleWatchDataBean>,
        showWorkshop: Boolean, showRdBuilding: Boolean, showCentralWarehouse: Boolean, showPowerHouse: Boolean,
        showRawMaterialsHouse: Boolean, showLogisticsBuilding: Boolean, showLandscaping: Boolean
    ): Float {
        val collections = ArrayList<Float>()
        for (i in 0..4) {
            var value = 0F
            if (showWorkshop) {
                value += combinedData[i].totalWorkshopData.toFloat()
            }
            if (showRdBuilding) {
                value += combinedData[i].totalRdBuildingData.toFloat()
            }
            if (showCentralWarehouse) {
                value += combinedData[i].totalCentralWarehouseData.toFloat()
            }
            if (showPowerHouse) {
                value += combinedData[i].totalPowerHouseData.toFloat()
            }
            if (showRawMaterialsHouse) {
                value += combinedData[i].totalRawMaterialsHouseData.toFloat()
            }
            if (showLogisticsBuilding) {
                value += combinedData[i].totalLogisticsBuildingData.toFloat()
            }
            if (showLandscaping) {
                value += combinedData[i].totalLandscapingData.toFloat()
            }
            collections.add(value)
        }
        //根据各项数值计算相邻两项的变化百分比
        val values = ArrayList<Float>()
        //第 4、5 项
        if (collections[4] == 0F && collections[3] != 0F) {
            // Same zero guards and formula as calculateMaxPercent, applied to the same four
            // neighbouring pairs.
            values.add(((collections[3] - collections[4]) / collections[3]) * 100)
        } else if (collections[4] == 0F && collections[3] == 0F) {
            values.add(0F)
        } else {
            values.add(((collections[3] - collections[4]) / collections[4]) * 100)
        }
        //第 3、4 项
        if (collections[3] == 0F && collections[2] != 0F) {
            values.add((collections[2] - collections[3]) / collections[2] * 100)
        } else if (collections[3] == 0F && collections[2] == 0F) {
            values.add(0F)
        } else {
            values.add((collections[2] - collections[3]) / collections[3] * 100)
        }
        //第 2、3 项
        if (collections[2] == 0F && collections[1] != 0F) {
            values.add((collections[1] - collections[2]) / collections[1] * 100)
        } else if (collections[2] == 0F && collections[1] == 0F) {
            values.add(0F)
        } else {
            values.add((collections[1] - collections[2]) / collections[2] * 100)
        }
        //第 1、2 项
        if (collections[1] == 0F && collections[0] != 0F) {
            values.add((collections[0] - collections[1]) / collections[0] * 100)
        } else if (collections[1] == 0F && collections[0] == 0F) {
            values.add(0F)
        } else {
            values.add((collections[0] - collections[1]) / collections[1] * 100)
        }
        Log.d(TAG, "calculateBuildWaterMinPercent: ---" + Collections.min(values))
        // Rounds the smallest change down to a whole percent, so the pair with calculateMaxPercent
        // always spans every change. For example, -12.3 becomes -13 and 4.8 becomes 4.
        return Math.floor(Collections.min(values).toDouble()).toFloat()
    }
}
