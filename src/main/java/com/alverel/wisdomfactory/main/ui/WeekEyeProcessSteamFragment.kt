/*
 * Shows two weekly steam charts: a line chart of daily used counts, and a combined chart with bars
 * for recent week totals and a line for their percentage growth. The selected date arrives in the
 * arguments bundle built by createInstance, and initData reads it and asks the presenter to load
 * both data sets. The view callbacks showWatchList and showCircleWatchList copy the incoming lists
 * into the fragment's own lists and redraw the matching chart. showCircleWatchList also fills the
 * week description texts. initViews must bind both chart fields before either callback runs,
 * because the update methods use them directly.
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
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import skin.support.content.res.SkinCompatResources

/**
 * The SteamStatsPresenter supplies the totals, axis ranges and growth bounds used by both charts,
 * and every presenter access here asserts it non-null with !!.
 */
class WeekEyeProcessSteamFragment : AbsMvpFragment<SteamStatsPresenter>(), WatchDataChartView {


    companion object {
        /**
         * Stores the date under the same key that initData reads, and initData requires this
         * argument because it asserts the value non-null.
         */
        fun createInstance(nowDateStringWithLine: String): WeekEyeProcessSteamFragment {
            return WeekEyeProcessSteamFragment().apply {
                arguments = Bundle().apply {
                    putString("INTENT_EXTRA_KEY_SELECT_DATE", nowDateStringWithLine)
                }
            }
        }
    }

    private var selectDate: String? = null

    private lateinit var processSteamLineChart: LineChart

    private lateinit var combinedChart: CombinedChart

    /**
     * Both lists are cleared and refilled on each callback, so the chart builders always read the
     * latest data; in circleDataList, index 0 is shown as the current week.
     */
    private val watchDataList = ArrayList<WatchDataBean>()
    private val circleDataList = ArrayList<CircleWatchDataBean>()

    /**
     * Builds one bar per week, except the last list element, which only serves as the baseline for
     * growth in createLineData.
     */
    private fun createBarData(): BarData {

        val entries2 = ArrayList<BarEntry>()
        // Reads the list backwards from index size-2 down to 0. With five weeks, i runs 0..3 and
        // reads indices 3, 2, 1, 0, so bar x=0 is circleDataList[3] and matches labels[0] in
        // updateCombinedChart.
        for (i in 0 until circleDataList.size - 1) {
            val val_tmp = circleDataList.get(circleDataList.size - 2 - i).totalSteamCount
            val a = val_tmp.toFloat()
            entries2.add(BarEntry(i.toFloat(), a ))
        }

        val set2 = BarDataSet(entries2, "Bar 1")
        set2.color = ContextCompat.getColor(requireActivity(), R.color.c00dcc1)
        set2.setDrawValues(false)
        // Bar heights use the left axis, whose top is set from getMaxSteamRange in
        // updateCombinedChart.
        set2.axisDependency = YAxis.AxisDependency.LEFT

        val d = BarData(set2)
        d.setValueFormatter(PercentValueFormatter())
        // Bars 0.2 x-units wide sit well inside the -0.5..3.5 x range set in updateCombinedChart.
        d.barWidth = 0.20f
        return d
    }

    /**
     * Builds four percentage-growth points, each comparing a week's total with the next list
     * element; it needs at least five items, which updateCombinedChart checks before calling it.
     */
    private fun createLineData(): LineData {
        val d = LineData()

        val entries = ArrayList<Entry>()

        val cList: ArrayList<Float> = ArrayList()
        // Copies the first five totals as floats, because indices 0 through 4 are all read below.
        for (i in 0 until 5) {
            cList.add(circleDataList.get(i).totalSteamCount.toFloat())
        }

        // This is the growth of week 3 over week 4, in percent. Normally it is (c3 - c4) / c4 *
        // 100, so c4 = 40 and c3 = 50 give 25. When c4 is 0, the divisor becomes c3, giving 100
        // for any nonzero c3 (50 / 50 * 100), and both zero give 0, so no division by zero occurs.
        // b, c and e repeat this for the pairs down to index 0.
        val a = if (cList[4] == 0f && cList[3] != 0f) (cList[3] - cList[4]) / cList[3] * 100
            else if (cList[4] == 0f && cList[3] == 0f) 0f
            else (cList[3] - cList[4]) / cList[4] * 100
        val b = if (cList[3] == 0f && cList[2] != 0f) (cList[2] - cList[3]) / cList[2] * 100
            else if (cList[3] == 0f && cList[2] == 0f) 0f
            else (cList[2] - cList[3]) / cList[3] * 100
        val c = if (cList[2] == 0f && cList[1] != 0f) (cList[1] - cList[2]) / cList[1] * 100
            else if (cList[2] == 0f && cList[1] == 0f) 0f
            else (cList[1] - cList[2]) / cList[2] * 100
        val e = if (cList[1] == 0f && cList[0] != 0f) (cList[0] - cList[1]) / cList[0] * 100
            else if (cList[1] == 0f && cList[0] == 0f) 0f
            else (cList[0] - cList[1]) / cList[1] * 100

        // x positions 0..3 hold growth into weeks 3, 2, 1 and 0, in the same order as the bars
        // from createBarData.
        entries.add(Entry(0f, a))
        entries.add(Entry(1f, b))
        entries.add(Entry(2f, c))
        entries.add(Entry(3f, e))
        Log.d(TAG, "generateLineData: ---a$a---b$b---c$c")

        val set = LineDataSet(entries, "Line DataSet")
        set.color = requireActivity().resources.getColor(R.color.cf7b84f)
        set.lineWidth = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
        set.setCircleColor(requireActivity().resources.getColor(R.color.cf7b84f))
        set.setDrawCircles(false)
        set.setCircleRadius(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        set.valueTextColor = requireActivity().resources.getColor(R.color.cf7b84f)
        set.mode = LineDataSet.Mode.LINEAR
        set.setDrawValues(false)
        set.valueTextSize = 10f
        // Percentage points use the right axis, whose bounds come from the presenter's growth
        // minimum and maximum.
        set.axisDependency = YAxis.AxisDependency.RIGHT
        d.addDataSet(set)

        return d
    }

    /**
     * Draws one point per dataList item at x equal to its index, on a fixed x axis from 0 to 6.
     * When the presenter reports a zero total, the placeholder replaces the chart, but the chart
     * is still configured and given data below.
     */
    private fun updateLineChart(dataList: ArrayList<WatchDataBean>) {

        if (presenter!!.getTotalUsedCount(dataList) == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.VISIBLE
            // INVISIBLE keeps the chart's layout space, so swapping in the placeholder does not
            // shift the views around it.
            contentView.findViewById<LineChart>(R.id.mLineChar_process_steam).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.GONE
            contentView.findViewById<LineChart>(R.id.mLineChar_process_steam).visibility = View.VISIBLE
        }

        // There are seven weekday labels, looked up by WeekLabelFormatter from the truncated x
        // value, and the x axis below spans 0 to 6 to match.
        val labels = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

        // 全图背景
        processSteamLineChart.setDrawGridBackground(false)
        // 无描述
        processSteamLineChart.description.isEnabled = false
        // 无边框
        processSteamLineChart.setDrawBorders(false)
        // 无y轴
        processSteamLineChart.axisLeft.isEnabled = false

        //y轴
        processSteamLineChart.axisRight.setDrawGridLines(false)
        processSteamLineChart.axisRight.setDrawLabels(false)

        //网格
        processSteamLineChart.xAxis.setDrawGridLines(false)
        processSteamLineChart.xAxis.setDrawLabels(false)

        // Line limit
        val positive_end_limit = 10f
        val positiveEndLimit = LimitLine(positive_end_limit, "标记")
        positiveEndLimit.lineWidth = 4f
        positiveEndLimit.enableDashedLine(10f, 10f, 0f)
        positiveEndLimit.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        positiveEndLimit.textSize = 10f

        // Line x_axis
        val xAxis = processSteamLineChart.xAxis
        // These settings come after the ones above and win over them: the x axis stays on and its
        // labels stay off.
        xAxis.isEnabled = true
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setLabelCount(7, false)
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawLabels(false)
        xAxis.enableAxisLineDashedLine(10f, 10f, 0f)
        xAxis.labelRotationAngle = 0f
        xAxis.textSize = 10f
        xAxis.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
        // A granularity of 1 keeps steps on whole days, so each step maps to one weekday index.
        xAxis.granularity = 1f
        xAxis.axisMaximum = 6f
        xAxis.axisMinimum = 0f
        xAxis.valueFormatter = WeekLabelFormatter(labels)

        // Line y_axisRight
        val yAxis2 = processSteamLineChart.axisRight
        yAxis2.isEnabled = false

        // Line y_axisLeft
        val yAxis = processSteamLineChart.axisLeft
        // This turns the left axis back on after it was disabled above; the chart uses this later
        // value.
        yAxis.isEnabled = true
        yAxis.setDrawGridLines(false)
        yAxis.setDrawLabels(true)
        yAxis.enableAxisLineDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)
        yAxis.resetAxisMinimum()
        yAxis.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
        yAxis.textSize = 10f
        // The top of the scale comes from the presenter for this list, and the bottom is pinned at
        // 0, with four labels requested and forced on.
        yAxis.axisMaximum = presenter!!.getMaxUsedCountRange(dataList)
        yAxis.axisMinimum = 0f
        yAxis.setLabelCount(4, true)
        yAxis.setDrawAxisLine(true)
        yAxis.isInverted = false
        yAxis.xOffset = DensityUtils.dp2px(requireActivity(), 5f).toFloat()
        // Integer labels, so a scale value of 150.6 shows as 150.
        yAxis.valueFormatter = IntLabelFormatter

        // Touch & legend
        processSteamLineChart.isTouchEnabled = false
        processSteamLineChart.setDragEnabled(false)
        processSteamLineChart.setScaleEnabled(false)
        processSteamLineChart.setPinchZoom(false)
        val legend = processSteamLineChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.form = Legend.LegendForm.SQUARE
        legend.direction = Legend.LegendDirection.LEFT_TO_RIGHT
        legend.formSize = 2.1f

        // The legend is configured above but then disabled, so none of those settings show.
        legend.isEnabled = false
        legend.isWordWrapEnabled = false

        // Line DataSet
        val dataSets = ArrayList<ChartDataSet>()

        //正式数据
        val entriesSmall = ArrayList<Entry>()
        for (i in 0 until  dataList.size) {
            // Each usedCount must be non-null, since it is asserted with !!; day i lands at x = i
            // under weekday label i.
            entriesSmall.add(Entry(i.toFloat(), dataList[i].usedCount!!.toFloat()))
        }
        val line2 = LineDataSet(entriesSmall, "天然气")
        line2.lineWidth = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
        line2.circleRadius = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
        // Horizontal bezier mode with an intensity of 0.2 smooths the curve between the daily
        // points.
        line2.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        line2.cubicIntensity = 0.2f
        line2.fillAlpha = 67
        line2.setDrawFilled(true)
        line2.setDrawCircleHole(false)
        line2.setDrawValues(false)
        line2.valueTextColor = resources.getColor(R.color.cffea9e)
        line2.setColor(resources.getColor(R.color.cffc019))
        line2.setCircleColor(resources.getColor(R.color.cffc019))
        line2.setDrawCircles(false)
        dataSets.add(line2)

        // A new LineData replaces any earlier data on every call, so repeated callbacks do not
        // stack lines.
        val data = LineData(dataSets)
        processSteamLineChart.data = data

        processSteamLineChart.invalidate()

    }

    /**
     * Indexing up to [3] here and [4] in createLineData needs at least 5 items, so a shorter list
     * leaves the chart as it was.
     */
    private fun updateCombinedChart() {
        if (circleDataList.size < 5) return
        // A zero total from the presenter shows the empty placeholder, but the chart is still
        // rebuilt below.
        if (presenter!!.getTotalSteamCount2(circleDataList) == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_process_steam).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.GONE
            contentView.findViewById<CombinedChart>(R.id.mCombine_process_steam).visibility = View.VISIBLE
        }

        //日期标签
        val labels = ArrayList<String>()
        // Labels run from index 3 down to 0, the same order as the bars and line points, so x = 0
        // names circleDataList[3].
        labels.add(circleDataList[3].date!!)
        labels.add(circleDataList[2].date!!)
        labels.add(circleDataList[1].date!!)
        labels.add(circleDataList[0].date!!)

        combinedChart.description.isEnabled = false
        combinedChart.setBackgroundColor(Color.WHITE)
        combinedChart.setDrawGridBackground(false)
        combinedChart.setDrawBarShadow(false)
        combinedChart.isHighlightFullBarEnabled = false
        combinedChart.isClickable = false
        combinedChart.isHighlightFullBarEnabled = false
        combinedChart.isHighlightPerTapEnabled = false
        combinedChart.isDoubleTapToZoomEnabled = false
        // Disabling the chart together with the highlight and tap flags leaves it display-only.
        combinedChart.isEnabled = false
        combinedChart.isHighlightPerDragEnabled = false

        // Bars are drawn first, so the growth line is painted on top of them.
        combinedChart.drawOrder = arrayOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE)

        //标签不显示
        val combineLegend = combinedChart.legend
        combineLegend.setDrawInside(true)
        combineLegend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        combineLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        combineLegend.orientation = Legend.LegendOrientation.HORIZONTAL
        combineLegend.isWordWrapEnabled = false
        combineLegend.isEnabled = false

        //Y轴设置
        // Line y_axisRight
        val yAxis2 = combinedChart.axisRight
        yAxis2.setDrawLabels(false)
        yAxis2.enableGridDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)
        // The right axis takes its bounds from the presenter's growth range for the growth line,
        // and the left axis starts at 0 for the bar counts.
        yAxis2.axisMinimum = presenter!!.getMinGrowthPercent(circleDataList)
        yAxis2.axisMaximum = presenter!!.getMaxGrowthPercent(circleDataList)
        yAxis2.setLabelCount(4, true)
        yAxis2.valueFormatter = PercentLabelFormatter

        // Line y_axisLeft
        val yAxis = combinedChart.axisLeft
        yAxis.enableGridDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)
        yAxis.enableAxisLineDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)
        yAxis.setDrawLabels(true)
        yAxis.axisMinimum = 0f
        yAxis.axisMaximum = presenter!!.getMaxSteamRange(circleDataList)
        yAxis.setLabelCount(4, true)

        //X轴设置
        val xAxis = combinedChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.gridColor = resources.getColor(R.color.transparent)
        xAxis.spaceMin = 0f
        xAxis.setLabelCount(4)
        xAxis.granularity = 1f
        // Truncates x to index the four date labels, so 2.0 shows circleDataList[1].date.
        xAxis.valueFormatter = object : AxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String? {
                Log.d(TAG, "updateCombinedData: ----$value")
                return labels[value.toInt()]
            }
        }
        // Half a unit of padding on each side keeps the first and last bars, centred on 0 and 3,
        // fully inside the axis.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum = 3.5f
        xAxis.setDrawLabels(false)

        //数据集放入图表
        val data = CombinedData()

        // Both builders read circleDataList, which has already been checked to hold at least five
        // items.
        data.setLineData(createLineData())
        data.setBarData(createBarData())
        combinedChart.data = data

        combinedChart.invalidate()

    }

    /**
     * Binds the lateinit chart fields that updateLineChart and updateCombinedChart use directly.
     */
    override fun initViews() {
        processSteamLineChart = contentView.findViewById<LineChart>(R.id.mLineChar_process_steam)
        combinedChart = contentView.findViewById<CombinedChart>(R.id.mCombine_process_steam)
    }

    override fun getLayoutId(): Int = R.layout.fragment_week_eye_process_steam

    /**
     * Starts both loads for the date that createInstance stored in the arguments.
     */
    override fun initData() {
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        setSelectDate(selectDate!!)
    }

    override fun showWatchList(dataList: ArrayList<WatchDataBean>?) {
        watchDataList.clear()
        // Copies the list before drawing, so updateLineChart works on the fragment's own list; a
        // null argument fails the !! assertion.
        watchDataList.addAll(dataList!!)

        updateLineChart(watchDataList)
    }

    override fun createPresenter(context: Context): SteamStatsPresenter {
        return SteamStatsPresenter(context)
    }

    override fun showCircleWatchList(circleList: ArrayList<CircleWatchDataBean>?) {
        circleDataList.clear()
        circleDataList.addAll(circleList!!)

        // The chart is redrawn from the stored copy before the texts are set.
        updateCombinedChart()

        // Index 0 is shown as the current week and again as the fourth row, while the starred
        // first row shows index 3.
        contentView.findViewById<TextView>(R.id.tv_week_current).text = "${circleList[0].date} ${circleList[0].weekDescription}"
        contentView.findViewById<TextView>(R.id.tv_week_one).text = "*${circleList[3].date}: ${circleList[3].weekDescription}"
        contentView.findViewById<TextView>(R.id.tv_week_two).text = "${circleList[2].date}: ${circleList[2].weekDescription}"
        contentView.findViewById<TextView>(R.id.tv_week_three).text = "${circleList[1].date}: ${circleList[1].weekDescription}"
        contentView.findViewById<TextView>(R.id.tv_week_four).text = "${circleList[0].date}: ${circleList[0].weekDescription}"
    }

    override fun initListeners() {
    }

    override fun onClick(v: View) {
    }

    /**
     * Requests both data sets for the given date; the charts change only when the view callbacks
     * receive lists.
     */
    fun setSelectDate(dateToDateYMWithLine: String) {
        presenter!!.loadWatchData(dateToDateYMWithLine)
        presenter!!.loadSteamData(dateToDateYMWithLine)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
