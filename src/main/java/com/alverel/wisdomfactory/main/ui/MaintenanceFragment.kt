/*
 * Shows two bar charts of repair statistics inside a pull-to-refresh layout, fed by a
 * RepairStatisticsPresenter that the fragment creates. initViews binds the charts and the refresh
 * layout, then asks the presenter for both data sets. The presenter answers through the RepairView
 * callbacks showRepairList and showRepairData; each redraws one chart and ends the refresh. The
 * daily chart draws two grouped series over seven x positions, and the building chart draws one
 * bar for each of seven building categories. Small nested formatters turn x positions into date or
 * category labels and axis values into whole numbers.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import com.alverel.wisdomfactory.framework.widget.chart.formatter.PercentValueFormatter
import com.alverel.wisdomfactory.framework.widget.charting.charts.BarChart
import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.charting.components.Description
import com.alverel.wisdomfactory.framework.widget.charting.components.Legend
import com.alverel.wisdomfactory.framework.widget.charting.components.LimitLine
import com.alverel.wisdomfactory.framework.widget.charting.components.XAxis
import com.alverel.wisdomfactory.framework.widget.charting.components.YAxis
import com.alverel.wisdomfactory.framework.widget.charting.data.BarData
import com.alverel.wisdomfactory.framework.widget.charting.data.BarDataSet
import com.alverel.wisdomfactory.framework.widget.charting.data.BarEntry
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.BuildingRepairData
import com.alverel.wisdomfactory.main.bean.RepairDataBean
import skin.support.content.res.SkinCompatResources
import java.util.Collections

class MaintenanceFragment : AbsMvpFragment<RepairStatisticsPresenter>(), RepairView {

    /**
     * Both charts are lateinit and assigned in initViews, so the show callbacks must not run
     * before initViews has bound them.
     */
    private lateinit var daliyMaintenceBarChart: BarChart
    private lateinit var buildingBarChart: BarChart

    /**
     * Pull-to-refresh container. Load-more is switched off, so only a pull down reloads, and both
     * chart callbacks call finishRefresh on it.
     */
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout


    override fun initViews() {
        daliyMaintenceBarChart = contentView.findViewById(R.id.mBarChar_maintence)
        buildingBarChart = contentView.findViewById(R.id.mBarChar_building)

        mSmartRefreshLayout = contentView.findViewById(R.id.smart_refresh)
        mSmartRefreshLayout?.setEnableLoadMore(false)
        // A pull fires both loads again. Because showRepairList and showRepairData each call
        // finishRefresh, the indicator stops when the first of the two answers arrives.
        mSmartRefreshLayout?.setOnRefreshListener {
            presenter!!.loadRepairData()
            presenter!!.loadBuildingRepairData()
        }

        // Initial load, the same pair of requests that a pull-to-refresh sends.
        presenter!!.loadRepairData()
        presenter!!.loadBuildingRepairData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_maintenance
    }

    override fun onClick(v: View) {

    }

    /**
     * The fragment reaches the presenter through presenter!!, so every load call assumes it has
     * already been created here.
     */
    override fun createPresenter(context: Context): RepairStatisticsPresenter {
        return RepairStatisticsPresenter(context)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }



    override fun initListeners() {

    }

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Redraws the daily chart from the list, then stops the refresh indicator.
     */
    override fun showRepairList(data: ArrayList<RepairDataBean>?) {
        renderMaintenanceChart(data)
        mSmartRefreshLayout?.finishRefresh()
    }

    /**
     * Redraws the building chart from the counts, then stops the refresh indicator.
     */
    override fun showRepairData(data: BuildingRepairData?) {
        renderBuildingChart(data)
        mSmartRefreshLayout?.finishRefresh()
    }

    /**
     * 建筑物报修次数
     */
    private fun renderBuildingChart(data: BuildingRepairData?) {
        // Collects the seven counts in a fixed order that matches the seven labels below; index i
        // in both lists belongs to x position i + 1 in the chart. data must be non-null, since it
        // is dereferenced with data!!.
        val mListLabel = ArrayList<String>()
        val list: ArrayList<Float> = ArrayList()
        list.add(data!!.workshopCount)
        list.add(data.rdBuildingCount)
        list.add(data.centralWarehouseCount)
        list.add(data.powerHouseCount)
        list.add(data.rawMaterialsHouseCount)
        list.add(data.logisticsBuildingCount)
        list.add(data.othersCount)

        mListLabel.add("生产车间")
        mListLabel.add("研发楼")
        mListLabel.add("中央仓库")
        mListLabel.add("动力楼")
        mListLabel.add("原辅料库")
        mListLabel.add("后勤楼")
        mListLabel.add("其他")

        // Rounds the largest count up to a multiple of three so that the four forced, evenly
        // spaced left-axis labels fall on whole numbers. For example, a max of 7.5 gives toInt 7,
        // and 7 rem 3 = 1, so yMax = (2 + 1) * 3 = 9 with labels 0, 3, 6 and 9. A max of 9 stays
        // 9, and all-zero counts give yMax 0.
        val maxValue = Collections.max(list)
        var yMax = maxValue.toInt()
        if (maxValue.toInt().rem(3) != 0) {
            yMax = ((maxValue / 3).toInt() + 1) * 3
        }

        // These chart settings are reapplied on every render. Touch, drag and all scaling are
        // turned off, so the chart cannot be moved or zoomed.
        val description = Description()
        description.setEnabled(false)
        buildingBarChart?.description = description
        buildingBarChart?.setScaleEnabled(false)//避免图标滑动放大

        buildingBarChart?.setTouchEnabled(false)
        buildingBarChart?.setPinchZoom(false)
        buildingBarChart?.setDrawBarShadow(false)
        buildingBarChart?.setScaleXEnabled(false)
        buildingBarChart?.setScaleYEnabled(false)
        buildingBarChart?.setDrawGridBackground(false)
        buildingBarChart?.setDragEnabled(false)
        // The visible value count equals the number of bars.
        buildingBarChart?.setMaxVisibleValueCount(7)

        val legend = buildingBarChart?.legend
        legend?.setEnabled(false)

        // The x axis sits at the bottom with one label per whole x step. Labels are rotated by -45
        // degrees, and the axis line is drawn transparent with zero width.
        val xAxis: XAxis = buildingBarChart?.xAxis!!
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)

        xAxis.setLabelRotationAngle(-45f)
        xAxis.setTextSize(10f)
        xAxis.setAxisLineColor(requireActivity().resources.getColor(R.color.transparent))
        xAxis.setAxisLineWidth(0F)
        xAxis.setLabelCount(7)
        xAxis.setGranularity(1f)

        // Bars sit at x = 1..7, and BuildingLabelFormatter subtracts 1 to index the label list.
        xAxis.setValueFormatter(BuildingLabelFormatter(mListLabel))
        val rightAxis = buildingBarChart?.axisRight
        rightAxis?.setEnabled(false)

        // The left axis draws a dashed grid using 3 dp dashes and 3 dp gaps passed through
        // DensityUtils.dp2px. Its range is fixed from 0 to yMax.
        val leftAxis: YAxis = buildingBarChart?.axisLeft!!
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            0f
        )
        // With force set to true, exactly four labels are spread evenly over 0..yMax, which is why
        // yMax is rounded to a multiple of three.
        leftAxis.setLabelCount(4, true) //设置要显示的个数
        leftAxis.setValueFormatter(IntegerFormatter())
        leftAxis.setGridColor(requireActivity().resources.getColor(R.color.cdedede))
        leftAxis?.setAxisMinimum(0F)
        leftAxis?.setAxisMaximum(yMax.toFloat())

        // x starts at 1, not 0, to match the -1 offset in BuildingLabelFormatter.
        var values = ArrayList<BarEntry>()
        values.add(BarEntry(1.toFloat(), data.workshopCount))
        values.add(BarEntry(2.toFloat(), data.rdBuildingCount))
        values.add(BarEntry(3.toFloat(), data.centralWarehouseCount))
        values.add(BarEntry(4.toFloat(), data.powerHouseCount))
        values.add(BarEntry(5.toFloat(), data.rawMaterialsHouseCount))
        values.add(BarEntry(6.toFloat(), data.logisticsBuildingCount))
        values.add(BarEntry(7.toFloat(), data.othersCount))

        var set: BarDataSet

        // On a later render, the existing first data set is reused and only its values are
        // replaced, which keeps the color, formatter and bar width from the first render. The data
        // object and then the chart are notified so they recompute from the new values.
        if (buildingBarChart!!.data != null && (buildingBarChart!!.data as BarData).dataSetCount > 0) {
            set = (buildingBarChart!!.data as BarData).getDataSetByIndex(0) as BarDataSet
            // 添加&显示数据
            set.setValues(values)
            (buildingBarChart!!.data as BarData).notifyDataChanged()
            buildingBarChart!!.notifyDataSetChanged()
        } else {//没有数据的情况
            // On the first render, this branch builds the single data set with its color, a 0.3
            // bar width and PercentValueFormatter for the values drawn above the bars. The local
            // data inside this branch shadows the method parameter.
            set = BarDataSet(values, "Company A")
            set.setColor(ContextCompat.getColor(requireActivity(), R.color.c00be65))

            //显示柱状图顶部值
            var data = BarData(set)
            data.setValueFormatter(PercentValueFormatter())
            data.setBarWidth(0.3f)

            buildingBarChart!!.data = data
        }

        // Redraws after either branch.
        buildingBarChart!!.invalidate()
    }

    /**
     * Draws report and repair counts as grouped bar pairs at x = 0..6. It reads indices 0 through
     * 6, so the list must be non-null and hold at least seven entries.
     */
    private fun renderMaintenanceChart(list: ArrayList<RepairDataBean>?) {
        // Each entry's date is parsed with DateUtils.dateFormat and reformatted as a month/day
        // label. An entry with a null date adds no label.
        var dateList = ArrayList<String>()

        if (list?.get(0)?.date != null) {
            val date =
                DateUtils.parseDate(list[0]?.date.toString(), DateUtils.dateFormat)
            dateList.add(DateUtils.formatMonthDaySlash(date))
        }
        if (list?.get(1)?.date != null) {
            val date =
                DateUtils.parseDate(list[1]?.date.toString(), DateUtils.dateFormat)
            dateList.add(DateUtils.formatMonthDaySlash(date))
        }
        if (list?.get(2)?.date != null) {
            val date =
                DateUtils.parseDate(list[2]?.date.toString(), DateUtils.dateFormat)
            dateList.add(DateUtils.formatMonthDaySlash(date))
        }
        if (list?.get(3)?.date != null) {
            val date =
                DateUtils.parseDate(list[3]?.date.toString(), DateUtils.dateFormat)
            dateList.add(DateUtils.formatMonthDaySlash(date))
        }
        if (list?.get(4)?.date != null) {
            val date =
                DateUtils.parseDate(list[4]?.date.toString(), DateUtils.dateFormat)
            dateList.add(DateUtils.formatMonthDaySlash(date))
        }
        if (list?.get(5)?.date != null) {
            val date =
                DateUtils.parseDate(list[5]?.date.toString(), DateUtils.dateFormat)
            dateList.add(DateUtils.formatMonthDaySlash(date))
        }
        if (list?.get(6)?.date != null) {
            val date =
                DateUtils.parseDate(list[6]?.date.toString(), DateUtils.dateFormat)
            dateList.add(DateUtils.formatMonthDaySlash(date))
        }

        daliyMaintenceBarChart.setDrawGridBackground(false)
        var description = daliyMaintenceBarChart.description
        description.setEnabled(false)
        daliyMaintenceBarChart?.setDrawBorders(false)

        //获取YAixs Left对象  纵坐标
        var leftAxis = daliyMaintenceBarChart?.axisLeft
        leftAxis?.setEnabled(false)
        var rightAxis = daliyMaintenceBarChart?.axisRight
        rightAxis?.setDrawAxisLine(false)
        rightAxis?.setDrawGridLines(false)
        daliyMaintenceBarChart?.xAxis?.setDrawAxisLine(false)
        daliyMaintenceBarChart?.xAxis?.setDrawGridLines(false)

        val ll1 = LimitLine(10f, "标记")
        ll1.setLineWidth(4f)

        ll1.enableDashedLine(10f, 10f, 0f)
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll1.setTextSize(10f)
        //设置X轴
        var xAxis = daliyMaintenceBarChart?.xAxis
        xAxis?.setEnabled(true)
        xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis?.setLabelCount(7, true)

        xAxis?.setDrawLabels(true)
        xAxis?.setDrawGridLines(false)
        xAxis?.enableGridDashedLine(10f, 10f, 0f)

        xAxis?.setLabelRotationAngle(-45f)
        xAxis?.setTextSize(10f)
        // The label color is read through SkinCompatResources, so it follows the active skin.
        xAxis?.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
        xAxis?.setGranularity(1f)
        xAxis?.setAxisMaximum(6f)
        xAxis?.setAxisMinimum(0f)

        xAxis?.setValueFormatter(RepairDateFormatter(dateList!!))

        rightAxis = daliyMaintenceBarChart?.axisRight
        rightAxis?.setEnabled(false)

        //设置Y轴
        leftAxis = daliyMaintenceBarChart?.axisLeft
        leftAxis?.setEnabled(true)

        leftAxis?.setDrawAxisLine(false)
        leftAxis?.setDrawGridLines(true)


        leftAxis?.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            0f
        )

        leftAxis?.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis?.removeAllLimitLines()
        leftAxis?.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        )
        leftAxis?.setTextSize(10f)
        // The top of the left axis comes from the presenter's calculateAxisMax and the bottom is
        // fixed at 0. Four labels are spread evenly across that range.
        leftAxis?.setAxisMaximum(presenter!!.calculateAxisMax(list))

        leftAxis?.setAxisMinimum(0f)

        leftAxis?.setLabelCount(4, true) //设置要显示的个数

        leftAxis?.setDrawLabels(true)
        leftAxis?.setDrawZeroLine(false)//不绘制零线
        leftAxis?.setXOffset(DensityUtils.dp2px(requireActivity(), 5f).toFloat())

        // Left-axis labels are shown as truncated integers.
        leftAxis?.setValueFormatter(IntegerAxisFormatter())

        // As on the building chart, touch, drag and zoom are all off.
        daliyMaintenceBarChart?.setTouchEnabled(false)
        daliyMaintenceBarChart?.setDragEnabled(false)
        daliyMaintenceBarChart?.setScaleEnabled(false)//避免图标滑动放大
        daliyMaintenceBarChart?.setPinchZoom(false)

        var legend = daliyMaintenceBarChart?.legend
        // modify the legend ...
        legend?.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend?.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        legend?.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend?.setForm(Legend.LegendForm.SQUARE)
        legend?.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        legend?.setMaxSizePercent(2.1f)
        legend?.setEnabled(false)
        legend?.setDrawInside(false)

        //data 数据源
        val num = list!!
        val values1 = ArrayList<BarEntry>()
        values1.add(
            BarEntry(
                0.toFloat(),
                num.get(0).reportCount
            )
        )
        values1.add(
            BarEntry(
                1.toFloat(),
                num.get(1).reportCount
            )
        )
        values1.add(
            BarEntry(
                2.toFloat(),
                num.get(2).reportCount
            )
        )
        values1.add(
            BarEntry(
                3.toFloat(),
                num.get(3).reportCount
            )
        )
        values1.add(
            BarEntry(
                4.toFloat(),
                num.get(4).reportCount
            )
        )
        values1.add(
            BarEntry(
                5.toFloat(),
                num.get(5).reportCount
            )
        )
        values1.add(
            BarEntry(
                6.toFloat(),
                num.get(6).reportCount
            )
        )

        // The second series takes repairCount at the same seven x positions, so each x slot holds
        // one report bar and one repair bar.
        val values2 = ArrayList<BarEntry>()

        values2.add(
            BarEntry(
                0.toFloat(),
                num.get(0).repairCount
            )
        )
        values2.add(
            BarEntry(
                1.toFloat(),
                num.get(1).repairCount
            )
        )
        values2.add(
            BarEntry(
                2.toFloat(),
                num.get(2).repairCount
            )
        )
        values2.add(
            BarEntry(
                3.toFloat(),
                num.get(3).repairCount
            )
        )
        values2.add(
            BarEntry(
                4.toFloat(),
                num.get(4).repairCount
            )
        )
        values2.add(
            BarEntry(
                5.toFloat(),
                num.get(5).repairCount
            )
        )
        values2.add(
            BarEntry(
                6.toFloat(),
                num.get(6).repairCount
            )
        )

        var set: BarDataSet
        var set1: BarDataSet

        // Once any data exists, two data sets are expected, because the first render always
        // creates exactly two. Their values are replaced in place, so colors and the formatter
        // persist.
        if (daliyMaintenceBarChart!!.data != null && (daliyMaintenceBarChart!!.data as BarData).dataSetCount > 0) {
            set =
                (daliyMaintenceBarChart!!.data as BarData).getDataSetByIndex(0) as BarDataSet
            set1 =
                (daliyMaintenceBarChart!!.data as BarData).getDataSetByIndex(1) as BarDataSet
            set.setValues(values1)
            set1.setValues(values2)
            (daliyMaintenceBarChart!!.data as BarData).notifyDataChanged()
            daliyMaintenceBarChart!!.notifyDataSetChanged()

        } else {
            // On the first render, this branch creates the two colored series. Their labels are
            // not shown, since the legend is disabled.
            set = BarDataSet(
                values1,
                "Company A"
            )
            set.setColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.c5e5eac
                )
            )

            set1 = BarDataSet(
                values2,
                "Company B"
            )
            set1.setColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.c00dcc1
                )
            )
            var data = BarData(
                set,
                set1
            )
            data.setValueFormatter(PercentValueFormatter())
            daliyMaintenceBarChart!!.data = data
        }

        // specify the width each bar should have
        daliyMaintenceBarChart!!.barData!!.setBarWidth(0.3f)

        // Bar width is set and value labels are hidden on both paths. The following groupBars call
        // then arranges each x slot's two bars side by side, after reuse as well as after the
        // first render.
        daliyMaintenceBarChart!!.getData().setDrawValues(false);
        // place the two data sets side by side in groups
        daliyMaintenceBarChart!!.groupBars(
            -0.1f,
            0.27f,
            0.01f
        )

        // redraw
        daliyMaintenceBarChart!!.invalidate();

    }

    /**
     * Maps an x value to the date label at that index. getOrNull returns an empty string for a
     * null list or a position outside dateList, for example x = 6 when only five dates were
     * parsed.
     */
    class RepairDateFormatter(val dateList: ArrayList<String>?) : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {

            return dateList?.getOrNull(value.toInt()) ?: ""

        }

    }

    // 建筑物
    class BuildingLabelFormatter(val mListLabel: ArrayList<String>) : AxisValueFormatter {
        /**
         * x positions start at 1, so value 1f reads mListLabel[0]; toInt truncates toward zero
         * before the offset.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return mListLabel[value.toInt() - 1]

        }
    }

    /**
     * Truncates axis values to whole numbers, so 2.7 becomes "2". The daily chart's left axis uses
     * it.
     */
    class IntegerAxisFormatter : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return "${value.toInt()}"

        }

    }

    /**
     * Applies the same truncation for the building chart's left axis.
     */
    class IntegerFormatter : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return "${value.toInt()}"

        }
    }

    companion object {
        /**
         * No-argument factory; the fragment takes no arguments or state at creation.
         */
        fun create(): MaintenanceFragment {
            return MaintenanceFragment()
        }
    }
}
