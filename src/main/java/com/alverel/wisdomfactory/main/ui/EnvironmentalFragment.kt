/*
 * Drives an energy dashboard screen. initViews binds seven chart views and seven "look more" rows.
 * It then calls loadGasData for two meter types and loadWatchData for five, and every
 * pull-to-refresh repeats the same seven calls. Results come back through showWatchDetail and
 * showWatchData, which route each result by its meter type string to one chart builder and then
 * end the refresh. Each builder turns the incoming beans into labels and entries, sets the axes
 * and styles, and then sets or updates the chart data and redraws. The detail callback also keeps
 * each bean's statisticalDate, and onClick hands that date to the daily screens through ARouter
 * paths.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.widget.chart.formatter.PercentValueFormatter
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet
import com.alverel.wisdomfactory.framework.widget.charting.charts.BarChart
import com.alverel.wisdomfactory.framework.widget.charting.charts.LineChart
import com.alverel.wisdomfactory.framework.widget.charting.components.Description
import com.alverel.wisdomfactory.framework.widget.charting.components.Legend
import com.alverel.wisdomfactory.framework.widget.charting.components.LimitLine
import com.alverel.wisdomfactory.framework.widget.charting.components.XAxis
import com.alverel.wisdomfactory.framework.widget.charting.components.YAxis
import com.alverel.wisdomfactory.framework.widget.charting.data.BarData
import com.alverel.wisdomfactory.framework.widget.charting.data.BarDataSet
import com.alverel.wisdomfactory.framework.widget.charting.data.BarEntry
import com.alverel.wisdomfactory.framework.widget.charting.data.Entry
import com.alverel.wisdomfactory.framework.widget.charting.data.LineData
import com.alverel.wisdomfactory.framework.widget.charting.data.LineDataSet
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import skin.support.content.res.SkinCompatResources
import java.util.Collections

/**
 * This screen shows two bar charts of per-building use, for electricity and water, and five weekly
 * line charts, for electricity, water, gas, process steam and heating steam. Results arrive
 * through the WatchDataView4 callbacks, which pick a chart by the meter type string.
 */
class EnvironmentalFragment : AbsMvpFragment<MeterReportPresenter>(), WatchDataView4 {

    /**
     * Pull-to-refresh container. Both result callbacks call finishRefresh on it, so it must be
     * bound in initViews before the first load is issued.
     */
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    /**
     * The charts are lateinit and bound by id in initViews. A builder that ran before that binding
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var waterBarChart: BarChart
    private lateinit var electricBarChart: BarChart
    private lateinit var waterLineChart: LineChart
    /**
     * Filled by updateElectricLineChart with six building series that the presenter builds from
     * the weekly list.
     */
    private lateinit var electricLineChart: LineChart
    /**
     * Shows the PROCESS_STEAM series. showWatchData routes that type to updateWaterGasLineChart,
     * which draws here, and initViews binds this chart to the mLineChar_water_gas view.
     */
    private lateinit var waterGasLineChart: LineChart
    /**
     * Shows the GAS series, a single line of totalAmount values over seven day slots.
     */
    private lateinit var gasLineChart: LineChart
    /**
     * Shows the HEATING_STEAM series, a single line of usedCount values over seven day slots.
     */
    private lateinit var heatingSteamLineChart: LineChart
    /**
     * Set from each non-null ELECTRICITY detail bean and read by onClick for the daily electric
     * route. It stays null until such a bean arrives.
     */
    private var electricStatisticalDate: String? = null
    /**
     * Same role for WATER detail beans and the daily water route.
     */
    private var waterStatisticalDate: String? = null


    companion object {
        /**
         * Takes no arguments and puts nothing in a bundle. Everything the screen shows comes from
         * the presenter loads started in initViews.
         */
        fun newInstance(): EnvironmentalFragment {
            return EnvironmentalFragment()
        }
    }

    /**
     * Builds the building bar chart from one detail bean. The non-null building values are read
     * twice: once into useCounts, which only sizes the y axis, and once into bar entries at fixed
     * x positions 1 to 6. Because of the fixed positions, a null building leaves its slot empty
     * instead of shifting the other bars left. The caller passes only non-null beans.
     */
    private fun updateElectricBarChart(bean: WatchDataBean?) {

        // Feeds only the maximum below, so the order of its values does not matter and it may hold
        // fewer than six values.
        val useCounts: ArrayList<Float> = ArrayList()
        val labels: ArrayList<String> = ArrayList()

        // bean!! throws NullPointerException for a null argument. After it, the smart cast lets
        // the later lines use bean without further checks.
        bean!!.workshopData?.let {
            useCounts.add(it.toFloat())
        }
        bean.rdBuildingData?.let {
            useCounts.add(it.toFloat())
        }
        bean.centralWarehouseData?.let {
            useCounts.add(it.toFloat())
        }
        bean.powerHouseData?.let {
            useCounts.add(it.toFloat())
        }
        bean.rawMaterialsHouseData?.let {
            useCounts.add(it.toFloat())
        }
        bean.logisticsBuildingData?.let {
            useCounts.add(it.toFloat())
        }


        // This label order must match the x positions 1 to 6 given to the bar entries below. If
        // every field above is null, useCounts is empty and the maximum is taken as 0.
        labels.add("生产车间")
        labels.add("研发楼")
        labels.add("中央仓库")
        labels.add("动力楼")
        labels.add("原辅料库")
        labels.add("后勤楼")



        // 数据最大值
        val maxValue = if (useCounts.isEmpty()) 0f else Collections.max(useCounts)

        // y轴最大值向上取3的倍数
        val leftAxisMaximum = if (maxValue > 0f && maxValue % 3 == 0f) {
            // Only an exact positive multiple of 3 is kept, so a maximum of 9 stays 9, a maximum
            // of 9.4 rounds up to 12 and a maximum of 0 gives 3.
            maxValue.toInt()
        } else {
            // For a non-negative maximum, truncating maxValue / 3 and adding 3 lifts the value to
            // the next multiple of 3 above it. For example, 7.2 / 3 = 2.4, which truncates to 2,
            // giving 3 * 2 + 3 = 9.
            3 * (maxValue / 3).toInt() + 3

        }

        //设置描述
        val description = Description()
        // A fresh Description with enabled set to false replaces the chart's own, so no
        // description text is drawn in a corner of the plot.
        description.setEnabled(false)
        electricBarChart.description = description
        //缩放可边
        electricBarChart.setScaleEnabled(false)
        //触摸可以
        electricBarChart.setTouchEnabled(false)
        //设置图表缩放-两个方向
        electricBarChart.setPinchZoom(false)
        //不绘制柱状阴影
        electricBarChart.setDrawBarShadow(false)
        //是否只能按x轴缩放
        electricBarChart.setScaleXEnabled(false)
        //是否按y轴缩放
        electricBarChart.setScaleYEnabled(false)
        //不绘制表背景网格
        electricBarChart.setDrawGridBackground(false)

        //不能左右拖动
        electricBarChart.setDragEnabled(false)
        // if more than 6 entries are displayed in the chart, no values will be
        // drawn
        electricBarChart.setMaxVisibleValueCount(6)
        //隐藏图例
        electricBarChart.getLegend().setEnabled(false);
        // The x axis only labels the bar slots. Grid lines are off, and the axis line is made
        // invisible a few lines down, so the rotated labels alone mark each building.
        val xAxis: XAxis = electricBarChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setLabelRotationAngle(-45f)//标签旋转
        xAxis.setTextSize(10f)//标签大小
        // A transparent color together with the zero line width below hides the x axis line while
        // its labels stay visible.
        xAxis.setAxisLineColor(requireActivity().resources.getColor(R.color.transparent))
        //设置两边留白,值越大，两个label中间的间隔越大，不设置的话，两头宽的空间没有柱状图
        xAxis.setAxisLineWidth(0.0f)
        // Six labels with granularity 1 put a label on each whole x value, matching the six bar
        // slots. The formatter below maps x = 1..6 to labels index 0..5, so x = 4 shows labels[3].
        // Any other x, such as 0 or 7, gets an empty string through getOrNull.
        xAxis.setLabelCount(6)
//         x轴隔几个值显示一个数值，此属性与setLabelCount实现的效果一样，为了避免出现逗号才添加此属性
        xAxis.setGranularity(1f);
        //x轴值格式化显示
        xAxis.setValueFormatter { value, _ -> labels.getOrNull(value.toInt() - 1) ?: "" }
        // Only the left y axis carries a scale. The right axis is switched off so its labels and
        // grid do not repeat the left ones.
        val axisRight: YAxis = electricBarChart.axisRight
        //是否显示右边y轴
        axisRight.setEnabled(false)

        // With four labels forced across 0..leftAxisMaximum, there are three equal steps. This is
        // why the maximum is rounded to a multiple of 3: a maximum of 12 gives labels 0, 4, 8 and
        // 12, all whole numbers, so the toInt formatter shows them without truncation.
        val axisLeft: YAxis = electricBarChart.axisLeft
        //不显示左边y轴
        axisLeft.setDrawAxisLine(false)
        //显示y轴横向虚线
        axisLeft.setDrawGridLines(true)


        // Dash length and gap are both 3 dp converted to pixels, so the dashed grid looks the same
        // on screens of different density.
        axisLeft.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )
        //4个刻度
        axisLeft.setLabelCount(4, true)
        //能值格式化显示
        axisLeft.setValueFormatter { value, _ -> value.toInt().toString() }
        //虚线颜色
        axisLeft.setGridColor(requireActivity().resources.getColor(R.color.cdedede))
        //最小值
        axisLeft.setAxisMinimum(0.0f)
        //最大值
        axisLeft.setAxisMaximum(leftAxisMaximum.toFloat())


        //设置数据
        val values1 = ArrayList<BarEntry>()
        // Each building keeps one fixed x that matches its label at index x - 1. A null field adds
        // no entry, so that x slot stays empty while the label still shows under it.
        bean.workshopData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(1f, bValue))
        }
        bean.rdBuildingData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(2f, bValue))
        }
        bean.centralWarehouseData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(3f, bValue))
        }
        bean.powerHouseData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(4f, bValue))
        }
        bean.rawMaterialsHouseData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(5f, bValue))
        }
        bean.logisticsBuildingData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(6f, bValue))
        }

        // On later results the existing first data set gets new values in place, which keeps the
        // color, bar width and value formatter from the first build. BarData.notifyDataChanged
        // recomputes the data bounds first, then chart.notifyDataSetChanged lets the chart pick
        // them up. The cast is to BarData because this chart only ever receives BarData from the
        // else branch.
        if (electricBarChart.data != null && (electricBarChart.data as BarData).getDataSetCount() > 0) {
            ((electricBarChart.data as BarData).getDataSetByIndex(0) as BarDataSet).setValues(values1)
            (electricBarChart.data as BarData).notifyDataChanged()
            electricBarChart.notifyDataSetChanged()

        } else {

            // First build only: a single data set for all buildings. Its label is never visible
            // because the legend is disabled above.
            val set1 = BarDataSet(values1, "Company A")
            set1.setColor(ContextCompat.getColor(requireActivity(), R.color.cf7b84f))
            val data = BarData(set1)
            // Formats the value text drawn over each bar. With at most six entries, the
            // visible-value limit of 6 set above always allows that text.
            data.setValueFormatter(PercentValueFormatter())
            // Bar width is given in x units. With one unit between buildings, a width of 0.3
            // leaves 0.7 of empty space between neighboring bars.
            data.setBarWidth(0.3f);

//             添加数据
            electricBarChart.data = data
        }
        // 刷新
        electricBarChart.invalidate()
    }


    /**
     * Builds the ELECTRICITY weekly chart. Seven date labels come from list elements 0 to 6, the y
     * axis top comes from the presenter's maxGasCeiling for the same list, and the six building
     * lines come from createSixLineDataSets. A non-null list must hold at least seven elements,
     * because indexes 0 to 6 are read directly and a shorter list throws
     * IndexOutOfBoundsException. A null list gives no labels and is passed on to the presenter
     * unchanged.
     */
    private fun updateElectricLineChart(list: ArrayList<WatchDataBean>?) {

        // Six line colors in building order, one for each entry of dataNames below. shadows holds
        // six lighter colors in the same order.
        val colors = intArrayOf(
            requireActivity().resources.getColor(R.color.ce30226),
            requireActivity().resources.getColor(R.color.cea6301),
            requireActivity().resources.getColor(R.color.ce8a900),
            requireActivity().resources.getColor(R.color.c00dcc1),
            requireActivity().resources.getColor(R.color.cbcdf00),
            requireActivity().resources.getColor(R.color.c015aeb)
        )

        val shadows = intArrayOf(
            requireActivity().resources.getColor(R.color.cffedf0),
            requireActivity().resources.getColor(R.color.cfff0e5),
            requireActivity().resources.getColor(R.color.cfff8e4),
            requireActivity().resources.getColor(R.color.cebfffd),
            requireActivity().resources.getColor(R.color.cfcffeb),
            requireActivity().resources.getColor(R.color.cf0f5ff)
        )




        // Series names in the same building order as the bar chart labels and the two color
        // arrays.
        val dataNames = ArrayList<String>()
        dataNames.add("生产车间")
        dataNames.add("研发楼")
        dataNames.add("中央仓库")
        dataNames.add("动力楼")
        dataNames.add("原辅料库")
        dataNames.add("后勤楼")

        // A date label is appended for every day, and an empty label stands in for a missing
        // statisticalDate, so each date keeps its own slot. Each date is parsed with the compact
        // day format and written back as month/day.
        val statisticalDateStr = ArrayList<String>()

        if (list != null) {
            list[0]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            } ?: statisticalDateStr.add("")

        }

        if (list != null) {
            list[1]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            } ?: statisticalDateStr.add("")
        }

        if (list != null) {
            list[2]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            } ?: statisticalDateStr.add("")
        }

        if (list != null) {
            list[3]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            } ?: statisticalDateStr.add("")
        }
        if (list != null) {
            list[4]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            } ?: statisticalDateStr.add("")
        }
        if (list != null) {
            list[5]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            } ?: statisticalDateStr.add("")
        }

        // After this block, a non-null list has yielded exactly seven labels, one for each x value
        // from 0 to 6 used by the axis below.
        if (list != null) {
            list[6]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            } ?: statisticalDateStr.add("")
        }

        // Every style setting below is applied again on every call, so each new result redraws
        // with the same look before its data is set.
        electricLineChart.setDrawGridBackground(false)
        //关闭描述
        val desc = electricLineChart.description
        desc.setEnabled(false)
        //不显示边框
        electricLineChart.setDrawBorders(false)
        //左侧Y轴左边不显示
        val leftAxis1: YAxis = electricLineChart.axisLeft
        leftAxis1.setEnabled(false)
        //右侧Y轴不显示
        electricLineChart.axisRight.setDrawAxisLine(false)
        electricLineChart.axisRight.setDrawGridLines(false)
        //X轴
        electricLineChart.xAxis.setDrawAxisLine(false)
        electricLineChart.xAxis.setDrawGridLines(false)

        val ll2 = LimitLine(10f, "")
        ll2.setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        ll2.enableDashedLine(10f, 10f, 0f)
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll2.setTextSize(10f)

        val xAxis312 = electricLineChart.xAxis
        // Labels sit below the plot and are rotated by -45 degrees so that seven month/day labels
        // fit side by side.
        xAxis312.setEnabled(true)
        xAxis312.setPosition(XAxis.XAxisPosition.BOTTOM)
        //次数
        xAxis312.setLabelCount(7, false)
        xAxis312.setDrawLabels(true)
        xAxis312.setDrawGridLines(false)
        xAxis312.enableGridDashedLine(10f, 10f, 0f)
        xAxis312.setLabelRotationAngle(-45f)
        xAxis312.setTextSize(10f)
        xAxis312.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
//         x轴隔几个值显示一个数值，此属性与setLabelCount实现的效果一样，为了避免出现逗号才添加此属性
        xAxis312.setGranularity(1f);
        // Fixing the range to 0..6 keeps the seven day slots in place even when a series has no
        // point on some days. With granularity 1, the formatter below gets whole values and reads
        // statisticalDateStr at that index, so x = 3 shows the fourth date.
        xAxis312.setAxisMaximum(6f);
        xAxis312.setAxisMinimum(0f);
        //x轴值格式化显示
        xAxis312.setValueFormatter { value, _ -> statisticalDateStr.getOrNull(value.toInt()) ?: "" }

        val rightAxis618 = electricLineChart.axisRight
        rightAxis618.setEnabled(false)
        val leftAxis618: YAxis = electricLineChart.axisLeft
        leftAxis618.setEnabled(true)
        leftAxis618.setDrawAxisLine(false)
        leftAxis618.setDrawGridLines(true)
        leftAxis618.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )
        // Draws the y labels outside the plot area. Among the line charts, only this one sets the
        // label position; the others keep the axis default.
        leftAxis618.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis618.removeAllLimitLines()
        leftAxis618.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
        leftAxis618.setTextSize(10f)
        // The axis top is whatever the presenter's maxGasCeiling returns for this list, so the
        // scale and the lines come from one input. presenter!! throws if no presenter has been
        // created.
        leftAxis618.setAxisMaximum(presenter!!.maxGasCeiling(list))
        leftAxis618.setAxisMinimum(0f)
        // Four forced labels split 0..max into three equal steps, and the formatter below
        // truncates each label with toInt. For a top of 10, the labels 0, 3.33, 6.67 and 10 are
        // shown as 0, 3, 6 and 10.
        leftAxis618.setLabelCount(4, true)
        leftAxis618.setDrawLabels(true)
        leftAxis618.setDrawZeroLine(false)
        // Moves the y labels 5 dp, converted to pixels, away from the plot edge.
        leftAxis618.setXOffset(DensityUtils.dp2px(requireActivity(), 5f).toFloat())
        leftAxis618.setValueFormatter { value, _ -> value.toInt().toString() }

        // A small extra offset at the bottom gives the rotated date labels room below the plot.
        electricLineChart.setExtraBottomOffset(2f);

        // The chart is display-only: touch, drag, scale and pinch are all off, so the fixed axis
        // ranges set above stay as they are on screen.
        electricLineChart.setTouchEnabled(false)
        electricLineChart.setDragEnabled(false)
        electricLineChart.setScaleEnabled(false)
        electricLineChart.setPinchZoom(false)
        /* 设置图例 */
        val l: Legend = electricLineChart.legend
        // 图例底部显示, 默认左右下角是小框框，爱改
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        //图例横向排列
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        //图例形状
        l.setForm(Legend.LegendForm.SQUARE)
        //文字方向
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        //间隙
        l.setMaxSizePercent(2.1f)
        //不显示图例
        l.setEnabled(false)
        l.setDrawInside(false)

        // The list, the names and both color arrays go to the presenter together, and the data
        // sets it returns become the whole chart data.
        val dataSets = presenter!!.createSixLineDataSets(
            list,
            dataNames,
            colors,
            shadows
        )

        /* 设置图表数据 */
        val data = LineData(dataSets)
        // Assigning a new LineData replaces the previous lines outright. The bar charts instead
        // update their first data set in place.
        electricLineChart.data = data

        electricLineChart.invalidate()

    }

    /**
     * Builds the GAS weekly chart: one line of totalAmount values at x = 0 to 6, with a y axis top
     * from the presenter's getMaxTotalAmount. Unlike the electric chart, a null statisticalDate
     * adds no label, so the label list can hold fewer than seven entries, and the trailing x slots
     * then show an empty string. The list must hold at least seven elements. A null list skips the
     * date blocks, and list!! throws for it where the entries are built.
     */
    private fun updateGasLineChart(list: ArrayList<WatchDataBean>?) {


        val statisticalDateStr = ArrayList<String>()

        if (list != null) {
            list[0]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[1]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[2]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[3]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        if (list != null) {
            list[4]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        if (list != null) {
            list[5]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[6]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        // Style setup matches the electric line chart, apart from the y axis top and the single
        // data set built below.
        gasLineChart.setDrawGridBackground(false)
        //关闭描述
        val desc = gasLineChart.description
        desc.setEnabled(false)
        //不显示边框
        gasLineChart.setDrawBorders(false)
        //左侧Y轴左边不显示
        val leftAxis2: YAxis = gasLineChart.axisLeft
        leftAxis2.setEnabled(false)
        //右侧Y轴不显示
        gasLineChart.axisRight.setDrawAxisLine(false)
        gasLineChart.axisRight.setDrawGridLines(false)
        //X轴
        gasLineChart.xAxis.setDrawAxisLine(false)
        gasLineChart.xAxis.setDrawGridLines(false)

        val ll3 = LimitLine(10f, "标记")
        ll3.setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        ll3.enableDashedLine(10f, 10f, 0f)
        ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll3.setTextSize(10f)

        @Suppress("DEPRECATION") val xAxis2 = gasLineChart.xAxis
        xAxis2.setEnabled(true)
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM)
        //次数
        xAxis2.setLabelCount(7, false)
        xAxis2.setDrawLabels(true)
        xAxis2.setDrawGridLines(false)
        xAxis2.enableGridDashedLine(10f, 10f, 0f)
        xAxis2.setLabelRotationAngle(-45f)
        xAxis2.setTextSize(10f)
        xAxis2.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
//         x轴隔几个值显示一个数值，此属性与setLabelCount实现的效果一样，为了避免出现逗号才添加此属性
        xAxis2.setGranularity(1f);
        // The range 0..6 fixes one slot per day. The formatter reads statisticalDateStr at the
        // truncated x value, and any slot past the end of that list shows an empty string.
        xAxis2.setAxisMaximum(6f);
        xAxis2.setAxisMinimum(0f);
        //x轴值格式化显示
        xAxis2.setValueFormatter { value, _ -> statisticalDateStr.getOrNull(value.toInt()) ?: "" }

        val rightAxis2 = gasLineChart.axisRight
        rightAxis2.setEnabled(false)
        val leftAxis23: YAxis = gasLineChart.axisLeft
        leftAxis23.setEnabled(true)
        leftAxis23.setDrawAxisLine(false)
        leftAxis23.setDrawGridLines(true)
        leftAxis23.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )
        leftAxis23.removeAllLimitLines()
        leftAxis23.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
        leftAxis23.setTextSize(10f)
        // The axis top comes from getMaxTotalAmount over the same list, so the scale follows the
        // totalAmount values drawn below. Its four forced labels are truncated by the toInt
        // formatter.
        leftAxis23.setAxisMaximum(presenter!!.getMaxTotalAmount(list))
        leftAxis23.setAxisMinimum(0f)
        leftAxis23.setLabelCount(4, true)
        leftAxis23.setDrawLabels(true)
        leftAxis23.setDrawZeroLine(false)
        leftAxis23.setXOffset(DensityUtils.dp2px(requireActivity(), 5f).toFloat())
        leftAxis23.setValueFormatter { value, _ -> value.toInt().toString() }


        // Touch is off, like the other charts, so nothing on screen can shift the fixed ranges.
        gasLineChart.setTouchEnabled(false)
        gasLineChart.setExtraBottomOffset(2f);
        gasLineChart.setDragEnabled(false)
        gasLineChart.setScaleEnabled(false)
        gasLineChart.setPinchZoom(false)
        /* 设置图例 */
        val l: Legend = gasLineChart.legend
        // 图例底部显示, 默认左右下角是小框框，爱改
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        //图例横向排列
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        //图例形状
        l.setForm(Legend.LegendForm.SQUARE)
        //文字方向
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        //间隙
        l.setMaxSizePercent(2.1f)
        //不显示图例
        l.setEnabled(false)
        l.setDrawInside(false)


        // A fresh list for each call, so data sets from an earlier result never carry over into
        // this one.
        val dataSets = ArrayList<ChartDataSet>()

        val values = ArrayList<Entry>()

        // Each day adds one entry at x equal to its list index, 0 to 6, which matches the date
        // slots. A null totalAmount adds no entry, so that day has no point.
        list!![0].totalAmount?.let {
            values.add(
                Entry(
                    0f,
                    it.toFloat()
                )
            )
        }

        list[1].totalAmount?.let {
            values.add(
                Entry(
                    1f,
                    it.toFloat()
                )
            )
        }

        list[2].totalAmount?.let {
            values.add(
                Entry(
                    2f,
                    it.toFloat()
                )
            )
        }

        list[3].totalAmount?.let {
            values.add(
                Entry(
                    3f,
                    it.toFloat()
                )
            )
        }

        list[4].totalAmount?.let {
            values.add(
                Entry(
                    4f,
                    it.toFloat()
                )
            )
        }

        list[5].totalAmount?.let {
            values.add(
                Entry(
                    5f,
                    it.toFloat()
                )
            )
        }

        list[6].totalAmount?.let {
            values.add(
                Entry(
                    6f,
                    it.toFloat()
                )
            )
        }

        // A single series for this chart. Its label would only appear in the legend, which is
        // disabled above.
        val set = LineDataSet(values, "天然气")

        set.apply {
            setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
            setCircleRadius(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
            // The horizontal bezier mode smooths the curve between neighboring points along x, and
            // the cubic intensity of 0.2 sets how far it bends.
            setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            setCubicIntensity(0.2f)
            // A fill alpha of 67 out of 255 makes the area under the curve about a quarter opaque
            // (67 / 255 ≈ 0.26).
            setFillAlpha(67)
            setDrawFilled(true)
            setDrawCircleHole(false)
            // No value text is printed at the points, and circles are turned off a few lines down,
            // so only the curve and its fill appear.
            setDrawValues(false)
            setFillColor(resources.getColor(R.color.cbafff7))
            setColor(resources.getColor(R.color.c00dcc1))
            setCircleColor(resources.getColor(R.color.c00dcc1))
            setDrawCircles(false)
        }

        dataSets.add(set)

        /* 设置图表数据 */
        val data = LineData(dataSets)
        gasLineChart.data = data
        //刷新
        gasLineChart.invalidate()
    }

    /**
     * Builds the HEATING_STEAM weekly chart with the same steps as the gas chart, except that it
     * plots usedCount and takes its axis top from the presenter's getMaxUsedCount. The same rule
     * of at least seven elements applies. A null date or null usedCount leaves out that label or
     * point.
     */
    private fun updateHeatingSteamLineChart(list: ArrayList<WatchDataBean>?) {


        val statisticalDateStr = ArrayList<String>()

        if (list != null) {
            list[0]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[1]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[2]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[3]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        if (list != null) {
            list[4]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        if (list != null) {
            list[5]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[6]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        // Style setup matches the gas chart; only the plotted field, the axis source and the
        // colors differ.
        heatingSteamLineChart.setDrawGridBackground(false)
        //关闭描述
        val desc = heatingSteamLineChart.description
        desc.setEnabled(false)
        //不显示边框
        heatingSteamLineChart.setDrawBorders(false)
        //左侧Y轴左边不显示
        val leftAxis4: YAxis = heatingSteamLineChart.axisLeft
        leftAxis4.setEnabled(false)
        //右侧Y轴不显示
        heatingSteamLineChart.axisRight.setDrawAxisLine(false)
        heatingSteamLineChart.axisRight.setDrawGridLines(false)
        //X轴
        heatingSteamLineChart.xAxis.setDrawAxisLine(false)
        heatingSteamLineChart.xAxis.setDrawGridLines(false)

        val ll4 = LimitLine(10f, "标记")
        ll4.setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        ll4.enableDashedLine(10f, 10f, 0f)
        ll4.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll4.setTextSize(10f)

        @Suppress("DEPRECATION") val xAxis4 = heatingSteamLineChart.xAxis
        xAxis4.setEnabled(true)
        xAxis4.setPosition(XAxis.XAxisPosition.BOTTOM)
        //次数
        xAxis4.setLabelCount(7, false)
        xAxis4.setDrawLabels(true)
        xAxis4.setDrawGridLines(false)
        xAxis4.enableGridDashedLine(10f, 10f, 0f)
        xAxis4.setLabelRotationAngle(-45f)
        xAxis4.setTextSize(10f)
        xAxis4.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
//         x轴隔几个值显示一个数值，此属性与setLabelCount实现的效果一样，为了避免出现逗号才添加此属性
        xAxis4.setGranularity(1f);
        // The fixed 0..6 range keeps seven day slots whatever points exist. Labels come from
        // statisticalDateStr at the truncated x value.
        xAxis4.setAxisMaximum(6f);
        xAxis4.setAxisMinimum(0f);
        //x轴值格式化显示
        xAxis4.setValueFormatter { value, _ -> statisticalDateStr.getOrNull(value.toInt()) ?: "" }

        val rightAxis4 = heatingSteamLineChart.axisRight
        rightAxis4.setEnabled(false)
        val leftAxis44: YAxis = heatingSteamLineChart.axisLeft
        leftAxis44.setEnabled(true)
        leftAxis44.setDrawAxisLine(false)
        leftAxis44.setDrawGridLines(true)
        leftAxis44.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )
        leftAxis44.removeAllLimitLines()
        leftAxis44.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
        leftAxis44.setTextSize(10f)
        // getMaxUsedCount also scales the PROCESS_STEAM chart, since both charts plot usedCount.
        leftAxis44.setAxisMaximum(presenter!!.getMaxUsedCount(list))
        leftAxis44.setAxisMinimum(0f)
        leftAxis44.setLabelCount(4, true)
        leftAxis44.setDrawLabels(true)
        leftAxis44.setDrawZeroLine(false)
        leftAxis44.setXOffset(DensityUtils.dp2px(requireActivity(), 5f).toFloat())
        leftAxis44.setValueFormatter { value, _ -> value.toInt().toString() }


        heatingSteamLineChart.setTouchEnabled(false)
        heatingSteamLineChart.setDragEnabled(false)
        heatingSteamLineChart.setScaleEnabled(false)
        heatingSteamLineChart.setExtraBottomOffset(2f);
        heatingSteamLineChart.setPinchZoom(false)
        /* 设置图例 */
        val l: Legend = heatingSteamLineChart.legend
        // 图例底部显示, 默认左右下角是小框框，爱改
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        //图例横向排列
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        //图例形状
        l.setForm(Legend.LegendForm.SQUARE)
        //文字方向
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        //间隙
        l.setMaxSizePercent(2.1f)
        //不显示图例
        l.setEnabled(false)
        l.setDrawInside(false)

        val dataSets = ArrayList<ChartDataSet>()

        val values = ArrayList<Entry>()

        // usedCount, not totalAmount, is the plotted field here. Entries keep x equal to the list
        // index, and a null usedCount leaves that day without a point.
        list!![0].usedCount?.let {
            values.add(
                Entry(
                    0f,
                    it.toFloat()
                )
            )
        }

        list[1].usedCount?.let {
            values.add(
                Entry(
                    1f,
                    it.toFloat()
                )
            )
        }

        list[2].usedCount?.let {
            values.add(
                Entry(
                    2f,
                    it.toFloat()
                )
            )
        }

        list[3].usedCount?.let {
            values.add(
                Entry(
                    3f,
                    it.toFloat()
                )
            )
        }

        list[4].usedCount?.let {
            values.add(
                Entry(
                    4f,
                    it.toFloat()
                )
            )
        }

        list[5].usedCount?.let {
            values.add(
                Entry(
                    5f,
                    it.toFloat()
                )
            )
        }

        list[6].usedCount?.let {
            values.add(
                Entry(
                    6f,
                    it.toFloat()
                )
            )
        }

        // Uses the same series label as the PROCESS_STEAM chart. With the legend off, the label is
        // never shown.
        val set = LineDataSet(values, "蒸汽")

        set.apply {
            setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
            setCircleRadius(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
            setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            setCubicIntensity(0.2f)
            setFillAlpha(67)
            setDrawFilled(true)
            setDrawCircleHole(false)
            setDrawValues(false)
            // These fill and line colors are what set this chart apart from the PROCESS_STEAM
            // chart, whose data set is otherwise configured the same way.
            setFillColor(resources.getColor(R.color.ceed7ff))
            setColor(resources.getColor(R.color.c7700cd))
            setCircleColor(resources.getColor(R.color.c7700cd))
            setDrawCircles(false)
        }

        dataSets.add(set)

        /* 设置图表数据 */
        val data = LineData(dataSets)
        heatingSteamLineChart.data = data
        //刷新
        heatingSteamLineChart.invalidate()
    }

    /**
     * Builds the WATER building bar chart like updateElectricBarChart, adding a seventh building,
     * landscapingData, at x = 7 with a seventh label. The axis rounding differs: there is no empty
     * check, so if every field is null, Collections.max throws NoSuchElementException. Also, a
     * maximum of exactly 0 passes the remainder test and leaves the axis top at 0.
     */
    private fun updateWaterBarChart(bean: WatchDataBean?) {
        val useCounts: ArrayList<Float> = ArrayList()
        val labels: ArrayList<String> = ArrayList()

        // bean!! throws for a null argument. showWatchDetail only calls this method through
        // bean?.let, so it never passes null.
        bean!!.workshopData?.let {
            useCounts.add(it.toFloat())
        }
        bean.rdBuildingData?.let {
            useCounts.add(it.toFloat())
        }
        bean.centralWarehouseData?.let {
            useCounts.add(it.toFloat())
        }
        bean.powerHouseData?.let {
            useCounts.add(it.toFloat())
        }

        bean.rawMaterialsHouseData?.let {
            useCounts.add(it.toFloat())
        }

        bean.logisticsBuildingData?.let {
            useCounts.add(it.toFloat())
        }

        bean.landscapingData?.let {
            useCounts.add(it.toFloat())
        }


        // The label order must follow the x positions 1 to 7 given to the entries below, because
        // the formatter reads index x - 1.
        labels.add("生产车间")
        labels.add("研发楼")
        labels.add("中央仓库")
        labels.add("动力楼")
        labels.add("原辅料库")
        labels.add("后勤楼")
        labels.add("园林绿化")


        // 数据最大值
        val maxValue = Collections.max(useCounts)

        // y轴最大值向上取3的倍数
        val leftAxisMaximum = if (maxValue % 3 == 0f) {
            // The remainder is taken on the float, so only an exact multiple of 3 is kept.
            // For 10.5, 10.5 % 3 = 1.5, so the result rounds up to 3 * 3 + 3 = 12.
            // For 9.4, the remainder of about 0.4 is not 0, so the result rounds up to 3 * 3 + 3 =
            // 12.
            maxValue.toInt()
        } else {
            // Truncating and then adding 3 moves any non-multiple up to the next multiple of 3: 13
            // / 3 = 4.33, which truncates to 4, giving 3 * 4 + 3 = 15.
            3 * (maxValue / 3).toInt() + 3

        }

        //设置描述
        val description = Description()
        description.setEnabled(false)
        waterBarChart.description = description
        //缩放可边
        waterBarChart.setScaleEnabled(false)
        //触摸可以
        waterBarChart.setTouchEnabled(false)
        //设置图表缩放-两个方向
        waterBarChart.setPinchZoom(false)
        //不绘制柱状阴影
        waterBarChart.setDrawBarShadow(false)
        //是否只能按x轴缩放
        waterBarChart.setScaleXEnabled(false)
        //是否按y轴缩放
        waterBarChart.setScaleYEnabled(false)
        //不绘制表背景网格
        waterBarChart.setDrawGridBackground(false)

        //不能左右拖动
        waterBarChart.setDragEnabled(false)
        // if more than 7 entries are displayed in the chart, no values will be
        // drawn
        waterBarChart.setMaxVisibleValueCount(7)
        //隐藏图例
        waterBarChart.getLegend().setEnabled(false);
        // The x axis is set up as in the electric bar chart, but with seven slots instead of six.
        val xAxis: XAxis = waterBarChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setLabelRotationAngle(-45f)//标签旋转
        xAxis.setTextSize(10f)//标签大小
        xAxis.setAxisLineColor(requireActivity().resources.getColor(R.color.transparent))
        //设置两边留白,值越大，两个label中间的间隔越大，不设置的话，两头宽的空间没有柱状图
        xAxis.setAxisLineWidth(0.0f)
        // Seven labels with granularity 1 match the seven bar slots, x = 1 to 7. The formatter
        // maps x to labels at x - 1, and any other x to an empty string.
        xAxis.setLabelCount(7)
//         x轴隔几个值显示一个数值，此属性与setLabelCount实现的效果一样，为了避免出现逗号才添加此属性
        xAxis.setGranularity(1f);
        //x轴值格式化显示
        xAxis.setValueFormatter { value, _ -> labels.getOrNull(value.toInt() - 1) ?: "" }
        val axisRight: YAxis = waterBarChart.axisRight
        //是否显示右边y轴
        axisRight.setEnabled(false)

        // Uses the same dashed-grid, four-label scale as the electric chart, so the rounded
        // maximum again splits into three whole steps.
        val axisLeft: YAxis = waterBarChart.axisLeft
        //不显示左边y轴
        axisLeft.setDrawAxisLine(false)
        //显示y轴横向虚线
        axisLeft.setDrawGridLines(true)


        axisLeft.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )
        //4个刻度
        axisLeft.setLabelCount(4, true)
        //能值格式化显示
        axisLeft.setValueFormatter { value, _ -> value.toInt().toString() }
        //虚线颜色
        axisLeft.setGridColor(requireActivity().resources.getColor(R.color.cdedede))
        //最小值
        axisLeft.setAxisMinimum(0.0f)
        //最大值
        axisLeft.setAxisMaximum(leftAxisMaximum.toFloat())


        //设置数据
        val values1 = ArrayList<BarEntry>()
        bean.workshopData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(1f, bValue))
        }
        bean.rdBuildingData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(2f, bValue))
        }
        bean.centralWarehouseData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(3f, bValue))
        }
        bean.powerHouseData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(4f, bValue))
        }
        bean.rawMaterialsHouseData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(5f, bValue))
        }
        bean.logisticsBuildingData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(6f, bValue))
        }

        // The seventh building, present only in the water charts, takes x = 7 to match the last
        // label.
        bean.landscapingData?.let {
            val bValue: Float = it.toFloat()
            values1.add(BarEntry(7f, bValue))
        }
        // As in the electric chart, later results update the first data set in place, so the color
        // and bar width set on the first build stay.
        if (waterBarChart.data != null &&
            (waterBarChart.data as BarData).getDataSetCount() > 0
        ) {
            ((waterBarChart.data as BarData).getDataSetByIndex(0) as BarDataSet).setValues(values1)
            (waterBarChart.data as BarData).notifyDataChanged()
            waterBarChart.notifyDataSetChanged()

        } else {

            //             每一个BarDataSet代表一类柱状图
            val set1 = BarDataSet(
                values1,
                "Company A"
            )
            // Water bars use their own color resource; the electric bars use a different one.
            set1.setColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.c00be65
                )
            )
            //             创建BarData对象
            val data = BarData(set1)
            data.setValueFormatter(PercentValueFormatter())
            // Bars are 0.3 x units wide, the same as the electric bars, with seven slots one unit
            // apart.
            data.setBarWidth(0.3f);

            //             添加数据
            waterBarChart.data = data

        }


        // 刷新
        waterBarChart.invalidate()
    }

    /**
     * Builds the PROCESS_STEAM weekly chart: one usedCount line over x = 0 to 6, date labels from
     * the list, and an axis top from getMaxUsedCount. These are the same steps as the heating
     * steam chart, with different colors. The list must be non-null where the entries are built
     * and must hold at least seven elements.
     */
    private fun updateWaterGasLineChart(list: ArrayList<WatchDataBean>?) {
        val statisticalDateStr = ArrayList<String>()

        if (list != null) {
            list[0]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[1]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[2]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[3]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        if (list != null) {
            list[4]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        if (list != null) {
            list[5]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[6]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        // Style setup is shared with the gas and heating steam charts, so a change to one usually
        // needs the same change in the others.
        waterGasLineChart.setDrawGridBackground(false)
        //关闭描述
        val desc = waterGasLineChart.description
        desc.setEnabled(false)
        //不显示边框
        waterGasLineChart.setDrawBorders(false)
        //左侧Y轴左边不显示
        val leftAxis3: YAxis = waterGasLineChart.axisLeft
        leftAxis3.setEnabled(false)
        //右侧Y轴不显示
        waterGasLineChart.axisRight.setDrawAxisLine(false)
        waterGasLineChart.axisRight.setDrawGridLines(false)
        //X轴
        waterGasLineChart.xAxis.setDrawAxisLine(false)
        waterGasLineChart.xAxis.setDrawGridLines(false)

        val ll5 = LimitLine(10f, "标记")
        ll5.setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        ll5.enableDashedLine(10f, 10f, 0f)
        ll5.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll5.setTextSize(10f)

        @Suppress("DEPRECATION") val xAxis5 = waterGasLineChart.xAxis
        xAxis5.setEnabled(true)
        xAxis5.setPosition(XAxis.XAxisPosition.BOTTOM)
        //次数
        xAxis5.setLabelCount(7, false)
        xAxis5.setDrawLabels(true)
        xAxis5.setDrawGridLines(false)
        xAxis5.enableGridDashedLine(10f, 10f, 0f)
        xAxis5.setLabelRotationAngle(-45f)
        xAxis5.setTextSize(10f)
        xAxis5.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
//         x轴隔几个值显示一个数值，此属性与setLabelCount实现的效果一样，为了避免出现逗号才添加此属性
        xAxis5.setGranularity(1f);
        // The fixed 0..6 range keeps seven day slots. The formatter reads statisticalDateStr at
        // the truncated x value, giving an empty string past the last parsed date.
        xAxis5.setAxisMaximum(6f);
        xAxis5.setAxisMinimum(0f);

        //x轴值格式化显示
        xAxis5.setValueFormatter { value, _ -> statisticalDateStr.getOrNull(value.toInt()) ?: "" }

        val rightAxis5 = waterGasLineChart.axisRight
        rightAxis5.setEnabled(false)
        val leftAxis54: YAxis = waterGasLineChart.axisLeft
        leftAxis54.setEnabled(true)
        leftAxis54.setDrawAxisLine(false)
        leftAxis54.setDrawGridLines(true)
        leftAxis54.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )
        leftAxis54.removeAllLimitLines()
        leftAxis54.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
        leftAxis54.setTextSize(10f)
        // The same axis source as the heating steam chart, since both plot usedCount.
        leftAxis54.setAxisMaximum(presenter!!.getMaxUsedCount(list))
        leftAxis54.setAxisMinimum(0f)
        leftAxis54.setLabelCount(4, true)
        leftAxis54.setDrawLabels(true)
        leftAxis54.setDrawZeroLine(false)
        leftAxis54.setXOffset(DensityUtils.dp2px(requireActivity(), 5f).toFloat())
        leftAxis54.setValueFormatter { value, _ -> value.toInt().toString() }



        waterGasLineChart.setTouchEnabled(false)
        waterGasLineChart.setDragEnabled(false)
        waterGasLineChart.setScaleEnabled(false)
        waterGasLineChart.setExtraBottomOffset(2f);
        waterGasLineChart.setPinchZoom(false)
        /* 设置图例 */
        val l: Legend = waterGasLineChart.legend
        // 图例底部显示, 默认左右下角是小框框，爱改
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        //图例横向排列
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        //图例形状
        l.setForm(Legend.LegendForm.SQUARE)
        //文字方向
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        //间隙
        l.setMaxSizePercent(2.1f)
        //不显示图例
        l.setEnabled(false)
        l.setDrawInside(false)

        val dataSets = ArrayList<ChartDataSet>()

        val values = ArrayList<Entry>()

        // list!! throws for a null list; the date blocks above simply skipped it. Each non-null
        // usedCount becomes one point at x equal to its day index.
        list!![0].usedCount?.let {
            values.add(
                Entry(
                    0f,
                    it.toFloat()
                )
            )
        }

        list[1].usedCount?.let {
            values.add(
                Entry(
                    1f,
                    it.toFloat()
                )
            )
        }

        list[2].usedCount?.let {
            values.add(
                Entry(
                    2f,
                    it.toFloat()
                )
            )
        }

        list[3].usedCount?.let {
            values.add(
                Entry(
                    3f,
                    it.toFloat()
                )
            )
        }

        list[4].usedCount?.let {
            values.add(
                Entry(
                    4f,
                    it.toFloat()
                )
            )
        }

        list[5].usedCount?.let {
            values.add(
                Entry(
                    5f,
                    it.toFloat()
                )
            )
        }

        list[6].usedCount?.let {
            values.add(
                Entry(
                    6f,
                    it.toFloat()
                )
            )
        }
        // Uses the same series label as the heating steam set. It is not shown because the legend
        // is disabled.
        val set = LineDataSet(values, "蒸汽")

        set.apply {
            setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
            setCircleRadius(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
            setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            setCubicIntensity(0.2f)
            setFillAlpha(67)
            setDrawFilled(true)
            setDrawCircleHole(false)
            setDrawValues(false)
            // Only these colors differ from the heating steam data set.
            setFillColor(resources.getColor(R.color.cffea9e))
            setColor(resources.getColor(R.color.cffc019))
            setCircleColor(resources.getColor(R.color.cffc019))
            setDrawCircles(false)
        }

        dataSets.add(set)

        /* 设置图表数据 */
        val data = LineData(dataSets)
        waterGasLineChart.data = data
        //刷新
        waterGasLineChart.invalidate()
    }

    /**
     * Builds the WATER weekly chart with seven building series from createSevenLineDataSets, one
     * more than the electric chart. The seventh name matches the label that the water bar chart
     * gives to landscapingData. The axis top comes from maxAmountCeiling. As in the single-line
     * charts, a null date adds no label.
     */
    private fun updateWaterLineChart(list: ArrayList<WatchDataBean>?) {
        // 设置每一个折线的颜色
        val colors = intArrayOf(
            requireActivity().resources.getColor(R.color.ce30226),
            requireActivity().resources.getColor(R.color.cea6301),
            requireActivity().resources.getColor(R.color.ce8a900),
            requireActivity().resources.getColor(R.color.c00dcc1),
            requireActivity().resources.getColor(R.color.cbcdf00),
            requireActivity().resources.getColor(R.color.c015aeb),
            requireActivity().resources.getColor(R.color.c8f00dc),
            requireActivity().resources.getColor(R.color.c3b00dc)
        )

        // Eight fill colors, the same length and order as the line colors above. dataNames below
        // has seven entries.
        val shadows = intArrayOf(
            requireActivity().resources.getColor(R.color.cffedf0),
            requireActivity().resources.getColor(R.color.cfff0e5),
            requireActivity().resources.getColor(R.color.cfff8e4),
            requireActivity().resources.getColor(R.color.cebfffd),
            requireActivity().resources.getColor(R.color.cfcffeb),
            requireActivity().resources.getColor(R.color.cf0f5ff),
            requireActivity().resources.getColor(R.color.cf1ecff),
            requireActivity().resources.getColor(R.color.cf5e1ff)
        )
        // Seven series names, in the same building order as the water bar chart labels.
        val dataNames = ArrayList<String>()
        dataNames.add("生产车间")
        dataNames.add("研发楼")
        dataNames.add("中央仓库")
        dataNames.add("动力楼")
        dataNames.add("原辅料库")
        dataNames.add("后勤楼")
        dataNames.add("园林绿化")


        val statisticalDateStr = ArrayList<String>()
        if (list != null) {
            list[0]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[1]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[2]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }

        if (list != null) {
            list[3]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        if (list != null) {
            list[4]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }
        }
        if (list != null) {
            list[5]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }

        }
        // After the last day, the label list holds at most seven entries, and fewer when any date
        // is null.
        if (list != null) {
            list[6]?.statisticalDate?.let {
                statisticalDateStr.add(
                    DateUtils.formatMonthDaySlash(
                        DateUtils.parseDate(
                            it,
                            DateUtils.compactDayFormat
                        )
                    )
                )
            }

        }
        waterLineChart.setDrawGridBackground(false)
        //关闭描述
        val desc = waterLineChart.description
        desc.setEnabled(false)
        //不显示边框
        waterLineChart.setDrawBorders(false)
        //左侧Y轴左边不显示
        val leftAxis: YAxis = waterLineChart.axisLeft
        leftAxis.setEnabled(false)
        //右侧Y轴不显示
        waterLineChart.axisRight.setDrawAxisLine(false)
        waterLineChart.axisRight.setDrawGridLines(false)
        //X轴
        waterLineChart.xAxis.setDrawAxisLine(false)
        waterLineChart.xAxis.setDrawGridLines(false)

        val ll = LimitLine(10f, "标记")
        ll.setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        ll.enableDashedLine(10f, 10f, 0f)
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll.setTextSize(10f)

        val xAxis = waterLineChart.xAxis
        xAxis.setEnabled(true)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        //次数
        xAxis.setLabelCount(7, false)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.setLabelRotationAngle(-45f)
        xAxis.setTextSize(10f)
        xAxis.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
//         x轴隔几个值显示一个数值，此属性与setLabelCount实现的效果一样，为了避免出现逗号才添加此属性
        xAxis.setGranularity(1f);
        // The fixed 0..6 range matches the seven day slots. The formatter reads statisticalDateStr
        // at the truncated x value.
        xAxis.setAxisMaximum(6f);
        xAxis.setAxisMinimum(0f);
        //x轴值格式化显示
        xAxis.setValueFormatter { value, _ -> statisticalDateStr.getOrNull(value.toInt()) ?: "" }

        val rightAxis = waterLineChart.axisRight
        rightAxis.setEnabled(false)
        val leftAxis1: YAxis = waterLineChart.axisLeft
        leftAxis1.setEnabled(true)
        leftAxis1.setDrawAxisLine(false)
        leftAxis1.setDrawGridLines(true)
        leftAxis1.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )
        leftAxis1.removeAllLimitLines()
        leftAxis1.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
        leftAxis1.setTextSize(10f)
        // The axis top comes from maxAmountCeiling over the same list. This is the only chart that
        // uses that method.
        leftAxis1.setAxisMaximum(presenter!!.maxAmountCeiling(list))
        leftAxis1.setAxisMinimum(0f)
        leftAxis1.setLabelCount(4, true)
        leftAxis1.setDrawLabels(true)
        leftAxis1.setDrawZeroLine(false)
        leftAxis1.setXOffset(DensityUtils.dp2px(requireActivity(), 5f).toFloat())
        leftAxis1.setValueFormatter { value, _ -> value.toInt().toString() }

        waterLineChart.setTouchEnabled(false)
        waterLineChart.setDragEnabled(false)
        waterLineChart.setScaleEnabled(false)
        //设置在底部的偏移
        waterLineChart.setExtraBottomOffset(2f);
        waterLineChart.setPinchZoom(false)
        /* 设置图例 */
        val l: Legend = waterLineChart.legend
        // 图例底部显示, 默认左右下角是小框框，爱改
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        //图例横向排列
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        //图例形状
        l.setForm(Legend.LegendForm.SQUARE)
        //文字方向
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        //间隙
        l.setMaxSizePercent(2.1f)
        //不显示图例
        l.setEnabled(false)
        l.setDrawInside(false)

        // Returns the data sets for all seven series. As in the electric chart, a fresh LineData
        // replaces the old chart data.
        val dataSets = presenter!!.createSevenLineDataSets(
            list,
            dataNames,
            colors,
            shadows
        )
        /* 设置图表数据 */
        val data = LineData(dataSets)
        waterLineChart.data = data
        //刷新
        waterLineChart.invalidate()
    }

    /**
     * Binds every chart, click row and the refresh layout before issuing any load, so each result
     * callback finds its lateinit fields set. The loads run once here and again on every pull.
     */
    override fun initViews() {
        // 用水量的bar
        waterBarChart = contentView.findViewById(R.id.mBarChar_water)
        electricBarChart = contentView.findViewById(R.id.mBarChar_electric)
        //用水变化
        waterLineChart = contentView.findViewById(R.id.mLineChar_water)
        //用电变化
        electricLineChart = contentView.findViewById(R.id.mLineChar_electric)
        //天然气变化
        gasLineChart = contentView.findViewById(R.id.mLineChar_gas)
        //加工用汽
        waterGasLineChart = contentView.findViewById(R.id.mLineChar_water_gas)
        //加热用汽
        heatingSteamLineChart = contentView.findViewById(R.id.mLineChar_heating_steam)
        // Each "look more" row uses this fragment as its OnClickListener. onClick switches on
        // these same ids, so a new row needs both a listener here and a case there.
        contentView.findViewById<LinearLayout>(R.id.ll_look_more_daily_water)
            .setOnClickListener(this);
        contentView.findViewById<LinearLayout>(R.id.ll_look_more_daily_electric)
            .setOnClickListener(this);

        contentView.findViewById<LinearLayout>(R.id.ll_look_more_period_electric)
            .setOnClickListener(this);

        contentView.findViewById<LinearLayout>(R.id.ll_look_more_period_water)
            .setOnClickListener(this);

        contentView.findViewById<LinearLayout>(R.id.ll_look_more_period_gas)
            .setOnClickListener(this);

        contentView.findViewById<LinearLayout>(R.id.ll_look_more_period_water_gas_heating)
            .setOnClickListener(this);


        contentView.findViewById<LinearLayout>(R.id.ll_look_more_period_water_gas_process)
            .setOnClickListener(this);
        mSmartRefreshLayout = contentView.findViewById(R.id.smart_refresh)
        // Only pull-down refresh is used; loading more by pulling up is switched off.
        mSmartRefreshLayout.setEnableLoadMore(false) //是否启用上拉加载功能
        // A pull issues the same seven loads as the first load below. Each result callback calls
        // finishRefresh, so the indicator stops when the first result arrives, not after all
        // seven.
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(it: RefreshLayout) {
                // showWatchDetail acts only on ELECTRICITY and WATER, the same two types passed to
                // loadGasData here.
                presenter!!.loadGasData("ELECTRICITY")
                presenter!!.loadGasData("WATER")
                // These five type strings must match the when branches in showWatchData exactly; a
                // result with any other type updates no chart.
                presenter!!.loadWatchData("ELECTRICITY")
                presenter!!.loadWatchData("WATER")
                presenter!!.loadWatchData("GAS")
                presenter!!.loadWatchData("PROCESS_STEAM")
                presenter!!.loadWatchData("HEATING_STEAM")
            }
        })

        // The first loads run last in initViews because their callbacks touch the charts and the
        // refresh layout bound above.
        presenter!!.loadGasData("ELECTRICITY")
        presenter!!.loadGasData("WATER")
        presenter!!.loadWatchData("ELECTRICITY")
        presenter!!.loadWatchData("WATER")
        presenter!!.loadWatchData("GAS")
        presenter!!.loadWatchData("PROCESS_STEAM")
        presenter!!.loadWatchData("HEATING_STEAM")
    }

    override fun initListeners() {
    }

    /**
     * The layout must contain every id that initViews looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_environmental
    }

    override fun initData() {
    }

    /**
     * Routes a weekly series result by meter type to its chart builder. The list is passed on as
     * received, so each builder meets null or short lists under its own rules. A type with no
     * branch updates nothing, but the refresh still ends.
     */
    override fun showWatchData(
        list: ArrayList<WatchDataBean>?,
        meterTypeEnum: String
    ) {

        when (meterTypeEnum) {
            "ELECTRICITY" -> {
                updateElectricLineChart(list)
            }

            "GAS" -> {
                updateGasLineChart(list)
            }

            "WATER" -> {
                updateWaterLineChart(list)
            }

            "PROCESS_STEAM" -> {
                // PROCESS_STEAM draws on the chart bound to mLineChar_water_gas.
                updateWaterGasLineChart(list)
            }

            "HEATING_STEAM" -> {
                updateHeatingSteamLineChart(list)
            }
        }
        // Runs after every result, whether or not a branch matched.
        mSmartRefreshLayout.finishRefresh()
    }

    override fun createPresenter(context: Context): MeterReportPresenter {
        return MeterReportPresenter(context)
    }

    /**
     * Handles building detail results. Only ELECTRICITY and WATER update a bar chart, and each
     * also stores the bean's statisticalDate for onClick. A null bean leaves both the chart and
     * the stored date as they were. Any other type is ignored, but the refresh still ends.
     */
    override fun showWatchDetail(
        bean: WatchDataBean?,
        meterTypeEnum: String
    ) {
        when (meterTypeEnum) {
            "ELECTRICITY" -> {
                bean?.let { updateElectricBarChart(it) }
                if (bean != null) {
                    // Assigned even when statisticalDate is null, which replaces any earlier
                    // stored date with null.
                    electricStatisticalDate = bean.statisticalDate
                }
            }

            "WATER" -> {
                bean?.let { updateWaterBarChart(it) }
                if (bean != null) {
                    waterStatisticalDate = bean.statisticalDate
                }
            }
            else -> {}
        }
        mSmartRefreshLayout.finishRefresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Opens the detail screens by ARouter path. The two daily routes carry the stored date, which
     * is null if no detail result has arrived yet; the period routes take no extras. An id without
     * a case does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_look_more_daily_electric -> {
                // The extra key must match the key the daily electric screen reads. The value is
                // the date from the last non-null ELECTRICITY detail bean.
                ARouter.getInstance().build("/moudle_main/daily_electric")
                    .withString("INTENT_EXTRA_KEY_ELECTRIC_DAILY_DATE", electricStatisticalDate)
                    .navigation()
            }
            R.id.ll_look_more_daily_water -> {
                // Same pattern as the electric route, using the date from the last non-null WATER
                // detail bean.
                ARouter.getInstance().build("/moudle_main/daily_water")
                    .withString("INTENT_EXTRA_KEY_WATER_DAILY_DATE", waterStatisticalDate)
                    .navigation()
            }
            R.id.ll_look_more_period_water -> {
                ARouter.getInstance().build("/moudle_main/month_water")
                    .navigation()
            }
            R.id.ll_look_more_period_electric -> {
                ARouter.getInstance().build("/moudle_main/month_electric")
                    .navigation()
            }
            R.id.ll_look_more_period_gas -> {
                ARouter.getInstance().build("/moudle_main/month_gas")
                    .navigation()
            }
            R.id.ll_look_more_period_water_gas_heating -> {
                // The heating and process rows open separate monthly routes, one for each steam
                // series shown above.
                ARouter.getInstance().build("/moudle_main/month_heating_steam")
                    .navigation()
            }
            R.id.ll_look_more_period_water_gas_process -> {
                ARouter.getInstance().build("/moudle_main/month_process_steam")
                    .navigation()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
