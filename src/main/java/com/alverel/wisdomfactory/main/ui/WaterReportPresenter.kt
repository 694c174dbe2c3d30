/*
 * Fetches water energy-report data over HTTP and passes it to the view, then turns those rows into
 * stacked chart lines, per-category totals, rounded axis maxima and period-to-period percentages.
 * The two requests both use the energy type "WATER", run on the IO scheduler and deliver their
 * results on the Android main thread. Everything else is plain arithmetic over lists the caller
 * passes back in, so these methods can run in any order once data has arrived. Boolean flags pick
 * which of seven categories count, always in the same order: workshop, R&D building, central
 * warehouse, power house, raw materials house, logistics building, landscaping.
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
 * Presenter bound to a WatchDataView9. It keeps no fields of its own; it uses the context and view
 * supplied by BasePresenter.
 */
class WaterReportPresenter(context: Context?) : BasePresenter<WatchDataView9?>(context) {
    /**
     * Adds up the selected category totals across every summary row. Flag th selects workshop and
     * th6 selects landscaping, in the fixed category order. Example: two rows with workshop 10 and
     * 20 and landscaping 3 and 4, with only th and th6 set, give 10+3+20+4 = 37. An empty list
     * returns 0.
     */
    fun sumCombinedTotals(
        combinedData: ArrayList<CircleWatchDataBean>,
        th: Boolean,
        th1: Boolean,
        th2: Boolean,
        th3: Boolean,
        th4: Boolean,
        th5: Boolean,
        th6: Boolean,
    ): Float {
        val size = combinedData.size
        var sum = 0f
        for (i in 0 until size) {
            // Each flag is checked once per row, so a cleared flag contributes 0 for every row
            // rather than skipping the row.
            sum += if (th) {
                combinedData[i].totalWorkshopData.toFloat()
            } else {
                0f
            }
            sum += if (th1) {
                combinedData[i].totalRdBuildingData.toFloat()
            } else {
                0f
            }
            sum += if (th2) {
                combinedData[i].totalCentralWarehouseData.toFloat()
            } else {
                0f
            }
            sum += if (th3) {
                combinedData[i].totalPowerHouseData.toFloat()
            } else {
                0f
            }
            sum += if (th4) {
                combinedData[i].totalRawMaterialsHouseData.toFloat()
            } else {
                0f
            }
            sum += if (th5) {
                combinedData[i].totalLogisticsBuildingData.toFloat()
            } else {
                0f
            }
            sum += if (th6) {
                combinedData[i].totalLandscapingData.toFloat()
            } else {
                0f
            }
        }
        return sum
    }


    /**
     * 园林绿化合计
     */
    fun sumLandscapingData(data: ArrayList<WatchDataBean>): Float {
        // The !! throws a NullPointerException as soon as any row has a null landscaping value, so
        // every row must carry one. An empty list returns 0.
        val size = data.size
        var sum = 0f
        for (i in 0 until size) {
            sum += data[i].landscapingData!!.toFloat()
        }
        return sum
    }

    /**
     * 生产车间合计
     */
    fun sumWorkshopData(data: ArrayList<WatchDataBean>): Float {
        // Sums the workshop field over all rows. A null field in any row throws at the !!, and an
        // empty list returns 0.
        val size = data.size
        var sum = 0f
        for (i in 0 until size) {
            sum += data[i].workshopData!!.toFloat()
        }
        return sum
    }

    /**
     * 水耗汇总数据
     * @param queryDate
     */
    fun loadCircleWatchData(queryDate: String) {
        // A fresh service instance is created for each call. The summary endpoint is queried with
        // the user token, the type "WATER", the caller's date string and a trailing 0. Because the
        // chain uses safe calls, nothing is subscribed when the endpoint returns null.
        HttpServiceFactory.create(
            ApiService::class.java, "https://api.example/application/2.1.3v/"
        ).getSequentialEnergyReport(
            UserUtil.getToken(), "WATER", queryDate, 0
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribeOn(
            Schedulers.io()
        )?.subscribe(
            object :
                ResultCallback<ArrayList<CircleWatchDataBean>?>(
                    context
                ) {
                override fun onFailure(errorMsg: String?, isShowToast: Boolean) {
                    // Every failure message is shown as a toast, whatever the isShowToast flag
                    // says.
                    ToastUtils.show(errorMsg)
                }

                override fun onSuccess(data: ArrayList<CircleWatchDataBean>?) {
                    // When the presenter has no view at that moment the result is dropped, so the
                    // !! on the next line cannot fail.
                    if (view == null) {
                        return
                    }
                    // The list is passed on as received, so the view may get null.
                    view!!.showCircleWatchData(data)
                }

                override fun onPageSuccess(data: ArrayList<CircleWatchDataBean>?, page: Page?) {}
            })
    }

    /**
     * 水耗明细数据
     * @param queryDate
     */
    fun loadWatchData(queryDate: String) {
        // Same request pattern as loadCircleWatchData, but it calls the detail endpoint. Its rows
        // are what the sum, axis and line-building methods below work on.
        HttpServiceFactory.create(
            ApiService::class.java, "https://api.example/application/2.1.3v/"
        ).getEnergyReport(
            UserUtil.getToken(), "WATER", queryDate, 0
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribeOn(
            Schedulers.io()
        )?.subscribe(
            object : ResultCallback<ArrayList<WatchDataBean>?>(
                context
            ) {
                override fun onFailure(errorMsg: String?, isShowToast: Boolean) {
                    ToastUtils.show(errorMsg)
                }

                // Delivered on the main thread because of observeOn, so the view can be updated
                // directly.
                override fun onSuccess(data: ArrayList<WatchDataBean>?) {
                    // As with the summary request, the rows are discarded when no view is present.
                    if (view == null) {
                        return
                    }
                    view!!.showWatchData(data)
                }

                override fun onPageSuccess(data: ArrayList<WatchDataBean>?, page: Page?) {}
            })
    }


    /**
     * Builds one filled curve per selected category, stacked cumulatively. Here th1..th7 map to
     * workshop..landscaping, while the other methods use th..th6 for the same order. Each curve's
     * y value is its own category plus every selected category before it. Example: workshop 10,
     * R&D 5, landscaping 3 with th1, th2 and th7 set gives 18, 15 and 10 at that x. buildings,
     * colors and fillColors are read at index k-1 for flag thk, so seven entries are needed when
     * th7 is set.
     */
    fun buildLineDataSets(
        data: ArrayList<WatchDataBean>,
        buildings: ArrayList<String>,
        colors: ArrayList<Int>,
        fillColors: ArrayList<Int>,
        th1: Boolean,
        th2: Boolean,
        th3: Boolean,
        th4: Boolean,
        th5: Boolean,
        th6: Boolean,
        th7: Boolean,
    ): List<ChartDataSet> {
        // 每条折线的值叠加其前面已选的各项
        val lineDataSets: MutableList<ChartDataSet> = ArrayList()
        // 园林绿化
        if (th7) {
            // The landscaping curve is the top of the stack, so it adds all six earlier selected
            // categories.
            val watchDataEntries8 = ArrayList<Entry>()
            for (i in data.indices) {
                var yValues = 0f
                yValues += if (th1) {
                    data[i].workshopData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th2) {
                    data[i].rdBuildingData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th3) {
                    data[i].centralWarehouseData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th4) {
                    data[i].powerHouseData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th5) {
                    data[i].rawMaterialsHouseData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th6) {
                    data[i].logisticsBuildingData!!.toFloat()
                } else {
                    0f
                }
                // A curve's own category is added unconditionally, because this block runs only
                // when th7 is set.
                yValues += data[i].landscapingData!!.toFloat()
                // x is the row's position in data, so row 0 sits at x = 0 and curves built from
                // the same list line up point for point.
                watchDataEntries8.add(Entry(i.toFloat(), yValues))
            }
            // Index 6 is the seventh category, which matches colors[6] and fillColors[6] below.
            val watchDataLine8 = LineDataSet(watchDataEntries8, buildings[6])
            // Line width and circle radius are given in dp and converted to pixels for the current
            // context's density.
            watchDataLine8.setLineWidth(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置 LineDataSet 的线宽
            watchDataLine8.setCircleRadius(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置点圆的大小
            watchDataLine8.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER) //模式为贝塞尔曲线
            // The 0.2 intensity controls how strongly the bezier mode set above smooths the curve
            // between points.
            watchDataLine8.setCubicIntensity(0.2f)
            watchDataLine8.setFillAlpha(100) //透明度
            watchDataLine8.setDrawFilled(true) //启用填充颜色
            watchDataLine8.setDrawCircleHole(false)
            watchDataLine8.setDrawValues(false)
            watchDataLine8.setColor(colors[6]) //设置折线颜色
            watchDataLine8.setFillColor(fillColors[6]) //设置 LineDataSet 填充颜色
            watchDataLine8.setCircleColor(colors[6])
            watchDataLine8.setDrawCircles(false) //设置是否画点圆
            // Curves are appended from the top of the stack downwards, so landscaping (if
            // selected) comes first and workshop last in the returned list.
            lineDataSets.add(watchDataLine8)
        }
        // 物流楼
        if (th6) {
            // The logistics curve stacks the first five selected categories under its own value,
            // using label and colors at index 5.
            val watchDataEntries7 = ArrayList<Entry>()
            for (i in data.indices) {
                var yValues = 0f
                yValues += if (th1) {
                    data[i].workshopData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th2) {
                    data[i].rdBuildingData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th3) {
                    data[i].centralWarehouseData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th4) {
                    data[i].powerHouseData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th5) {
                    data[i].rawMaterialsHouseData!!.toFloat()
                } else {
                    0f
                }
                yValues += data[i].logisticsBuildingData!!.toFloat()
                watchDataEntries7.add(Entry(i.toFloat(), yValues))
            }
            val watchDataLine7 = LineDataSet(watchDataEntries7, buildings[5])
            watchDataLine7.setLineWidth(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置 LineDataSet 的线宽
            watchDataLine7.setCircleRadius(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置点圆的大小
            watchDataLine7.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER) //模式为贝塞尔曲线
            watchDataLine7.setCubicIntensity(0.2f)
            watchDataLine7.setFillAlpha(100) //透明度
            watchDataLine7.setDrawFilled(true) //启用填充颜色
            watchDataLine7.setDrawCircleHole(false)
            watchDataLine7.setDrawValues(false)
            watchDataLine7.setColor(colors[5]) //设置折线颜色
            watchDataLine7.setFillColor(fillColors[5]) //设置 LineDataSet 填充颜色
            watchDataLine7.setCircleColor(colors[5])
            watchDataLine7.setDrawCircles(false) //设置是否画点圆
            lineDataSets.add(watchDataLine7)
        }
        // 原料仓
        if (th5) {
            // The raw materials curve stacks the first four selected categories under its own
            // value, using index 4.
            val watchDataEntries6 = ArrayList<Entry>()
            for (i in data.indices) {
                var yValues = 0f
                yValues += if (th1) {
                    data[i].workshopData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th2) {
                    data[i].rdBuildingData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th3) {
                    data[i].centralWarehouseData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th4) {
                    data[i].powerHouseData!!.toFloat()
                } else {
                    0f
                }
                yValues += data[i].rawMaterialsHouseData!!.toFloat()
                watchDataEntries6.add(Entry(i.toFloat(), yValues))
            }
            val watchDataLine6 = LineDataSet(watchDataEntries6, buildings[4])
            watchDataLine6.setLineWidth(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置 LineDataSet 的线宽
            watchDataLine6.setCircleRadius(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置点圆的大小
            watchDataLine6.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER) //模式为贝塞尔曲线
            watchDataLine6.setCubicIntensity(0.2f)
            watchDataLine6.setFillAlpha(100) //透明度
            watchDataLine6.setDrawFilled(true) //启用填充颜色
            watchDataLine6.setDrawCircleHole(false)
            watchDataLine6.setDrawValues(false)
            watchDataLine6.setColor(colors[4]) //设置折线颜色
            watchDataLine6.setFillColor(fillColors[4]) //设置 LineDataSet 填充颜色
            watchDataLine6.setCircleColor(colors[4])
            watchDataLine6.setDrawCircles(false) //设置是否画点圆
            lineDataSets.add(watchDataLine6)
        }
        // 动力中心
        if (th4) {
            // The power house curve stacks workshop, R&D and central warehouse (each only if
            // selected) under its own value, using index 3.
            val watchDataEntries5 = ArrayList<Entry>()
            for (i in data.indices) {
                var yValues = 0f
                yValues += if (th1) {
                    data[i].workshopData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th2) {
                    data[i].rdBuildingData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th3) {
                    data[i].centralWarehouseData!!.toFloat()
                } else {
                    0f
                }
                yValues += data[i].powerHouseData!!.toFloat()
                watchDataEntries5.add(Entry(i.toFloat(), yValues))
            }
            val watchDataLine5 = LineDataSet(watchDataEntries5, buildings[3])
            watchDataLine5.setLineWidth(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置 LineDataSet 的线宽
            watchDataLine5.setCircleRadius(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置点圆的大小
            watchDataLine5.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER) //模式为贝塞尔曲线
            watchDataLine5.setCubicIntensity(0.2f)
            watchDataLine5.setFillAlpha(100) //透明度
            watchDataLine5.setDrawFilled(true) //启用填充颜色
            watchDataLine5.setDrawCircleHole(false)
            watchDataLine5.setDrawValues(false)
            watchDataLine5.setColor(colors[3]) //设置折线颜色
            watchDataLine5.setFillColor(fillColors[3]) //设置 LineDataSet 填充颜色
            watchDataLine5.setCircleColor(colors[3])
            watchDataLine5.setDrawCircles(false) //设置是否画点圆
            lineDataSets.add(watchDataLine5)
        }
        // 中心仓库
        if (th3) {
            // The central warehouse curve adds workshop and R&D when selected, using index 2.
            val watchDataEntries4 = ArrayList<Entry>()
            for (i in data.indices) {
                var yValues = 0f
                yValues += if (th1) {
                    data[i].workshopData!!.toFloat()
                } else {
                    0f
                }
                yValues += if (th2) {
                    data[i].rdBuildingData!!.toFloat()
                } else {
                    0f
                }
                yValues += data[i].centralWarehouseData!!.toFloat()
                watchDataEntries4.add(Entry(i.toFloat(), yValues))
            }
            val watchDataLine4 = LineDataSet(watchDataEntries4, buildings[2])
            watchDataLine4.setLineWidth(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置 LineDataSet 的线宽
            watchDataLine4.setCircleRadius(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置点圆的大小
            watchDataLine4.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER) //模式为贝塞尔曲线
            watchDataLine4.setCubicIntensity(0.2f)
            watchDataLine4.setFillAlpha(100) //透明度
            watchDataLine4.setDrawFilled(true) //启用填充颜色
            watchDataLine4.setDrawCircleHole(false)
            watchDataLine4.setDrawValues(false)
            watchDataLine4.setColor(colors[2]) //设置折线颜色
            watchDataLine4.setFillColor(fillColors[2]) //设置 LineDataSet 填充颜色
            watchDataLine4.setCircleColor(colors[2])
            watchDataLine4.setDrawCircles(false) //设置是否画点圆
            lineDataSets.add(watchDataLine4)
        }
        // 研发楼
        if (th2) {
            val watchDataEntries3 = ArrayList<Entry>()
            for (i in data.indices) {
                // Written as an explicit branch instead of the += pattern used above, but it gives
                // the same result: workshop plus R&D when th1 is set, otherwise R&D alone.
                if (th1) {
                    val yValues =
                        data[i].workshopData!!.toFloat() + data[i].rdBuildingData!!.toFloat()
                    watchDataEntries3.add(
                        Entry(
                            i.toFloat(), yValues
                        )
                    )
                } else {
                    val yValues = data[i].rdBuildingData!!.toFloat()
                    watchDataEntries3.add(
                        Entry(
                            i.toFloat(), yValues
                        )
                    )
                }
            }
            val watchDataLine3 = LineDataSet(watchDataEntries3, buildings[1])
            watchDataLine3.setLineWidth(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置 LineDataSet 的线宽
            watchDataLine3.setCircleRadius(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置点圆的大小
            watchDataLine3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER) //模式为贝塞尔曲线
            watchDataLine3.setCubicIntensity(0.2f)
            watchDataLine3.setFillAlpha(100) //透明度
            watchDataLine3.setDrawFilled(true) //启用填充颜色
            watchDataLine3.setDrawCircleHole(false)
            watchDataLine3.setDrawValues(false)
            watchDataLine3.setColor(colors[1]) //设置折线颜色
            watchDataLine3.setFillColor(fillColors[1]) //设置 LineDataSet 填充颜色
            watchDataLine3.setCircleColor(colors[1])
            watchDataLine3.setDrawCircles(false) //设置是否画点圆
            lineDataSets.add(watchDataLine3)
        }
        // 生产车间
        if (th1) {
            // The bottom curve is the workshop value alone, with nothing stacked beneath it.
            val watchDataEntries2 = ArrayList<Entry>()
            for (i in data.indices) {
                val yValues = data[i].workshopData!!.toFloat()
                watchDataEntries2.add(
                    Entry(
                        i.toFloat(), yValues
                    )
                )
            }
            val watchDataLine2 = LineDataSet(watchDataEntries2, buildings[0])
            watchDataLine2.setLineWidth(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置 LineDataSet 的线宽
            watchDataLine2.setCircleRadius(
                DensityUtils.dp2px(
                    context, 0.5f
                ).toFloat()
            ) //设置点圆的大小
            watchDataLine2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER) //模式为贝塞尔曲线
            watchDataLine2.setCubicIntensity(0.2f)
            watchDataLine2.setFillAlpha(100) //透明度
            watchDataLine2.setDrawFilled(true) //启用填充颜色
            watchDataLine2.setDrawCircleHole(false)
            watchDataLine2.setDrawValues(false)
            watchDataLine2.setColor(colors[0]) //设置折线颜色
            watchDataLine2.setCircleColor(colors[0])
            watchDataLine2.setFillColor(fillColors[0]) //设置 LineDataSet 填充颜色
            watchDataLine2.setDrawCircles(false) //设置是否画点圆
            lineDataSets.add(watchDataLine2)
        }
        // An empty list comes back when no flag is set. When data is empty, each selected curve
        // has no points.
        return lineDataSets
    }

    /**
     * 前三项合计的最大值，向上取到 3 的倍数
     */
    fun computeCombinedAxisMax(
        combinedData: ArrayList<CircleWatchDataBean>, th: Boolean, th1: Boolean, th2: Boolean, th3: Boolean, th4: Boolean, th5: Boolean, th6: Boolean
    ): Float {
        // Only rows 0, 1 and 2 are read, so combinedData needs at least three rows or indexing
        // throws. Rows after the third are ignored.
        val days = ArrayList<Float>()
        for (i in 0..2) {
            var sum = 0f
            sum += if (th) {
                0f + combinedData[i].totalWorkshopData.toFloat()
            } else {
                0f
            }
            sum += if (th1) {
                combinedData[i].totalRdBuildingData.toFloat()
            } else {
                0f
            }
            sum += if (th2) {
                combinedData[i].totalCentralWarehouseData.toFloat()
            } else {
                0f
            }
            sum += if (th3) {
                combinedData[i].totalPowerHouseData.toFloat()
            } else {
                0f
            }
            sum += if (th4) {
                combinedData[i].totalRawMaterialsHouseData.toFloat()
            } else {
                0f
            }
            sum += if (th5) {
                combinedData[i].totalLogisticsBuildingData.toFloat()
            } else {
                0f
            }
            sum += if (th6) {
                combinedData[i].totalLandscapingData.toFloat()
            } else {
                0f
            }
            days.add(sum)
        }
        // The largest of the three selected-category sums decides the axis top.
        val maxValue = Collections.max(days)
        val step = 3f
        // A multiple of 3 is kept as is; anything else is truncated to a multiple of 3 and raised
        // by 3. Examples: 9.0 stays 9, 7.4 gives 2*3+3 = 9, 9.5 gives 12, and 0 gives 0. The ceil
        // has no effect because the value is already whole.
        return Math.ceil(
            (if (maxValue % step == 0f) maxValue.toInt() else (maxValue / step).toInt() * 3 + 3)
                .toFloat().toDouble()
        ).toFloat()
    }

    /**
     * 相邻两期变化百分比中的最大值
     */
    fun computeMaxGrowthPercent(
        combinedData: ArrayList<CircleWatchDataBean>, th: Boolean, th1: Boolean, th2: Boolean, th3: Boolean, th4: Boolean, th5: Boolean, th6: Boolean
    ): Float {
        // Reads exactly rows 0 to 3, which gives three adjacent pairs, so at least four rows are
        // required.
        val days = ArrayList<Float>()
        for (i in 0..3) {
            var sum = 0f
            sum += if (th) {
                0f + combinedData[i].totalWorkshopData.toFloat()
            } else {
                0f
            }
            sum += if (th1) {
                combinedData[i].totalRdBuildingData.toFloat()
            } else {
                0f
            }
            sum += if (th2) {
                combinedData[i].totalCentralWarehouseData.toFloat()
            } else {
                0f
            }
            sum += if (th3) {
                combinedData[i].totalPowerHouseData.toFloat()
            } else {
                0f
            }
            sum += if (th4) {
                combinedData[i].totalRawMaterialsHouseData.toFloat()
            } else {
                0f
            }
            sum += if (th5) {
                combinedData[i].totalLogisticsBuildingData.toFloat()
            } else {
                0f
            }
            sum += if (th6) {
                combinedData[i].totalLandscapingData.toFloat()
            } else {
                0f
            }
            days.add(sum)
        }
        // Each pair's change is (earlier index − later index) divided by the later-index sum,
        // times 100. Example: sums [120, 100, 80, 50] give (80−50)/50 = 60%, (100−80)/80 = 25% and
        // (120−100)/100 = 20%.
        val rate = ArrayList<Float>()
        // When the divisor would be zero but the other sum is not, the other sum is used as
        // divisor instead, which always gives exactly 100. Example: 40 and 0 give (40−0)/40*100 =
        // 100. When both sums are zero the change is 0.
        if (days[3] == 0f && days[2] != 0f) {
            val r3 = ((days[2] - days[3]) / days[2]) * 100
            rate.add(r3)
        } else if (days[3] == 0f && days[2] == 0f) {
            rate.add(0f)
        } else {
            val r3 = ((days[2] - days[3]) / days[3]) * 100
            rate.add(r3)
        }
        // Same zero handling for the middle pair, rows 1 and 2.
        if (days[2] == 0f && days[1] != 0f) {
            val r2 = ((days[1] - days[2]) / days[1]) * 100
            rate.add(r2)
        } else if (days[2] == 0f && days[1] == 0f) {
            rate.add(0f)
        } else {
            val r2 = ((days[1] - days[2]) / days[2]) * 100
            rate.add(r2)
        }
        // Same zero handling for the first pair, rows 0 and 1.
        if (days[1] == 0f && days[0] != 0f) {
            val r1 = ((days[0] - days[1]) / days[0]) * 100
            rate.add(r1)
        } else if (days[1] == 0f && days[0] == 0f) {
            rate.add(0f)
        } else {
            val r1 = ((days[0] - days[1]) / days[1]) * 100
            rate.add(r1)
        }
        // The largest of the three percentages is rounded up. With the example above, max(60, 25,
        // 20) gives 60, and 24.2 would give 25.
        return Math.ceil(Collections.max(rate).toDouble())
            .toFloat()
    }

    /**
     * 相邻两期变化百分比中的最小值
     */
    fun computeMinGrowthPercent(
        combinedData: ArrayList<CircleWatchDataBean>, th: Boolean, th1: Boolean, th2: Boolean, th3: Boolean, th4: Boolean, th5: Boolean, th6: Boolean
    ): Float {
        // Builds the same four sums and the same three percentages as computeMaxGrowthPercent,
        // including its zero-divisor rules. Only the final reduction differs.
        val days = ArrayList<Float>()
        for (i in 0..3) {
            var sum = 0f
            sum += if (th) {
                0f + combinedData[i].totalWorkshopData.toFloat()
            } else {
                0f
            }
            sum += if (th1) {
                combinedData[i].totalRdBuildingData.toFloat()
            } else {
                0f
            }
            sum += if (th2) {
                combinedData[i].totalCentralWarehouseData.toFloat()
            } else {
                0f
            }
            sum += if (th3) {
                combinedData[i].totalPowerHouseData.toFloat()
            } else {
                0f
            }
            sum += if (th4) {
                combinedData[i].totalRawMaterialsHouseData.toFloat()
            } else {
                0f
            }
            sum += if (th5) {
                combinedData[i].totalLogisticsBuildingData.toFloat()
            } else {
                0f
            }
            sum += if (th6) {
                combinedData[i].totalLandscapingData.toFloat()
            } else {
                0f
            }
            days.add(sum)
        }
        val rate = ArrayList<Float>()
        if (days[3] == 0f && days[2] != 0f) {
            val r3 = ((days[2] - days[3]) / days[2]) * 100
            rate.add(r3)
        } else if (days[3] == 0f && days[2] == 0f) {
            rate.add(0f)
        } else {
            val r3 = ((days[2] - days[3]) / days[3]) * 100
            rate.add(r3)
        }
        if (days[2] == 0f && days[1] != 0f) {
            val r2 = ((days[1] - days[2]) / days[1]) * 100
            rate.add(r2)
        } else if (days[2] == 0f && days[1] == 0f) {
            rate.add(0f)
        } else {
            val r2 = ((days[1] - days[2]) / days[2]) * 100
            rate.add(r2)
        }
        if (days[1] == 0f && days[0] != 0f) {
            val r1 = ((days[0] - days[1]) / days[0]) * 100
            rate.add(r1)
        } else if (days[1] == 0f && days[0] == 0f) {
            rate.add(0f)
        } else {
            val r1 = ((days[0] - days[1]) / days[1]) * 100
            rate.add(r1)
        }
        // Rounds the smallest percentage down, so a negative change such as −12.3 becomes −13.
        // Together with the rounded-up maximum this brackets every value.
        return Math.floor(Collections.min(rate)
            .toDouble())
            .toFloat()
    }

    /**
     * 中心仓库合计
     */
    fun sumCentralWarehouseData(data: ArrayList<WatchDataBean>): Float {
        // Totals central warehouse usage over all rows. A null field throws at the !!, and an
        // empty list returns 0.
        val size = data.size
        var sum = 0f
        for (i in 0 until size) {
            sum += data[i].centralWarehouseData!!.toFloat()
        }
        return sum
    }

    /**
     * 园林绿化合计
     */
    fun sumLandscapingValues(data: ArrayList<WatchDataBean>): Float {
        // Gives the same result as sumLandscapingData. This is the version sumSelectedWatchData
        // calls for the landscaping flag.
        var yValues = data
        val size = yValues.size
        var sum = 0f
        for (i in 0 until size) {
            sum += yValues[i].landscapingData!!.toFloat()
        }
        return sum
    }

    /**
     * 物流楼合计
     */
    fun sumLogisticsBuildingData(data: ArrayList<WatchDataBean>): Float {
        // Totals the logistics building field over all rows, under the same non-null rule.
        val size = data.size
        var sum = 0f
        for (i in 0 until size) {
            sum += data[i].logisticsBuildingData!!.toFloat()
        }
        return sum
    }

    /**
     * 各条数据合计的最大值，向上取到 3 的倍数
     */
    fun computeWatchAxisMax(
        data: ArrayList<WatchDataBean>, th: Boolean, th1: Boolean, th2: Boolean, th3: Boolean, th4: Boolean, th5: Boolean, th6: Boolean
    ): Float {
        // Makes one sum per row over the selected categories, with th..th6 mapping
        // workshop..landscaping. An empty data list makes Collections.max throw
        // NoSuchElementException.
        val ys: ArrayList<Float> = ArrayList()
        val size = data.size
        for (i in 0 until size) {
            var sum = 0f
            sum += if (th) {
                0f + data[i].workshopData!!.toFloat()
            } else {
                0f
            }
            sum += if (th1) {
                data[i].rdBuildingData!!.toFloat()
            } else {
                0f
            }
            sum += if (th2) {
                data[i].centralWarehouseData!!.toFloat()
            } else {
                0f
            }
            sum += if (th3) {
                data[i].powerHouseData!!.toFloat()
            } else {
                0f
            }
            sum += if (th4) {
                data[i].rawMaterialsHouseData!!.toFloat()
            } else {
                0f
            }
            sum += if (th5) {
                data[i].logisticsBuildingData!!.toFloat()
            } else {
                0f
            }
            sum += if (th6) {
                data[i].landscapingData!!.toFloat()
            } else {
                0f
            }
            ys.add(sum)
        }
        // The row with the highest selected total decides the axis top.
        val maxValue = Collections.max(ys)
        val step = 3f
        // Uses the same rounding as computeCombinedAxisMax. Example: a peak of 13.2 gives 4*3+3 =
        // 15, and a peak of 12.0 stays 12.
        return Math.ceil(
            (if (maxValue % step == 0f) maxValue.toInt() else (maxValue / step).toInt() * 3 + 3)
                .toFloat().toDouble()
        ).toFloat()
    }

    /**
     * 动力中心合计
     */
    fun sumPowerHouseData(data: ArrayList<WatchDataBean>): Float {
        // Totals the power house field over all rows, under the same non-null rule.
        val size = data.size
        var sum = 0f
        for (i in 0 until size) {
            sum += data[i].powerHouseData!!.toFloat()
        }
        return sum
    }

    /**
     * 原料仓合计
     */
    fun sumRawMaterialsHouseData(data: ArrayList<WatchDataBean>): Float {
        // Totals the raw materials house field over all rows, under the same non-null rule.
        val size = data.size
        var sum = 0f
        for (i in 0 until size) {
            sum += data[i].rawMaterialsHouseData!!.toFloat()
        }
        return sum
    }

    /**
     * 研发楼合计
     */
    fun sumRdBuildingData(data: ArrayList<WatchDataBean>): Float {
        // Totals the R&D building field over all rows, under the same non-null rule.
        val size = data.size
        var sum = 0f
        for (i in 0 until size) {
            sum += data[i].rdBuildingData!!.toFloat()
        }
        return sum
    }

    /**
     * Grand total over all rows of the categories whose flags are set, built from the
     * single-category sums. Example: workshop totals 30 and logistics totals 12 with th and th5
     * set give 42. Only the selected fields must be non-null, since unselected categories are
     * never read.
     */
    fun sumSelectedWatchData(
        data: ArrayList<WatchDataBean>, th: Boolean, th1: Boolean, th2: Boolean, th3: Boolean, th4: Boolean, th5: Boolean, th6: Boolean
    ): Float {
        var sum = 0f
        if (th) {
            sum += sumWorkshopData(data)
        }
        if (th1) {
            sum += sumRdBuildingData(data)
        }
        if (th2) {
            sum += sumCentralWarehouseData(data)
        }
        if (th3) {
            sum += sumPowerHouseData(data)
        }
        if (th4) {
            sum += sumRawMaterialsHouseData(data)
        }
        if (th5) {
            sum += sumLogisticsBuildingData(data)
        }
        if (th6) {
            // Landscaping is summed through sumLandscapingValues, which gives the same result as
            // sumLandscapingData.
            sum += sumLandscapingValues(data)
        }
        return sum
    }
}
