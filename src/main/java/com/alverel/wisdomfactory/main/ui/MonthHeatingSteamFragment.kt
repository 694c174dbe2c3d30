/*
 * Shows a month of steam usage in two charts: a filled line chart with one point per entry of the
 * watch list, and a combined chart that pairs three bars of period totals with a line of
 * percentage changes between neighbouring periods. The date given to newInstance is read back in
 * initData and passed to the presenter's two load calls. showWatchData and showCircleWatchData
 * each copy their list into a field and redraw the matching chart. initViews must bind both
 * lateinit chart fields before either update method runs. Axis scales, sums and empty checks come
 * from the presenter; this class only builds the chart data and styling.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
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

class MonthHeatingSteamFragment : AbsMvpFragment<HeatingSteamPresenter2>(), WatchDataView6 {

    /**
     * Read from the arguments in initData and null until then.
     */
    private var selectDate: String? = null

    companion object Factory{
        /**
         * Stores the date under the same key that initData reads. A fragment built without this
         * factory has no arguments, so requireArguments throws.
         */
        fun newInstance(nowDateStringWithLine: String): MonthHeatingSteamFragment {
            val fragment = MonthHeatingSteamFragment()
            val bundle = Bundle()
            bundle.putString("INTENT_EXTRA_KEY_SELECT_DATE",nowDateStringWithLine)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var heatingSteamLineChart: LineChart
    private lateinit var combinedChart: CombinedChart

    /**
     * Per-entry usage for the line chart; entry i is drawn at x = i.
     */
    private val watchDataList = ArrayList<WatchDataBean>()
    /**
     * Period totals for the combined chart. Index 0 ends up rightmost at x = 2, and index 3 only
     * serves as the baseline for the oldest percentage.
     */
    private val circleWatchDataList = ArrayList<CircleWatchDataBean>()

    /**
     * Builds one bar for each entry except the last, walking backwards so that bar x = i reads
     * index size - 2 - i. With four entries, the bars at x = 0, 1 and 2 read indices 2, 1 and 0,
     * which lines them up with the dates and with the points from createLineData.
     */
    private fun createBarData(): BarData {
        val barEntries = ArrayList<BarEntry>()

        for (i in 0 until (circleWatchDataList.size - 1)) {
            val currentIndex = circleWatchDataList.size - 2 - i
            val wearTime = circleWatchDataList[currentIndex].totalSteamCount.toFloat()
            barEntries.add(BarEntry(i.toFloat(), wearTime))
        }

        val barDataSet = BarDataSet(barEntries, "Bar 1")
        barDataSet.setColor(ContextCompat.getColor(requireActivity(), R.color.c7700cd))
        barDataSet.setDrawValues(false)
        // Bars scale against the left axis, whose top comes from getCircleMaxScale; the percentage
        // line uses the right axis.
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)

        val barData = BarData(barDataSet)
        barData.setValueFormatter(PercentValueFormatter())
        // Width is in x-axis units, so bars one unit apart leave 0.8 of a unit empty between them.
        barData.setBarWidth(0.2f)

        return barData
    }

    /**
     * Turns the first four totals into three percentage changes: a from index 3 to 2, b from 2 to
     * 1 and c from 1 to 0. These are plotted at x = 0, 1 and 2, so each point sits on the bar of
     * the newer period. Indices 0 to 3 are read without a check, so the list needs at least four
     * entries.
     */
    private fun createLineData(): LineData {
        val lineData = LineData()

        val datas = ArrayList<Entry>()
        var a: Float = 0f
        var b: Float = 0f
        var c: Float = 0f

        val useCounts = ArrayList<Float>()
        for (i in 0..3) {
            useCounts.add(circleWatchDataList[i].totalSteamCount.toFloat())
        }

        //相邻两期的变化百分比
        if (useCounts[3] == 0f && useCounts[2] != 0f) {
            // The older period is 0 but the newer is not, so the newer value becomes the divisor:
            // 0 then 40 gives (40 - 0) / 40 * 100 = 100. Any rise from zero therefore reads as
            // 100.
            a = (useCounts[2] - useCounts[3]) / useCounts[2] * 100
        } else if (useCounts[3] == 0f && useCounts[2] == 0f) {
            a = 0f
        } else {
            // Usual case, relative to the older period: 50 then 40 gives (40 - 50) / 50 * 100 =
            // -20.
            a = (useCounts[2] - useCounts[3]) / useCounts[3] * 100
        }

        // Same three cases for the change from index 2 to index 1.
        if (useCounts[2] == 0f && useCounts[1] != 0f) {
            b = (useCounts[1] - useCounts[2]) / useCounts[1] * 100
        } else if (useCounts[2] == 0f && useCounts[1] == 0f) {
            b = 0f
        } else {
            b = (useCounts[1] - useCounts[2]) / useCounts[2] * 100
        }

        // Same three cases for the change from index 1 to index 0, the newest period.
        if (useCounts[1] == 0f && useCounts[0] != 0f) {
            c = (useCounts[0] - useCounts[1]) / useCounts[0] * 100
        } else if (useCounts[1] == 0f && useCounts[0] == 0f) {
            c = 0f
        } else {
            c = (useCounts[0] - useCounts[1]) / useCounts[1] * 100
        }

        // toInt truncates toward zero before plotting, so 33.7 becomes 33 and -12.5 becomes -12.
        datas.add(Entry(0f, a.toInt().toFloat()))
        datas.add(Entry(1f, b.toInt().toFloat()))
        datas.add(Entry(2f, c.toInt().toFloat()))

        Log.d(tag, "generateLineData: ---a${a}---b${b}---c${c}")

        val lineSet = LineDataSet(datas, "Line DataSet")
        lineSet.setColor(requireActivity().resources.getColor(R.color.c00dcc1))
        lineSet.setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        lineSet.setCircleColor(requireActivity().resources.getColor(R.color.c00dcc1))
        lineSet.setDrawCircles(false)
        lineSet.setCircleRadius(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        lineSet.setFillColor(requireActivity().resources.getColor(R.color.c00dcc1))
        lineSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        lineSet.setDrawValues(false)
        lineSet.setValueTextSize(10f)
        // Plotted against the right axis, whose range updateCombinedChart takes from
        // getMinGrowthRate and getMaxGrowthRate.
        lineSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
        lineData.addDataSet(lineSet)
        return lineData
    }


    /**
     * Rebuilds the daily line chart from list. When the total is zero, only the visibility
     * changes: the empty-data layout replaces the chart, but the chart is still styled and given
     * data below.
     */
    private fun updateHeatingSteamChart(list: ArrayList<WatchDataBean>) {
        if (presenter!!.sumUsedCount(list) == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.VISIBLE
            contentView.findViewById<LineChart>(R.id.mLineChar_heating_steam).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.GONE
            contentView.findViewById<LineChart>(R.id.mLineChar_heating_steam).visibility = View.VISIBLE
        }


        // Seven x-axis labels: fixed day marks, then the list size as the last one, so a 30-entry
        // list ends with "30".
        val labels = ArrayList<String>()
        labels.add("1")
        labels.add("5")
        labels.add("10")
        labels.add("15")
        labels.add("20")
        labels.add("25")
        labels.add(list.size.toString())

        heatingSteamLineChart.setDrawGridBackground(false)
        val description = heatingSteamLineChart.description
        description.setEnabled(false)

        heatingSteamLineChart.setDrawBorders(false)
        val leftAxis1 = heatingSteamLineChart.axisLeft
        leftAxis1.setEnabled(false)
        val rightAxis1: YAxis = heatingSteamLineChart.axisRight
        rightAxis1.setDrawAxisLine(false)
        rightAxis1.setDrawGridLines(false)


        val xAxis1: XAxis = heatingSteamLineChart.xAxis
        xAxis1 .setDrawAxisLine(false)
        xAxis1.setDrawGridLines(false)

        val ll = LimitLine(10f, "标记")
        ll.setLineWidth(4f)
        ll.enableDashedLine(10f, 10f, 0f)
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll.setTextSize(10f)

        val xAxis = heatingSteamLineChart.xAxis
        xAxis.setEnabled(true)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        //一个月7个标签
        xAxis.setLabelCount(7, false)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.setLabelRotationAngle(0f)
        xAxis.setTextSize(10f)
        xAxis.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
        xAxis.setGranularity(1f)
        // The axis runs from 0 to list.size, one unit past the last entry at size - 1.
        xAxis.setAxisMaximum(list.size.toFloat())
        xAxis.setAxisMinimum(0f)
        // Maps each x value to a label by bucket after truncation. 0 shows "1", 1 to 5 show "5", 7
        // shows "10", and anything above 25 shows the list size. Because entry i sits at x = i,
        // the first entry is labelled "1".
        xAxis.setValueFormatter(AxisValueFormatter { value, axis ->
            val index = value.toInt()
            when (index) {
                0 -> return@AxisValueFormatter labels[0]
                in 1..5 -> return@AxisValueFormatter labels[1]
                in 6..10 -> return@AxisValueFormatter labels[2]
                in 11..15 -> return@AxisValueFormatter labels[3]
                in 16..20 -> return@AxisValueFormatter labels[4]
                in 21..25 -> return@AxisValueFormatter labels[5]
                else -> return@AxisValueFormatter labels[6]
            }
        })

        val rightAxis: YAxis = heatingSteamLineChart.axisRight
        rightAxis.setEnabled(false)

        val leftAxis: YAxis = heatingSteamLineChart.axisLeft
        leftAxis.setEnabled(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        val matrix = DensityUtils.dp2px(requireActivity(), 3f).toFloat()
        leftAxis.enableGridDashedLine(matrix, DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)

        leftAxis.removeAllLimitLines()

        leftAxis.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
        leftAxis.setTextSize(10f)

        // The top of the scale comes from the presenter. With four forced labels, the axis splits
        // into three equal steps from 0.
        leftAxis.setAxisMaximum(presenter!!.getWatchMaxScale(list))
        leftAxis.setAxisMinimum(0f)
        //左边几段
        leftAxis.setLabelCount(4, true)
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawZeroLine(false)
        leftAxis.setXOffset(DensityUtils.dp2px(requireActivity(), 5f).toFloat())

        // Labels truncate to whole numbers, so 12.8 shows as 12.
        leftAxis.setValueFormatter(AxisValueFormatter { value, _ -> value.toInt().toString() })


        //设置一些交互操作
        heatingSteamLineChart.setTouchEnabled(false)
        //禁止移动
        heatingSteamLineChart.setDragEnabled(false)
        //缩放不可用
        heatingSteamLineChart.setScaleEnabled(false)
        heatingSteamLineChart.setPinchZoom(false)

        //设置底部的标签
        val legend: Legend = heatingSteamLineChart.legend
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend.setForm(Legend.LegendForm.SQUARE)
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        legend.setMaxSizePercent(2.1f)
        legend.setEnabled(false)
        legend.setDrawInside(false)

        val dataSets = ArrayList<ChartDataSet>()

        val averages = ArrayList<Entry>()

        // One point per entry at x = i; a null usedCount throws at the !!.
        for (i in list.indices) {

            val usedCount: Float = list[i].usedCount!!.toFloat()

            averages.add(Entry(i.toFloat(), usedCount))
        }
        
        val set1 = LineDataSet(averages, "天然气")
        set1.setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        set1.setCircleRadius(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        //曲线模式
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        //这个参数影响曲线弧度
        set1.setCubicIntensity(0.2f)
        //底部填充色，大小是透明度0-255
        set1.setFillAlpha(0x43)
        set1.setDrawFilled(true)
        set1.setDrawCircleHole(false)
        //设置是否显示数据
        set1.setDrawValues(false)
        set1.setFillColor(resources.getColor(R.color.ceed7ff))
        set1.setColor(resources.getColor(R.color.c7700cd))
        set1.setCircleColor(resources.getColor(R.color.c7700cd))
        set1.setDrawCircles(false)
        dataSets.add(set1)


        val linedata = LineData(dataSets)
        // New data and invalidate redraw the chart; all styling above is reapplied on every call.
        heatingSteamLineChart.setData(linedata)
        heatingSteamLineChart.invalidate()
    }
    

    /**
     * Rebuilds the comparison chart from circleWatchDataList. It shows three bars of totals on the
     * left axis and three percentage points on the right axis, sharing x = 0, 1 and 2.
     */
    private fun updateCombinedChart() {
        // A list with fewer than four entries leaves the chart as it was. The indexing further down
        // would throw on it.
        if(circleWatchDataList.size < 4){
            return
        }

        // As with the daily chart, a zero total only swaps visibility; the chart is still filled
        // below.
        if (presenter!!.sumTotalSteamCount(circleWatchDataList) == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_heating_steam).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.GONE
            contentView.findViewById<CombinedChart>(R.id.mCombine_heating_steam).visibility = View.VISIBLE
        }

        val dates = ArrayList<String>()

        // Reversed so dates[x] labels the bar and line point at x; x=0 is index 2. Together with
        // createLineData this needs at least four entries, which the check above ensures.
        dates.add(circleWatchDataList[2].date!!)
        dates.add(circleWatchDataList[1].date!!)
        dates.add(circleWatchDataList[0].date!!)

        val description = combinedChart.description
        description.setEnabled(false)

        combinedChart.setBackgroundColor(Color.WHITE)
        combinedChart.setDrawGridBackground(false)
        combinedChart.setDrawBarShadow(false)
        combinedChart.setHighlightFullBarEnabled(false)
        // Clicks, taps, drags and double-tap zoom are all turned off, so the chart is display
        // only.
        combinedChart.setClickable(false)
        combinedChart.setHighlightFullBarEnabled(false)
        combinedChart.setHighlightPerTapEnabled(false)
        combinedChart.setDoubleTapToZoomEnabled(false)
        combinedChart.setEnabled(false)
        combinedChart.setHighlightPerDragEnabled(false)

        //绘制图表的绘制顺序，哪个在前哪个在后
        combinedChart.setDrawOrder(
            arrayOf(
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
            )
        )

        //设置图例
        val l = combinedChart.legend
        l.setWordWrapEnabled(true)
        //底部
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        //往中间靠
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        l.setDrawInside(false)
        l.setEnabled(false)

        //右坐标轴
        val rightAxis: YAxis = combinedChart.axisRight
        rightAxis.setDrawGridLines(false)
        val matrix = DensityUtils.dp2px(requireActivity(), 3f).toFloat()
        rightAxis.enableAxisLineDashedLine(matrix, DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)
        // The range comes from the presenter for the same list that createLineData reads. Four
        // forced labels split it into three equal steps.
        rightAxis.setAxisMinimum(presenter!!.getMinGrowthRate(circleWatchDataList))
        rightAxis.setAxisMaximum(presenter!!.getMaxGrowthRate(circleWatchDataList))
        rightAxis.setLabelCount(4, true)

        // Truncates the value and appends a percent sign, so -20.7 shows as "-20%".
        rightAxis.setValueFormatter(AxisValueFormatter { value, axis -> value.toInt().toString() + "%" })

        //左坐标轴
        val leftAxis: YAxis = combinedChart.axisLeft

        leftAxis.enableAxisLineDashedLine(matrix, DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)
        leftAxis.enableGridDashedLine(matrix, DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)
        leftAxis.setDrawGridLines(true)
        leftAxis.setAxisMinimum(0f)
        // Bars start at 0 and top out at the presenter's scale for the period totals.
        leftAxis.setAxisMaximum(presenter!!.getCircleMaxScale(circleWatchDataList))
        leftAxis.setLabelCount(4, true)


        //X坐标轴
        val xAxis = combinedChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(10f)
        xAxis.setAxisLineColor(requireActivity().resources.getColor(R.color.transparent))
        xAxis.setAxisLineWidth(0f)

        xAxis.setLabelCount(3)
        xAxis.setGranularity(1f)
        xAxis.setValueFormatter(object : AxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase): String? {
                Log.d(tag, "updateCombinedData: ----$value")
                // Truncates toward zero, so any value from -0.5 up to 2.5 indexes 0, 1 or 2, which
                // matches the axis limits set below.
                return dates[value.toInt()]
            }
        })
        // Half a unit of padding on each side keeps the first and last bars fully inside the
        // chart.
        xAxis.setAxisMinimum(-0.5f)
        xAxis.setAxisMaximum(2.5f)
        xAxis.setDrawGridLines(false)

        //先放入折线
        val combinedData = CombinedData()

        // createLineData reads indices 0 to 3, so this relies on the size check at the top of this
        // method.
        combinedData.setData(createLineData())
        combinedData.setData(createBarData())

        combinedChart.setData(combinedData)
        combinedChart.invalidate()

    }


    /**
     * Must run before any update method, since both chart fields are lateinit and are assigned
     * only here.
     */
    override fun initViews() {
        heatingSteamLineChart = contentView.findViewById<LineChart>(R.id.mLineChar_heating_steam)
        combinedChart = contentView.findViewById<CombinedChart>(R.id.mCombine_heating_steam)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_month_eye_heating_steam
    }

    /**
     * Reads the date stored by newInstance and requests both data sets. The !! throws if the
     * argument is missing.
     */
    override fun initData() {
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")

        requestData(selectDate!!)
    }

    override fun initListeners() {

    }

    /**
     * Replaces the cached list, then redraws. A null list throws at the !! after the old data has
     * already been cleared.
     */
    override fun showWatchData(listList: ArrayList<WatchDataBean>?) {
        watchDataList.clear()
        watchDataList.addAll(listList!!)

        updateHeatingSteamChart(watchDataList)
    }

    override fun createPresenter(context: Context): HeatingSteamPresenter2 {
        return HeatingSteamPresenter2(context)
    }

    /**
     * Same replace-then-redraw as showWatchData; updateCombinedChart then ignores lists shorter
     * than four entries.
     */
    override fun showCircleWatchData(list: ArrayList<CircleWatchDataBean>?) {
        circleWatchDataList.clear()
        circleWatchDataList.addAll(list!!)

        updateCombinedChart()
    }


    override fun onClick(v: View) {

    }


    /**
     * Asks the presenter for the daily data and then the period data for the given date. Calling
     * it again with another date reloads both charts.
     */
    fun requestData(dateToDateYMWithLine: String) {
        presenter!!.loadWatchData(dateToDateYMWithLine)
        presenter!!.loadCircleData(dateToDateYMWithLine)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
