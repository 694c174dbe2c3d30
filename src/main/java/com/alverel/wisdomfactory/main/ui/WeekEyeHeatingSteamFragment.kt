/*
 * Shows a week of heating and steam usage in two charts: a line chart with one point per weekday
 * and a combined chart with bars for four periods and a line of period-to-period percentage
 * change. The date is stored in the arguments by newInstance and read back in initData, which
 * hands it to the presenter's two loads. Results come back through showWatchData and
 * showCircleWatchData; each copies the list into a field and redraws its chart. A chart is swapped
 * for its empty-state layout when the presenter's sum for its list is zero.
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
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import com.alverel.wisdomfactory.framework.widget.chart.formatter.PercentValueFormatter
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet as IBarDataSet
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet as ILineDataSet
import com.alverel.wisdomfactory.framework.widget.charting.charts.CombinedChart
import com.alverel.wisdomfactory.framework.widget.charting.charts.CombinedChart.DrawOrder
import com.alverel.wisdomfactory.framework.widget.charting.charts.LineChart
import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.charting.components.Legend
import com.alverel.wisdomfactory.framework.widget.charting.components.LimitLine
import com.alverel.wisdomfactory.framework.widget.charting.components.XAxis
import com.alverel.wisdomfactory.framework.widget.charting.components.YAxis.AxisDependency
import com.alverel.wisdomfactory.framework.widget.charting.data.BarData
import com.alverel.wisdomfactory.framework.widget.charting.data.BarDataSet
import com.alverel.wisdomfactory.framework.widget.charting.data.BarEntry
import com.alverel.wisdomfactory.framework.widget.charting.data.CombinedData
import com.alverel.wisdomfactory.framework.widget.charting.data.Entry
import com.alverel.wisdomfactory.framework.widget.charting.data.LineData
import com.alverel.wisdomfactory.framework.widget.charting.data.LineDataSet
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import skin.support.content.res.SkinCompatResources

class WeekEyeHeatingSteamFragment : AbsMvpFragment<HeatingSteamPresenter>(), WatchDataView3 {
    private lateinit var heatingSteamLineChart: LineChart
    private lateinit var combinedChart: CombinedChart
    /**
     * Holds the latest daily usage list; it is cleared and refilled on each showWatchData call, so
     * it never mixes two loads.
     */
    private val watchDataList = ArrayList<WatchDataBean>()
    /**
     * Holds the latest period list, newest first as the text views read it; it is replaced whole
     * on each showCircleWatchData call.
     */
    private val circleWatchDataList = ArrayList<CircleWatchDataBean>()
    private var selectDate: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_week_eye_heating_steam
    }

    override fun initViews() {
        heatingSteamLineChart = contentView.findViewById(R.id.mLineChar_heating_steam)
        combinedChart = contentView.findViewById(R.id.mCombine_heating_steam)
    }

    override fun initData() {
        val args = requireArguments()
        // The key must match the one newInstance writes; without it the value is null and the
        // non-null assertion on the next line throws.
        selectDate = args.getString("INTENT_EXTRA_KEY_SELECT_DATE")
        loadDataForDate(selectDate!!)
    }

    override fun initListeners() {}
    override fun onClick(v: View) {
    }

    override fun createPresenter(context: Context): HeatingSteamPresenter {
        return HeatingSteamPresenter(context)
    }

    private fun renderHeatingSteamChart(usedDataList: ArrayList<WatchDataBean>) {
        // A zero sum shows the empty layout and hides the chart as INVISIBLE, so it keeps its
        // space; the chart is still configured and filled below either way.
        val hasData = presenter!!.sumUsedCount(usedDataList)
        if (hasData == 0F) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility =
                View.VISIBLE
            contentView.findViewById<LineChart>(R.id.mLineChar_heating_steam).visibility =
                View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility =
                View.GONE
            contentView.findViewById<LineChart>(R.id.mLineChar_heating_steam).visibility =
                View.VISIBLE
        }
        // The label list is indexed by the x value, so position 0 is Monday and position 6 is
        // Sunday, matching the fixed 0 to 6 x range set below.
        val labels = ArrayList<String>()
        labels.add("周一");
        labels.add("周二");
        labels.add("周三");
        labels.add("周四");
        labels.add("周五");
        labels.add("周六");
        labels.add("周日");
        with(heatingSteamLineChart) {
            setDrawGridBackground(false)
            description.isEnabled = false
            setDrawBorders(false)
            axisLeft.isEnabled = false
            axisRight.setDrawAxisLine(false)
            axisRight.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(false)
        }
        val limitLine = LimitLine(10f, "标记").apply {
            lineWidth = 4f
            enableDashedLine(10f, 10f, 0f)
            labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
            textSize = 10f
        }
        with(heatingSteamLineChart.xAxis) {
            isEnabled = true
            position = XAxis.XAxisPosition.BOTTOM
            // With granularity 1 and the range 0 to 6, seven labels land on whole numbers, one per
            // weekday.
            setLabelCount(7, false)
            setDrawLabels(true)
            setDrawGridLines(false)
            enableGridDashedLine(10f, 10f, 0f)
            labelRotationAngle = 0f
            textSize = 10f
            textColor = SkinCompatResources.getColor(requireActivity(), R.color.text_main_color)
            granularity = 1f
            axisMaximum = 6f
            axisMinimum = 0f
            valueFormatter = WeekLabelFormatter(labels)
        }
        with(heatingSteamLineChart) {
            axisRight.isEnabled = false
            axisLeft.apply {
                isEnabled = true
                setDrawAxisLine(false)
                setDrawGridLines(true)
                // The dash length and the gap are both 3dp, converted to pixels for the current
                // screen density.
                enableGridDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)
                removeAllLimitLines()
                textColor = SkinCompatResources.getColor(requireActivity(), R.color.text_main_color)
                textSize = 10f
                // Because the label count below is forced to four, labels divide 0 to this maximum
                // evenly; a maximum of 90 gives 0, 30, 60 and 90.
                axisMaximum = presenter!!.calculateMaxUsedCount(usedDataList)
                axisMinimum = 0f
                setLabelCount(4, true)
                setDrawLabels(true)
                setDrawZeroLine(false)
                xOffset = DensityUtils.dp2px(requireActivity(), 5f).toFloat()
                // Labels are truncated to whole numbers, so a tick at 12.5 reads 12.
                valueFormatter = IntegerLabelFormatter
            }
        }
        with(heatingSteamLineChart) {
            setTouchEnabled(false)
            setDragEnabled(false)
            setScaleEnabled(false)
            setPinchZoom(false)
        }
        // The legend is styled but then disabled, so none of these settings show.
        with(heatingSteamLineChart.legend) {
            verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            orientation = Legend.LegendOrientation.HORIZONTAL
            form = Legend.LegendForm.SQUARE
            direction = Legend.LegendDirection.LEFT_TO_RIGHT
            maxSizePercent = 2.1f
            isEnabled = false
            setDrawInside(false)
        }
        val lineDataSets = ArrayList<ILineDataSet>()
        val values = ArrayList<Entry>()
        // Each entry's x is its list index, so the first element is drawn at Monday; a null
        // usedCount throws at the assertion.
        for (i in usedDataList.indices) {
            val usedCount = usedDataList[i].usedCount!!.toFloat()
            values.add(
                Entry(
                    i.toFloat(),
                    usedCount
                )
            )
        }

        // The line is smoothed, filled below and drawn without circles or value text.
        val lineDataSet = LineDataSet(values, "天然气").apply {
            lineWidth = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
            circleRadius = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            cubicIntensity = 0.2f
            fillAlpha = 67
            setDrawFilled(true)
            setDrawCircles(false)
            setDrawValues(false)
            fillColor = resources.getColor(R.color.ceed7ff)
            color = resources.getColor(R.color.c7700cd)
            setCircleColor(resources.getColor(R.color.c7700cd))
            setDrawCircleHole(false)
        }
        lineDataSets.add(lineDataSet)
        val lineData = LineData(lineDataSets)
        heatingSteamLineChart.apply {
            data = lineData
            invalidate()
        }
    }

    /**
     * The value is truncated to an index into the labels; the x-axis range of 0 to 6 keeps it
     * inside the seven weekday labels.
     */
    private class WeekLabelFormatter(private var labels: ArrayList<String>) : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return labels[value.toInt()]
        }
    }

    /**
     * Truncates before adding the sign, so 12.7 becomes "12%".
     */
    private object PercentLabelFormatter : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return "${value.toInt()}%"
        }
    }

    private fun updateCombinedChart() {
        // A list of fewer than five is caught here: the labels below read indices 0..3, and
        // createLineData reads 0..4.
        if (circleWatchDataList.size < 5) {
            return
        }
        // Same empty-state rule as the line chart, but using the total steam sum of the period
        // list.
        val hasData = presenter!!.sumTotalSteamCount(circleWatchDataList)
        if (hasData == 0F) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility =
                View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_heating_steam).visibility =
                View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility =
                View.GONE
            contentView.findViewById<CombinedChart>(R.id.mCombine_heating_steam).visibility =
                View.VISIBLE
        }
        // The labels run in reverse, so x 0 shows element 3 and x 3 shows element 0, the same
        // order createBarData uses for the bars.
        val labels = ArrayList<String>()
        labels.add(circleWatchDataList[3].date!!)
        labels.add(circleWatchDataList[2].date!!)
        labels.add(circleWatchDataList[1].date!!)
        labels.add(circleWatchDataList[0].date!!)
        with(combinedChart) {
            description.isEnabled = false
            setBackgroundColor(Color.WHITE)
            setDrawGridBackground(false)
            setDrawBarShadow(false)
            isHighlightFullBarEnabled = false
            isClickable = false
            isHighlightFullBarEnabled = false
            setHighlightPerTapEnabled(false)
            isDoubleTapToZoomEnabled = false
            isEnabled = false
            isHighlightPerDragEnabled = false
            // Bars are drawn first so the percentage line is painted over them.
            drawOrder = arrayOf(
                DrawOrder.BAR, DrawOrder.LINE
            )
            legend.apply {
                isEnabled = false
            }
        }
        // The right axis carries the percentage line, because createLineData binds its data set to
        // AxisDependency.RIGHT; its bounds come from the presenter.
        with(combinedChart.axisRight) {
            setDrawGridLines(false)
            enableAxisLineDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(),0f)
            val calculateMinUsedCount = presenter!!.calculateBuildHeatingSteamMinPercent(circleWatchDataList)
            val calculateMaxUsedCount = presenter!!.calculateBuildHeatingSteamMaxPercent(circleWatchDataList)
            //设置y轴最大刻度
            axisMinimum = calculateMinUsedCount
            axisMaximum = calculateMaxUsedCount
            //设置y轴刻度个数
            setLabelCount(4, true)
            valueFormatter = PercentLabelFormatter
        }
        // The left axis carries the bars, from zero up to the presenter's maximum steam value.
        with(combinedChart.axisLeft) {
            enableAxisLineDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(),0f)
            enableGridDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(),0f)
            setDrawGridLines(true)
            axisMinimum = 0f
            axisMaximum = presenter!!.calculateMaxHeatingSteam(circleWatchDataList)
            setLabelCount(4, true)
        }
        combinedChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 10f
            axisLineColor = resources.getColor(R.color.transparent)
            axisLineWidth = 0f
            setLabelCount(4)
            granularity = 1f
            // The value is truncated to an index into the four date labels built above.
            valueFormatter = object : AxisValueFormatter{
                override fun getFormattedValue(value: Float, axis: AxisBase): String {
                    Log.d(TAG, "updateCombinedData: ----${value}")
                    return labels[value.toInt()]
                }
            }
            // Half a unit of padding on each side keeps the first and last bars at x 0 and 3 fully
            // inside the chart.
            axisMinimum = -0.5f
            axisMaximum = 3.5f
            setDrawGridLines(false)
        }
        // Line and bar data are both added to one CombinedData; the draw order above decides which
        // one paints on top.
        val combinedData = CombinedData()
        combinedData.setData(createLineData())
        combinedData.setData(createBarData())
        with(combinedChart) {
            data = combinedData
            invalidate()
        }
    }

    private fun createLineData(): LineData {
        val lineData = LineData()
        val entries3 = ArrayList<Entry>()
        val datas = ArrayList<Float>()
        // Only the first five elements are read, which is why updateCombinedChart requires at
        // least five.
        for (i in 0..4) {
            datas.add(circleWatchDataList[i].totalSteamCount.toFloat())
        }
        // percentage change between neighbouring periods
        val a = if (datas[4] == 0F && datas[3] != 0F) {
            ((datas[3] - datas[4]) / datas[3]) * 100
        } else if (datas[4] == 0F && datas[3]==0F) {
            0F
        } else {
            ((datas[3] - datas[4]) / datas[4]) * 100
        }
        val b = if (datas[3] == 0F && datas[2] != 0F) {
            ((datas[2] - datas[3]) / datas[2]) * 100
        } else if (datas[3] == 0F && datas[2] ==0F ) {
            0F
        } else {
            ((datas[2] - datas[3]) / datas[3]) * 100
        }
        val c = if (datas[2] == 0F && datas[1] != 0F) {
            ((datas[1] - datas[2]) / datas[1]) * 100
        } else if (datas[2] == 0F && datas[1]==0F) {
            0F
        } else {
            ((datas[1] - datas[2]) / datas[2]) * 100
        }
        val d = if (datas[1] == 0F && datas[0] != 0F) {
            ((datas[0] - datas[1]) / datas[0]) * 100
        } else if (datas[1] == 0F && datas[0]==0F) {
            0F
        } else {
            ((datas[0] - datas[1]) / datas[1]) * 100
        }
        // Each change is truncated toward zero, so 25.9 becomes 25 and -12.7 becomes -12. Point x
        // 0 holds the change of element 3 over element 4, lining up with the bar for element 3.
        entries3.add(Entry(0F, a.toInt().toFloat()))
        entries3.add(Entry(1F, b.toInt().toFloat()))
        entries3.add(Entry(2F, c.toInt().toFloat()))
        entries3.add(Entry(3F, d.toInt().toFloat()))
        Log.d(TAG, "generateLineData: ---a${a}---b${b}---c${c}---d${d}")
        val set3 = LineDataSet(entries3, "Line DataSet")
            .apply {
                color = requireActivity().resources.getColor(R.color.cf7b84f)
                lineWidth = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
                setCircleColor(requireActivity().resources.getColor(R.color.cf7b84f))
                setDrawCircleHole(false)
                circleRadius = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
                fillColor = requireActivity().resources.getColor(R.color.cf7b84f)
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
                valueTextSize = 10f
                // Binding to the right axis scales these points against the percentage bounds
                // instead of the bar counts.
                axisDependency = AxisDependency.RIGHT
            }

        lineData.addDataSet(set3)
        return lineData
    }

    private fun createBarData(): BarData {
        val entries = ArrayList<BarEntry>()
        // The loop walks the list backwards and skips the last element; with five elements, x 0 to
        // 3 take elements 3, 2, 1 and 0. That leaves element 4 as the baseline used only for the
        // first percentage.
        for (i in 0 until circleWatchDataList.size - 1) {
            entries.add(
                BarEntry(
                    i.toFloat(),
                    circleWatchDataList[(circleWatchDataList.size - 2) - i].totalSteamCount.toFloat()
                )
            )
        }
        val set1 = BarDataSet(entries, "Bar 1").apply {
            color = ContextCompat.getColor(requireActivity(), R.color.c7700cd)
            setDrawValues(false)
            axisDependency = AxisDependency.LEFT
        }
        val dataSets =  arrayOf<IBarDataSet>(set1)
        val data = BarData(*dataSets)
        data.setValueFormatter(PercentValueFormatter())
        // The width is a fraction of one x unit, so each bar covers a fifth of the gap between
        // labels.
        data.barWidth = 0.2f
        return data
    }

    /**
     * The incoming list is copied into the field, and a null argument throws at the assertion.
     */
    override fun showWatchData(watchDataList: ArrayList<WatchDataBean>?) {
        this.watchDataList.clear()
        this.watchDataList.addAll(watchDataList!!)
        renderHeatingSteamChart(this.watchDataList)
    }

    private object IntegerLabelFormatter : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return "${value.toInt()}"
        }
    }


    /**
     * The text views below read indices 0 to 3 of the incoming list directly. A list shorter than
     * four therefore throws here, even though updateCombinedChart has already returned early for
     * lists shorter than five.
     */
    override fun showCircleWatchData(watchDataList: ArrayList<CircleWatchDataBean>?) {
        this.circleWatchDataList.clear()
        this.circleWatchDataList.addAll(watchDataList!!)
        updateCombinedChart()
        contentView.findViewById<TextView>(R.id.tv_week_current).text =
            "${watchDataList[0].date} ${watchDataList[0].weekDescription}"
        // The four rows list elements 3 down to 0, the same order as the chart's x labels; only
        // the first row has a leading asterisk.
        contentView.findViewById<TextView>(R.id.tv_week_one).text =
            "*${watchDataList[3].date}: ${watchDataList[3].weekDescription}"
        contentView.findViewById<TextView>(R.id.tv_week_two).text =
            "${watchDataList[2].date}: ${watchDataList[2].weekDescription}"
        contentView.findViewById<TextView>(R.id.tv_week_three).text =
            "${watchDataList[1].date}: ${watchDataList[1].weekDescription}"
        contentView.findViewById<TextView>(R.id.tv_week_four).text =
            "${watchDataList[0].date}: ${watchDataList[0].weekDescription}"
    }

    /**
     * Starts both loads for one date; each result reaches this fragment separately through
     * showWatchData or showCircleWatchData, so either chart may redraw first. It dereferences
     * presenter with an assertion, so calling it while presenter is null throws.
     */
    fun loadDataForDate(dateToDateYMWithLine: String) {
        presenter!!.loadWatchData(dateToDateYMWithLine)
        presenter!!.loadCombinedData(dateToDateYMWithLine)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stores the date under the same key that initData reads, so a fragment made any other way has
     * no date and fails in initData.
     */
    companion object Factory {
        fun newInstance(nowDateStringWithLine: String): WeekEyeHeatingSteamFragment {
            val g = WeekEyeHeatingSteamFragment()
            val bundle = Bundle()
            bundle.putString("INTENT_EXTRA_KEY_SELECT_DATE", nowDateStringWithLine)
            g.arguments = bundle
            return g
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
