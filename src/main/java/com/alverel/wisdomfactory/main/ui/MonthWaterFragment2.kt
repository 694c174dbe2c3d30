/*
 * Shows one month of water readings for a set of buildings in three charts: a line chart and a pie
 * chart built from one list, and a combined bar and growth-percentage chart built from a second
 * list of period totals. The date comes from the fragment arguments. initData passes it to
 * setSelectDate, which asks WaterReportPresenter to load both lists, and the view callbacks
 * showWatchData and showCircleWatchData cache the lists and redraw. Which buildings count is held
 * as seven Boolean flags on the host MonthWaterActivity and read on every redraw. Tapping a
 * building tab flips its flag and redraws all three charts from the cached lists without
 * reloading.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.widget.PieChartView
import com.alverel.wisdomfactory.framework.widget.charting.charts.CombinedChart
import com.alverel.wisdomfactory.framework.widget.charting.charts.LineChart
import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.charting.components.Legend
import com.alverel.wisdomfactory.framework.widget.charting.components.LimitLine
import com.alverel.wisdomfactory.framework.widget.charting.components.XAxis
import com.alverel.wisdomfactory.framework.widget.charting.components.YAxis
import com.alverel.wisdomfactory.framework.widget.charting.data.BarData
import com.alverel.wisdomfactory.framework.widget.charting.data.BarDataSet
import com.alverel.wisdomfactory.framework.widget.charting.data.BarEntry
import com.alverel.wisdomfactory.framework.widget.charting.data.CombinedData
import com.alverel.wisdomfactory.framework.widget.charting.data.Entry
import com.alverel.wisdomfactory.framework.widget.charting.data.LineData
import com.alverel.wisdomfactory.framework.widget.charting.data.LineDataSet
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import com.alverel.wisdomfactory.framework.widget.chart.formatter.PercentValueFormatter
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import skin.support.content.res.SkinCompatResources
import kotlin.math.roundToInt

/**
 * Implements the WatchDataView9 callbacks that receive loaded data. The presenter comes from
 * createPresenter and is reached through the inherited presenter property, which each chart method
 * dereferences with !!. The host activity must be a MonthWaterActivity, because every activity
 * access here casts to that type.
 */
class MonthWaterFragment2 : AbsMvpFragment<WaterReportPresenter>() ,WatchDataView9{

    /**
     * Holds the date string read from the arguments in initData. setSelectDate receives the value
     * directly, so this copy is read only there.
     */
    private var selectDate: String? = null
    private lateinit var waterLineChart: LineChart
    private lateinit var pieChart: PieChartView
    private lateinit var combinedChart: CombinedChart
    /**
     * Cached result of the last showWatchData call. updateLineChart and updatePieChart read it,
     * and its size sets the line chart's x range and its last axis label.
     */
    private val waterDataList = ArrayList<WatchDataBean>()
    /**
     * Cached result of the last showCircleWatchData call. The combined chart needs at least four
     * entries, because it reads indices 0 to 3 for growth and 0 to 2 for bars and labels.
     */
    private val circleDataList =  ArrayList<CircleWatchDataBean>()
    /**
     * Building tabs. In onClick each tab toggles one selection flag on the host activity, and
     * setTabStyle colours it from that flag.
     */
    private lateinit var tvWorkShop:TextView
    private lateinit var tvRb:TextView
    private lateinit var tvCenter:TextView
    private lateinit var tvPower:TextView
    private lateinit var tvRaw:TextView
    private lateinit var tvLogsi:TextView
    private lateinit var tvGarden:TextView

    override fun createPresenter(context: Context): WaterReportPresenter {
        return WaterReportPresenter(context)
    }

    /**
     * Looks up the charts and tabs in contentView, so it must run after the layout from
     * getLayoutId is inflated. The lateinit view fields used by the later methods are assigned
     * only here.
     */
    override fun initViews() {
        waterLineChart = contentView.findViewById<LineChart>(R.id.mLineChar_water)
        pieChart = contentView.findViewById<PieChartView>(R.id.mPie_water)
        combinedChart = contentView.findViewById<CombinedChart>(R.id.mCombine_water)

        tvWorkShop=contentView.findViewById<TextView>(R.id.tv_building_workshop)
        tvRb=contentView.findViewById<TextView>(R.id.tv_building_rb)
        tvCenter=contentView.findViewById<TextView>(R.id.tv_building_center)
        tvPower=contentView.findViewById<TextView>(R.id.tv_building_power)
        tvRaw=contentView.findViewById<TextView>(R.id.tv_building_raw)
        tvLogsi=contentView.findViewById<TextView>(R.id.tv_building_logis)
        tvGarden=contentView.findViewById<TextView>(R.id.tv_building_garden)

        // The tabs send taps to this fragment's onClick, which dispatches on the view id.
        tvWorkShop.setOnClickListener(this)
        tvRb.setOnClickListener(this)
        tvCenter.setOnClickListener(this)
        tvPower.setOnClickListener(this)
        tvRaw.setOnClickListener(this)
        tvLogsi.setOnClickListener(this)
        tvGarden.setOnClickListener(this)

        // The selection flags live on the activity rather than in this fragment, so the tab styles
        // are restored from them whenever the views are rebuilt. A host of any other type makes
        // this cast throw ClassCastException.
        val tabActivity: MonthWaterActivity = activity as MonthWaterActivity

        setTabStyle(tvWorkShop,tabActivity.workshopSelected)
        setTabStyle(tvRb,tabActivity.rdBuildingSelected)
        setTabStyle(tvCenter,tabActivity.centralWarehouseSelected)
        setTabStyle(tvPower,tabActivity.powerHouseSelected)
        setTabStyle(tvRaw,tabActivity.rawMaterialsHouseSelected)
        setTabStyle(tvLogsi,tabActivity.logisticsBuildingSelected)
        setTabStyle(tvGarden,tabActivity.landscapingSelected)
    }

    override fun initListeners() {
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_month_eye_water
    }


    /**
     * Starts the first load. The date argument must exist: the !! below throws
     * NullPointerException when the fragment was not created through newInstance or the key is
     * missing.
     */
    override fun initData() {
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        // setSelectDate touches the lateinit tab views, so initData must run after initViews.
        setSelectDate(selectDate!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    companion object {
        /**
         * Creates the fragment with the date stored under the same key that initData reads. This
         * class never parses the string; it only passes it on to the presenter's load methods.
         */
        fun newInstance(nowDateStringWithLine:String): MonthWaterFragment2{
            val monthWaterFragment = MonthWaterFragment2()
            val bundle = Bundle()
            bundle.putString("INTENT_EXTRA_KEY_SELECT_DATE",nowDateStringWithLine)
            monthWaterFragment.arguments = bundle
            return monthWaterFragment
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives the main list, and a null list throws at the !!. The elements are copied into
     * waterDataList, so later additions or removals in the caller's list do not reach the charts.
     * Only the line and pie charts are redrawn here.
     */
    override fun showWatchData(datas: ArrayList<WatchDataBean>?) {
        waterDataList.clear()
        waterDataList.addAll(datas!!)
        updateLineChart()
        updatePieChart()
    }

    /**
     * Replaces the per-period data. With fewer than four entries the combined chart shows its
     * placeholder.
     */
    override fun showCircleWatchData(datas: ArrayList<CircleWatchDataBean>?) {
        // Clearing before adding replaces the cached data rather than appending to it, and a null
        // argument throws at the !! below.
        circleDataList.clear()
        circleDataList.addAll(datas!!)
        updateCombinedChart()
    }

    /**
     * Rebuilds the combined bar and line chart. With fewer than four entries it shows the
     * placeholder in place of the chart and returns early.
     */
    private fun updateCombinedChart() {
        // 无数据时直接返回
        if (circleDataList.size < 4) {
            // The size check matters because createLineData reads entries 0 to 3 and the x labels
            // read entries 0 to 2; returning here keeps those indexes in range. The chart keeps
            // whatever data it last had, just hidden.
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_water).visibility = View.INVISIBLE
            return
        }

        // 计算总能耗用于判断是否有数据
        val total = presenter!!.sumCombinedTotals(
            circleDataList,
            (activity as MonthWaterActivity).workshopSelected,
            (activity as MonthWaterActivity).rdBuildingSelected,
            (activity as MonthWaterActivity).centralWarehouseSelected,
            (activity as MonthWaterActivity).powerHouseSelected,
            (activity as MonthWaterActivity).rawMaterialsHouseSelected,
            (activity as MonthWaterActivity).logisticsBuildingSelected,
            (activity as MonthWaterActivity).landscapingSelected
        )

        // UI显示/隐藏逻辑
        if (total == 0f) {
            // When the presenter's total for the selected buildings is zero, the placeholder
            // replaces the chart. The chart below is still configured and filled, only hidden.
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_water).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.GONE
            contentView.findViewById<CombinedChart>(R.id.mCombine_water).visibility = View.VISIBLE
        }

        // X轴标签
        val xAxisLabels = ArrayList<String>().apply {//降序
            // Labels follow reverse list order: x position 0 shows entry 2's date, position 1
            // shows entry 1 and position 2 shows entry 0. This matches the bar and growth
            // positions built below. A null date throws at the !!.
            add(circleDataList[2].date!!)
            add(circleDataList[1].date!!)
            add(circleDataList[0].date!!)

        }


        // 图表全局配置
        combinedChart.description.setEnabled(false)
        // These calls set chart-wide appearance and interaction. Highlighting, double-tap zoom and
        // the view's enabled state are switched off, so the chart only displays data.
        combinedChart.setBackgroundColor(Color.WHITE)
        combinedChart.setDrawGridBackground(false)
        combinedChart.setDrawBarShadow(false)
        combinedChart.setHighlightFullBarEnabled(false)
        combinedChart.setHighlightFullBarEnabled(false)
        combinedChart.isClickable = false
        combinedChart.setHighlightFullBarEnabled(false)
        combinedChart.setHighlightPerTapEnabled(false) // 禁用点击时的高亮
        combinedChart.setDoubleTapToZoomEnabled(false)   // 禁用双击缩放
        combinedChart.isEnabled = false                  // 完全禁用交互
        combinedChart.setHighlightPerDragEnabled(false)


        // Bars are drawn first and the growth line second, so the line stays on top where they
        // overlap.
        combinedChart.setDrawOrder(arrayOf(
            CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE // 最上层是折线
        ))
        // 图例配置
        val legend = combinedChart.legend
        // The legend is configured here but disabled by the last call in this group, so none of it
        // is drawn.
        legend.setWordWrapEnabled(true)
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend.setDrawInside(false)
        legend.setEnabled(false)

        // 右侧轴（增长率，百分比）
        val rightAxis = combinedChart.axisRight
        // The right axis carries the growth percentages from createLineData, whose data set
        // depends on AxisDependency.RIGHT.
        rightAxis.setDrawGridLines(false)

        // The dash and gap lengths are 3dp each, converted to pixels, so the dashed axis line
        // looks the same across screen densities.
        rightAxis.enableAxisLineDashedLine(DensityUtils.dp2px(this.requireActivity(), 3f).toFloat(), DensityUtils.dp2px(this.requireActivity(), 3f).toFloat(), 0f)
        // The presenter supplies the minimum and maximum growth percent for the selected
        // buildings, so the line fits the axis. setLabelCount(4, true) then forces four evenly
        // spaced labels between those bounds.
        rightAxis.setAxisMinimum(presenter!!.computeMinGrowthPercent(
            circleDataList,
            (activity as MonthWaterActivity).workshopSelected,
            (activity as MonthWaterActivity).rdBuildingSelected,
            (activity as MonthWaterActivity).centralWarehouseSelected,
            (activity as MonthWaterActivity).powerHouseSelected,
            (activity as MonthWaterActivity).rawMaterialsHouseSelected,
            (activity as MonthWaterActivity).logisticsBuildingSelected,
            (activity as MonthWaterActivity).landscapingSelected
        ))
        rightAxis.setAxisMaximum(presenter!!.computeMaxGrowthPercent(
            circleDataList,
            (activity as MonthWaterActivity).workshopSelected,
            (activity as MonthWaterActivity).rdBuildingSelected,
            (activity as MonthWaterActivity).centralWarehouseSelected,
            (activity as MonthWaterActivity).powerHouseSelected,
            (activity as MonthWaterActivity).rawMaterialsHouseSelected,
            (activity as MonthWaterActivity).logisticsBuildingSelected,
            (activity as MonthWaterActivity).landscapingSelected
        ))
        rightAxis.setLabelCount(4, true)

        // Labels are truncated toward zero before the percent sign is added: 12.7 shows as 12% and
        // -3.9 as -3%.
        rightAxis.setValueFormatter(AxisValueFormatter { value, _ -> "${value.toInt()}%" })

        // The left axis carries the bar totals from createBarData. It starts at zero, its top is
        // the presenter's combined maximum, and it has four forced labels.
        val leftAxis = combinedChart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.enableAxisLineDashedLine(DensityUtils.dp2px(this.requireActivity(), 3f).toFloat(), DensityUtils.dp2px(this.requireActivity(), 3f).toFloat(), 0f)

        leftAxis.enableGridDashedLine(DensityUtils.dp2px(this.requireActivity(), 3f).toFloat(), DensityUtils.dp2px(this.requireActivity(), 3f).toFloat(), 0f)
        leftAxis.setAxisMinimum(0f)
        leftAxis.setAxisMaximum(presenter!!.computeCombinedAxisMax(
            circleDataList,
            (activity as MonthWaterActivity).workshopSelected,
            (activity as MonthWaterActivity).rdBuildingSelected,
            (activity as MonthWaterActivity).centralWarehouseSelected,
            (activity as MonthWaterActivity).powerHouseSelected,
            (activity as MonthWaterActivity).rawMaterialsHouseSelected,
            (activity as MonthWaterActivity).logisticsBuildingSelected,
            (activity as MonthWaterActivity).landscapingSelected
        ))
        leftAxis.setLabelCount(4, true)




        // X轴配置
        val xAxis = combinedChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(10f)

        // A transparent colour plus zero width hides the x axis line but keeps its labels.
        xAxis.setAxisLineColor(resources.getColor(R.color.transparent))

        xAxis.setAxisLineWidth(0f)
        // Three labels at granularity 1 put ticks on the whole positions 0, 1 and 2, which the
        // formatter turns into list indexes.
        xAxis.setLabelCount(3)
        xAxis.setGranularity(1f)

        xAxis.setValueFormatter(object : AxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                Log.d(TAG, "updateCombinedData: ----$value")
                // The float position is truncated to an index into xAxisLabels, so only positions
                // 0 to 2 are valid. The debug log fires for each label the chart requests.
                return xAxisLabels[value.toInt()]
            }
        })


        // Half a unit of padding on each side keeps the outer bars at 0 and 2 from being cut off
        // at the chart edges.
        xAxis.setAxisMinimum(-0.5f)  // 适度扩展左侧范围
        xAxis.setAxisMaximum(2.5f)
        xAxis.setDrawGridLines(false)



        // 组合图表数据
        val combinedData = CombinedData()
        // 1. 构建折线图数据（增长率）
        val lineData = createLineData()
        // CombinedData holds one LineData and one BarData. The line comes from createLineData and
        // the bars from createBarData, and setData followed by invalidate applies both and
        // redraws.
        combinedData.setData(lineData)

        // 2. 构建柱状图数据（各月总量）
        val barData = createBarData()
        combinedData.setData(barData)


        combinedChart.setData(combinedData)


        combinedChart.invalidate()
    }

    /**
     * Builds the growth line. It sums each of the first four entries over the selected buildings,
     * then plots the percent change between neighbouring entries at x positions 0 to 2.
     */
    private fun createLineData(): LineData {
        val lineData = LineData()
        val lineEntries = ArrayList<Entry>()
        val useCounts = java.util.ArrayList<Float>()
        // The range is inclusive, giving four totals. useCounts[i] holds entry i's total over the
        // selected buildings, with each field converted to Float.
        for (i in 0..3) {
            var total = 0f

            if ((activity as MonthWaterActivity).workshopSelected) {
                total += circleDataList[i].totalWorkshopData.toFloat()
            }

            if ((activity as MonthWaterActivity).rdBuildingSelected) {
                total += circleDataList[i].totalRdBuildingData.toFloat()
            }

            if ((activity as MonthWaterActivity).centralWarehouseSelected) {
                total += circleDataList[i].totalCentralWarehouseData.toFloat()
            }

            if ((activity as MonthWaterActivity).powerHouseSelected) {
                total += circleDataList[i].totalPowerHouseData.toFloat()
            }

            if ((activity as MonthWaterActivity).rawMaterialsHouseSelected) {
                total += circleDataList[i].totalRawMaterialsHouseData.toFloat()
            }

            if ((activity as MonthWaterActivity).logisticsBuildingSelected) {
                total += circleDataList[i].totalLogisticsBuildingData.toFloat()
            }

            if ((activity as MonthWaterActivity).landscapingSelected) {
                total += circleDataList[i].totalLandscapingData.toFloat()
            }

            useCounts.add(total)
        }


        var a = 0f
        var b = 0f
        var c = 0f

        // Growth of entry 2 against entry 3, plotted at x 0. With a nonzero base the rule is (new
        // - base) / base * 100, so 120 against 100 gives 20. A zero base with a nonzero new value
        // reduces to new / new * 100 and yields 100. When both are zero the result is 0, which
        // avoids dividing zero by zero.
        if (useCounts[3] == 0f && useCounts[2] != 0f) {
            a = ((useCounts[2] - useCounts[3]) / useCounts[2]) * 100
        } else if (useCounts[3] == 0f && useCounts[2] == 0f) {
            a = 0F
        } else {
            a = ((useCounts[2] - useCounts[3]) / useCounts[3]) * 100

        }


        // The same rule applied to entry 1 against entry 2, plotted at x 1. For example, 90
        // against 120 gives -25.
        if (useCounts[2] == 0f && useCounts[1] != 0f) {
            b = ((useCounts[1] - useCounts[2]) / useCounts[1]) * 100
        } else if (useCounts[2] == 0f && useCounts[1] == 0f) {
            b = 0F
        } else {
            b = ((useCounts[1] - useCounts[2]) / useCounts[2]) * 100
        }



        // The same rule applied to entry 0 against entry 1, plotted at x 2, the position labelled
        // with entry 0's date.
        if (useCounts[1] == 0f && useCounts[0] != 0f) {
            c = ((useCounts[0] - useCounts[1]) / useCounts[0]) * 100

        } else if (useCounts[1] == 0f && useCounts[0] == 0f) {
            c = 0F
        } else {
            c = ((useCounts[0] - useCounts[1]) / useCounts[1]) * 100

        }


        // Positions 0, 1 and 2 match the reversed date labels and the bar positions. Each point
        // therefore sits over the bar of the entry whose change it measures.
        lineEntries.add(Entry(0f, a))
        lineEntries.add(Entry(1f, b))
        lineEntries.add(Entry(2f, c))
        Log.d(TAG, "generateLineData: ---a$a---b$b---c$c")
        val lineDataSet = LineDataSet(lineEntries, "Line DataSet").apply {
            setColor(requireActivity().resources.getColor(R.color.cf7b84f))
            // Line width and circle radius are 0.5dp converted to pixels. Circles and value labels
            // are turned off, so only the straight line segments show.
            setLineWidth(DensityUtils.dp2px(this@MonthWaterFragment2.requireActivity(), 0.5f).toFloat())
            setCircleColor(requireActivity().resources.getColor(R.color.cf7b84f))
            setDrawCircles(false)
            setCircleRadius(DensityUtils.dp2px(this@MonthWaterFragment2.requireActivity(), 0.5f).toFloat())
            setFillColor(requireActivity().resources.getColor(R.color.cf7b84f))

            setMode(LineDataSet.Mode.LINEAR)
            setDrawValues(false)
            setValueTextSize(10f)
            // Tying the set to the right axis places the percentages on the percent-formatted
            // scale rather than the totals scale.
            setAxisDependency(YAxis.AxisDependency.RIGHT)
        }
        lineData.addDataSet(lineDataSet)
        return lineData
    }

    /**
     * Builds one bar per entry except the last, in reverse order, from the selected buildings'
     * totals.
     */
    private fun createBarData(): BarData {
        val barEntries = java.util.ArrayList<BarEntry>()
        // The loop runs from 0 to size - 2 inclusive and reads index size - 2 - i. With four
        // entries, bars at x 0, 1 and 2 come from entries 2, 1 and 0. The last entry never gets a
        // bar; it only serves as the base for the first growth value.
        for (i in 0..circleDataList.size - 2) {
            var total = 0f

            if ((activity as MonthWaterActivity).workshopSelected) {
                total += circleDataList[circleDataList.size - 2 - i].totalWorkshopData.toFloat()
            }

            if ((activity as MonthWaterActivity).rdBuildingSelected) {
                total += circleDataList[circleDataList.size - 2 - i].totalRdBuildingData.toFloat()
            }

            if ((activity as MonthWaterActivity).centralWarehouseSelected) {
                total += circleDataList[circleDataList.size - 2 - i].totalCentralWarehouseData.toFloat()
            }

            if ((activity as MonthWaterActivity).powerHouseSelected) {
                total += circleDataList[circleDataList.size - 2 - i].totalPowerHouseData.toFloat()
            }

            if ((activity as MonthWaterActivity).rawMaterialsHouseSelected) {
                total += circleDataList[circleDataList.size - 2 - i].totalRawMaterialsHouseData.toFloat()
            }

            if ((activity as MonthWaterActivity).logisticsBuildingSelected) {
                total += circleDataList[circleDataList.size - 2 - i].totalLogisticsBuildingData.toFloat()
            }

            if ((activity as MonthWaterActivity).landscapingSelected) {
                total += circleDataList[circleDataList.size - 2 - i].totalLandscapingData.toFloat()
            }

            barEntries.add(BarEntry(i.toFloat(), total))
        }
        val barDataSet = BarDataSet(barEntries, "Bar 1").apply {
            setColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.c00be65
                )
            )
            setDrawValues(false)
            // The bars use the left axis, whose range comes from the presenter's combined maximum.
            setAxisDependency(YAxis.AxisDependency.LEFT)
        }

        return BarData(barDataSet).apply {
            setValueFormatter(PercentValueFormatter())
            // Each bar is 0.2 of one x unit wide, which leaves clear space between the three
            // positions.
            setBarWidth(0.2f)
        }
    }

    /**
     * Each branch flips one selection flag on the host activity, restyles that tab from the new
     * value and redraws all three charts from the cached lists. No data is reloaded; the charts
     * are only recomputed from what is already held.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_building_workshop -> {
                (activity as MonthWaterActivity).workshopSelected = !(activity as MonthWaterActivity).workshopSelected
                setTabStyle(tvWorkShop, (activity as MonthWaterActivity).workshopSelected)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }

            R.id.tv_building_rb -> {
                (activity as MonthWaterActivity).rdBuildingSelected = !(activity as MonthWaterActivity).rdBuildingSelected
                setTabStyle(tvRb, (activity as MonthWaterActivity).rdBuildingSelected)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }

            R.id.tv_building_center -> {
                (activity as MonthWaterActivity).centralWarehouseSelected = !(activity as MonthWaterActivity).centralWarehouseSelected
                setTabStyle(tvCenter, (activity as MonthWaterActivity).centralWarehouseSelected)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }

            R.id.tv_building_power -> {
                (activity as MonthWaterActivity).powerHouseSelected = !(activity as MonthWaterActivity).powerHouseSelected
                setTabStyle(tvPower, (activity as MonthWaterActivity).powerHouseSelected)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }

            R.id.tv_building_raw -> {
                (activity as MonthWaterActivity).rawMaterialsHouseSelected = !(activity as MonthWaterActivity).rawMaterialsHouseSelected
                setTabStyle(tvRaw, (activity as MonthWaterActivity).rawMaterialsHouseSelected)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }

            R.id.tv_building_logis -> {
                (activity as MonthWaterActivity).logisticsBuildingSelected = !(activity as MonthWaterActivity).logisticsBuildingSelected
                setTabStyle(tvLogsi, (activity as MonthWaterActivity).logisticsBuildingSelected)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }

            R.id.tv_building_garden -> {
                (activity as MonthWaterActivity).landscapingSelected = !(activity as MonthWaterActivity).landscapingSelected
                setTabStyle(tvGarden, (activity as MonthWaterActivity).landscapingSelected)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
        }
    }
    /**
     * When isDefault is true, the tab gets the c508bf4 text colour and its matching stroke
     * drawable; when false, it gets the cd8d8d8 pair. Both go through SkinCompatResources, so the
     * active skin decides which resources are used.
     */
    private fun setTabStyle(view: TextView, isDefault: Boolean) {
        if (isDefault) {
            view.setTextColor(
                SkinCompatResources.getColor(
                    requireActivity(),
                    R.color.c508bf4
                )
            )
            view.background = (SkinCompatResources.getDrawable(
                requireActivity(),
                R.drawable.shape_stroke_c508bf4_2
            ))
        } else {
            view.setTextColor(
                SkinCompatResources.getColor(
                    requireActivity(),
                    R.color.cd8d8d8
                )
            )
            view.background = (SkinCompatResources.getDrawable(
                requireActivity(),
                R.drawable.shape_stroke_cd8d8d8_2
            ))
        }
    }

    /**
     * Draws one slice per selected building from waterDataList. Each slice is sized by that
     * building's sum and labelled with its share of the combined total.
     */
    private fun updatePieChart() {

        val sum = presenter!!.sumSelectedWatchData(
            waterDataList,
            (activity as MonthWaterActivity).workshopSelected,
            (activity as MonthWaterActivity).rdBuildingSelected,
            (activity as MonthWaterActivity).centralWarehouseSelected,
            (activity as MonthWaterActivity).powerHouseSelected,
            (activity as MonthWaterActivity).rawMaterialsHouseSelected,
            (activity as MonthWaterActivity).logisticsBuildingSelected,
            (activity as MonthWaterActivity).landscapingSelected
        )

        // A zero combined sum shows the placeholder and hides the pie. The slices are still
        // rebuilt below.
        if(sum==0f){
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data2).visibility = View.VISIBLE
            contentView.findViewById<PieChartView>(R.id.mPie_water).visibility = View.INVISIBLE

        }else{
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data2).visibility = View.GONE
            contentView.findViewById<PieChartView>(R.id.mPie_water).visibility = View.VISIBLE

        }
        val pieParts =
            ArrayList<PieChartView.PiePart>()
        // The palette order is fixed per building: indexes 0 to 6 follow the same building order
        // as updateLineChart's colours. A building therefore keeps its colour whichever others are
        // selected.
        val colors = ArrayList<Int>()
        colors.add(resources.getColor(R.color.ce30226))
        colors.add(resources.getColor(R.color.cea6301))
        colors.add(resources.getColor(R.color.ce8a900))
        colors.add(resources.getColor(R.color.c00dcc1))
        colors.add(resources.getColor(R.color.cbcdf00))
        colors.add(resources.getColor(R.color.c015aeb))
        colors.add(resources.getColor(R.color.c8f00dc))
        colors.add(resources.getColor(R.color.c3b00dc))
        var value: Float
        var valueSum: String
        var label: String

        if ((activity as MonthWaterActivity).workshopSelected) {
            value = presenter!!.sumWorkshopData(waterDataList)
            // The share divides by the same selected sum used in the placeholder check and keeps
            // one decimal place. For example, 30 out of 120 gives 25.0, so the label ends with
            // 25.0%.
            valueSum = String.format("%.1f", 100 * value / sum)
            label = "生产车间$valueSum%"
            var color = colors[0]
            // The slice size is the sum truncated to Int, so 30.9 draws as 30, while the label
            // still uses the unrounded share.
            pieParts.add(PieChartView.PiePart(label, value.toInt(), color))
        }

        if ((activity as MonthWaterActivity).rdBuildingSelected) {
            value = presenter!!.sumRdBuildingData(waterDataList)
            valueSum = String.format("%.1f", 100 * value / sum)
            label = "研发楼$valueSum%"
            var color = colors[1]
            pieParts.add(PieChartView.PiePart(label, value.toInt(), color))
        }

        if ((activity as MonthWaterActivity).centralWarehouseSelected) {
            value = presenter!!.sumCentralWarehouseData(waterDataList)
            valueSum = String.format("%.1f", 100 * value / sum)
            label = "中央仓库$valueSum%"
            var color = colors[2]
            pieParts.add(PieChartView.PiePart(label, value.toInt(), color))
        }


        if ((activity as MonthWaterActivity).powerHouseSelected) {
            value = presenter!!.sumPowerHouseData(waterDataList)
            valueSum = String.format("%.1f", 100 * value / sum)
            label = "动力楼$valueSum%"
            var color = colors[3]
            pieParts.add(PieChartView.PiePart(label, value.toInt(), color))
        }

        if ((activity as MonthWaterActivity).rawMaterialsHouseSelected) {
            value = presenter!!.sumRawMaterialsHouseData(waterDataList)
            valueSum = String.format("%.1f", 100 * value / sum)
            label = "原辅料库$valueSum%"
            var color = colors[4]
            pieParts.add(PieChartView.PiePart(label, value.toInt(), color))
        }


        if ((activity as MonthWaterActivity).logisticsBuildingSelected) {
            value = presenter!!.sumLogisticsBuildingData(waterDataList)
            valueSum = String.format("%.1f", 100 * value / sum)
            label = "后勤楼$valueSum%"
            var color = colors[5]
            pieParts.add(PieChartView.PiePart(label, value.toInt(), color))
        }


        if ((activity as MonthWaterActivity).landscapingSelected) {
            value = presenter!!.sumLandscapingValues(waterDataList)
            valueSum = String.format("%.1f", 100 * value / sum)
            label = "园林绿化$valueSum%"
            var color = colors[6]
            pieParts.add(PieChartView.PiePart(label, value.toInt(), color))
        }

        // Replaces all slices at once with the list for the current selection.
        pieChart.setPartsData(pieParts)
    }

    /**
     * Public entry point for a new date. It asks the presenter to load both lists for that date,
     * then restyles the tabs from the activity flags. The charts change only when showWatchData
     * and showCircleWatchData deliver the lists. It reads the lateinit tab views and the
     * presenter, so it must not be called before initViews has run.
     */
    fun setSelectDate(dateToDateYMWithLine: String) {
        //选中的时间改变，重新加载数据
        presenter!!.loadWatchData(dateToDateYMWithLine)
        presenter!!.loadCircleWatchData(dateToDateYMWithLine)
        val tabActivity: MonthWaterActivity = activity as MonthWaterActivity

        setTabStyle(tvWorkShop,tabActivity.workshopSelected)
        setTabStyle(tvRb,tabActivity.rdBuildingSelected)
        setTabStyle(tvCenter,tabActivity.centralWarehouseSelected)
        setTabStyle(tvPower,tabActivity.powerHouseSelected)
        setTabStyle(tvRaw,tabActivity.rawMaterialsHouseSelected)
        setTabStyle(tvLogsi,tabActivity.logisticsBuildingSelected)
    }


    /**
     * Rebuilds the multi-series line chart from waterDataList. The presenter turns the selected
     * buildings into data sets using the label and colour lists built here, and this method
     * configures the axes around them.
     */
    private fun updateLineChart() {

        val selectSum = presenter!!.sumSelectedWatchData(
            waterDataList,
            (activity as MonthWaterActivity).workshopSelected,
            (activity as MonthWaterActivity).rdBuildingSelected,
            (activity as MonthWaterActivity).centralWarehouseSelected,
            (activity as MonthWaterActivity).powerHouseSelected,
            (activity as MonthWaterActivity).rawMaterialsHouseSelected,
            (activity as MonthWaterActivity).logisticsBuildingSelected,
            (activity as MonthWaterActivity).landscapingSelected
        )

        // A zero sum hides the chart and both legend rows and shows the placeholder. The chart is
        // still configured and given data below.
        if(selectSum==0f){
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry2).visibility = View.GONE
            contentView.findViewById<LineChart>(R.id.mLineChar_water).visibility = View.INVISIBLE

        }else{
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry2).visibility = View.VISIBLE
            contentView.findViewById<LineChart>(R.id.mLineChar_water).visibility = View.VISIBLE

        }
        // The line colours and fill colours are parallel lists indexed in the same order as
        // labels, so position 0 belongs to the first label. This is the same building order as the
        // pie palette.
        val colors = arrayListOf(
            requireActivity().resources.getColor(R.color.ce30226),
            requireActivity().resources.getColor(R.color.cea6301),
            requireActivity().resources.getColor(R.color.ce8a900),
            requireActivity().resources.getColor(R.color.c00dcc1),
            requireActivity().resources.getColor(R.color.cbcdf00),
            requireActivity().resources.getColor(R.color.c015aeb),
            requireActivity().resources.getColor(R.color.c8f00dc),
            requireActivity().resources.getColor(R.color.c3b00dc)
        )
        val bgColors = arrayListOf(
            requireActivity().resources.getColor(R.color.cffedf0),
            requireActivity().resources.getColor(R.color.cfff0e5),
            requireActivity().resources.getColor(R.color.cfff8e4),
            requireActivity().resources.getColor(R.color.cebfffd),
            requireActivity().resources.getColor(R.color.cfcffeb),
            requireActivity().resources.getColor(R.color.cf0f5ff),
            requireActivity().resources.getColor(R.color.cf1ecff),
            requireActivity().resources.getColor(R.color.cf5e1ff)
        )
        val labels = ArrayList<String>()
        labels.add("生产车间")
        labels.add("研发楼")
        labels.add("中央仓库")
        labels.add("动力楼")
        labels.add("原辅料库")
        labels.add("后勤楼")
        labels.add("园林绿化")

        // Seven x labels: the fixed marks 1 to 25, plus the list size as the final label, so the
        // last tick shows the entry count.
        val xValues = ArrayList<String>()
        xValues.add("1")
        xValues.add("5")
        xValues.add("10")
        xValues.add("15")
        xValues.add("20")
        xValues.add("25")
        xValues.add(waterDataList.size.toString())



        waterLineChart.setDrawGridBackground(false)
        waterLineChart.description.setEnabled(false)
        waterLineChart.setDrawBorders(false)
        // The left axis is disabled here but enabled again further down; the later
        // setEnabled(true) is the call that takes effect.
        waterLineChart.axisLeft.setEnabled(false)
        waterLineChart.axisRight.setDrawAxisLine(false)
        waterLineChart.axisRight.setDrawGridLines(false)
        waterLineChart.xAxis.setDrawAxisLine(false)
        waterLineChart.xAxis.setDrawGridLines(false)
        val limitLine = LimitLine(10f, "标记")
        limitLine.setLineWidth(4f)
        limitLine.enableDashedLine(10f, 10f, 0f)
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        limitLine.setTextSize(10f)



        val xAxis = waterLineChart.xAxis

        xAxis.setEnabled(true)
        // 设置 X 轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

        // Forcing exactly seven labels spreads the ticks evenly from 0 to the list size, one tick
        // per xValues entry.
        xAxis.setLabelCount(7, true)
        xAxis.setDrawLabels(true)

        xAxis.setDrawGridLines(false)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.setLabelRotationAngle(0f)
        xAxis.setTextSize(10f)



        xAxis.setTextColor(SkinCompatResources.getColor(requireActivity(),R.color.text_main_color))
        xAxis.setGranularity(1f)
        // The axis spans 0 to the entry count, which is the same number the formatter uses as its
        // scale.
        xAxis.setAxisMaximum(waterDataList.size.toFloat())
        xAxis.setAxisMinimum(0f)
        xAxis.setValueFormatter(object : AxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // 按刻度在整个月中的位置取对应的日期标签
                val max = xValues.last().toFloat()
                // An empty list gives a max of 0; returning the first label avoids dividing by
                // zero.
                if (max <= 0f) return xValues.first()
                // Maps a tick to its label by position. With 31 entries, the forced ticks sit at
                // multiples of 31/6, so value / 31 * 6 gives exactly 0 to 6. For example, 15.5
                // maps to index 3, label 15. Any index outside the list yields an empty label.
                val index = (value / max * (xValues.size - 1)).roundToInt()
                return xValues.getOrElse(index) { "" }
            }
        })
        val rightAxis = waterLineChart.axisRight
        rightAxis.setEnabled(false)

        val leftAxis = waterLineChart.axisLeft
        leftAxis.setEnabled(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)

        leftAxis.enableGridDashedLine(DensityUtils.dp2px(this.requireActivity(), 3f).toFloat(), DensityUtils.dp2px(this.requireActivity(), 3f).toFloat(), 0f)

        // Labels sit outside the plot area and are shifted 5dp by setXOffset further down.
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.removeAllLimitLines()
        leftAxis.setTextColor(SkinCompatResources.getColor(requireActivity(),R.color.text_main_color))

        leftAxis.setTextSize(10f)

        // The top comes from the presenter's maximum for the selected buildings. With a zero floor
        // and four forced labels, the grid splits that range into three equal bands.
        leftAxis.setAxisMaximum(presenter!!.computeWatchAxisMax(
            waterDataList,
            (activity as MonthWaterActivity).workshopSelected,
            (activity as MonthWaterActivity).rdBuildingSelected,
            (activity as MonthWaterActivity).centralWarehouseSelected,
            (activity as MonthWaterActivity).powerHouseSelected,
            (activity as MonthWaterActivity).rawMaterialsHouseSelected,
            (activity as MonthWaterActivity).logisticsBuildingSelected,
            (activity as MonthWaterActivity).landscapingSelected
        ))
        leftAxis.setAxisMinimum(0f)
        leftAxis.setLabelCount(4, true)
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawZeroLine(false)
        leftAxis.setXOffset(DensityUtils.dp2px(this.requireActivity(), 5f).toFloat())
        // Labels are truncated to whole numbers, and any negative tick is left blank.
        leftAxis.setValueFormatter(object : AxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // 负值不显示标签
                return if (value < 0f) "" else value.toInt().toString()
            }
        })

        // Touch, drag and both zoom modes are switched off, so the chart is static.
        waterLineChart.setTouchEnabled(false) // 关闭所有交互
        waterLineChart.setDragEnabled(false) // 禁用拖动
        waterLineChart.setScaleEnabled(false) // 禁用缩放
        waterLineChart.setPinchZoom(false) // 禁用双指缩放
        val legend = waterLineChart.legend

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend.setForm(Legend.LegendForm.SQUARE)
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        legend.setMaxSizePercent(2.1f)
        // The built-in legend is disabled, so the legend settings above have no visible effect.
        legend.setEnabled(false)
        legend.setDrawInside(false)


        // The seven flags are passed in the same building order as the labels and colour lists.
        val dataSets = presenter!!.buildLineDataSets(waterDataList, labels, colors, bgColors,
            (activity as MonthWaterActivity).workshopSelected,
            (activity as MonthWaterActivity).rdBuildingSelected,
            (activity as MonthWaterActivity).centralWarehouseSelected,
            (activity as MonthWaterActivity).powerHouseSelected,
            (activity as MonthWaterActivity).rawMaterialsHouseSelected,
            (activity as MonthWaterActivity).logisticsBuildingSelected,
            (activity as MonthWaterActivity).landscapingSelected
        )
        // Setting new data replaces all previous series before the redraw.
        val lineData = LineData(dataSets)
        waterLineChart.setData(lineData)
        waterLineChart.invalidate()
    }
}
