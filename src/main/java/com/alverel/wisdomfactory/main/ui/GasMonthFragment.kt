/*
 * Shows one month of gas usage in two charts: a daily line chart, and a combined chart with bars
 * for recent periods and a line of growth percentages. initData reads the date that newInstance
 * stored in the arguments and asks the presenter for both data sets. showWatchData and
 * showCircleWatchData receive the results, copy them into the two list fields and rebuild the
 * matching chart. Each rebuild restyles its chart in full and switches between the chart and an
 * empty-data placeholder when the presenter's sum is zero. It then sets fresh data. The combined
 * chart reads the first four elements of circleDataList, so it is skipped until at least four are
 * present.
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
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet as BaseDataSet
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import skin.support.content.res.SkinCompatResources

class GasMonthFragment : AbsMvpFragment<WatchDataPresenter>(), WatchDataView5 {

    private lateinit var gasLineChart: LineChart
    private lateinit var combinedChart: CombinedChart

    /**
     * Date string read from the arguments in initData; it is the value that was passed to
     * newInstance.
     */
    private var selectDate: String? = null

    /**
     * Copies of the latest lists handed to showWatchData and showCircleWatchData; each call
     * replaces the old contents rather than appending to them.
     */
    private val watchDataList: ArrayList<WatchDataBean> = ArrayList()
    private val circleDataList: ArrayList<CircleWatchDataBean> = ArrayList()

    override fun initViews() {
        gasLineChart = contentView.findViewById(R.id.mLineChar_gas)
        combinedChart = contentView.findViewById(R.id.mCombine_gas)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_month_eye_gas
    }

    override fun initData() {
        // The key must match the one newInstance writes; requireArguments throws when no arguments
        // were set, and a missing key yields null, which the !! below turns into an exception.
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        loadDataForDate(selectDate!!)
    }

    override fun initListeners() {

    }

    override fun onClick(v: View) {

    }

    override fun showWatchData(list: ArrayList<WatchDataBean>?) {
        this.watchDataList.clear()
        // A null list throws here; an empty list clears the data, so the line chart gets no points
        // and an x-axis maximum of 0.
        this.watchDataList.addAll(list!!)
        updateGasLineChart(watchDataList)
    }

    override fun showCircleWatchData(list: ArrayList<CircleWatchDataBean>?) {
        this.circleDataList.clear()
        // The copy must happen before updateCombinedChart because createLineData and createBarData
        // read circleDataList, not this argument.
        this.circleDataList.addAll(list!!)
        updateCombinedChart()
    }

    override fun createPresenter(context: Context): WatchDataPresenter {
        return WatchDataPresenter(context)
    }

    /**
     * 查询数据
     */
    fun loadDataForDate(dateToDateYMWithLine: String) {
        // Both requests use the same date string, and presenter must already exist when this runs;
        // calling it later with another date issues both requests again.
        presenter!!.requestWatchData(dateToDateYMWithLine)
        presenter!!.requestGasData(dateToDateYMWithLine)
    }

    private fun updateGasLineChart(dataList: ArrayList<WatchDataBean>) {
        // Labels for the five-day buckets used by the formatter below; the last one is the day
        // count, e.g. "31" for a 31-entry list.
        var xAxisLabel = ArrayList<String>()
        xAxisLabel.add("1")
        xAxisLabel.add("5")
        xAxisLabel.add("10")
        xAxisLabel.add("15")
        xAxisLabel.add("20")
        xAxisLabel.add("25")
        xAxisLabel.add(dataList.size.toString())


        gasLineChart!!.setDrawGridBackground(false)
        //设置描述
        val description = gasLineChart!!.getDescription()
        description.isEnabled = false
        gasLineChart!!.setDrawBorders(false)
        gasLineChart!!.axisLeft.isEnabled = false
        gasLineChart!!.axisRight.setDrawAxisLine(false)
        gasLineChart!!.axisRight.setDrawLabels(false)
        gasLineChart!!.xAxis.setDrawAxisLine(false)
        gasLineChart!!.xAxis.setDrawLabels(false)

        //限制线的名称
        val ll = LimitLine(10f, "标记")

        //限制线的宽度
        ll.lineWidth = 4f
        //虚线
        ll.enableDashedLine(10f, 10f, 0f)
        //限制标签的位置
        ll.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        ll.textSize = 10f         //设置文字大小

        val xAxis = gasLineChart!!.getXAxis()
        xAxis.setEnabled(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        //设置X轴上标签的个数，表示展示的x标签的个数
        xAxis.setLabelCount(7, true)
        xAxis.setGranularityEnabled(true)
        xAxis.setDrawLabels(false)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.setSpaceMin(0f)
        xAxis.setTextSize(10f) //设置label字号
        xAxis.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color)) //设置label颜色
        xAxis.setGranularity(1f)
        // Points sit at x = 0 to size-1, so a maximum of size leaves one empty unit at the right,
        // e.g. 30 days plot at 0..29 on a 0..30 axis.
        xAxis.axisMaximum = dataList.size.toFloat() //设置最大值
        xAxis.axisMinimum = 0f                                      //设置最小值
        xAxis.valueFormatter = object : AxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                val position: Int = value.toInt()
                // Maps an x position to its bucket label: 0 gives "1", 3 gives "5", 12 gives "15",
                // 23 gives "25", and 26 or more, or any negative position, gives the day count.
                return when (position) {
                    0 -> xAxisLabel.get(0)
                    in 1..5 -> {
                        xAxisLabel.get(1)
                    }
                    in 6..10 -> {
                        xAxisLabel.get(2)
                    }
                    in 11..15 -> {
                        xAxisLabel.get(3)
                    }
                    in 16..20 -> {
                        xAxisLabel.get(4)
                    }
                    in 21..25 -> {
                        xAxisLabel.get(5)
                    }

                    else -> {
                        xAxisLabel.get(6)
                    }
                }
            }
        }


        // The names are crossed: leftAxis holds the right axis, which is turned off, while
        // rightAxis holds the left axis that carries the dashed grid and the value labels.
        val leftAxis = gasLineChart!!.getAxisRight()
        leftAxis.setEnabled(false)
        val rightAxis = gasLineChart!!.axisLeft!!
        rightAxis.setEnabled(true)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(true)

        // Dash length and gap of 3 dp each, converted to pixels so the pattern keeps its size
        // across screen densities.
        val dash1 = DensityUtils.dp2px(requireActivity(), 3f).toFloat()
        val dash2 = DensityUtils.dp2px(requireActivity(), 3f).toFloat()
        val dash3 = 0f
        rightAxis.enableGridDashedLine(dash1, dash2, dash3)
        rightAxis.resetAxisMinimum()
        rightAxis.setTextColor(
            SkinCompatResources.getColor(
                requireActivity(),
                R.color.text_main_color
            )
        ) //设置label颜色
        rightAxis.textSize = 10f
        // The top of the scale comes from the presenter for this list; the bottom is pinned to 0 a
        // few lines further down.
        rightAxis.setAxisMaximum(presenter!!.getAmountAxisMax(dataList))
        //说明为0 没有数据
        if (presenter!!.sumAmount(dataList) == 0f) {
            // INVISIBLE rather than GONE keeps the chart's space in the layout while the
            // placeholder shows; the chart is still styled and given data in both branches.
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.VISIBLE
            contentView.findViewById<LineChart>(R.id.mLineChar_gas).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.GONE
            contentView.findViewById<LineChart>(R.id.mLineChar_gas).visibility = View.VISIBLE
        }

        rightAxis.axisMinimum = 0f
        rightAxis.setLabelCount(4, true)
        rightAxis.setGranularityEnabled(true)
        rightAxis.setDrawZeroLine(false)
        rightAxis.setYOffset(DensityUtils.dp2px(requireActivity(), 5f).toFloat())
        // Labels show whole numbers only, truncated toward zero; see IntegerAxisFormatter.
        rightAxis.valueFormatter = IntegerAxisFormatter!!
        //设置缩放和触摸事件
        gasLineChart!!.setTouchEnabled(false)
        gasLineChart!!.setDragEnabled(false)
        gasLineChart!!.setScaleEnabled(false)
        gasLineChart!!.setPinchZoom(false)

        // 设置图例坐标
        val legend = gasLineChart!!.getLegend()
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.form = Legend.LegendForm.SQUARE
        legend.direction = Legend.LegendDirection.LEFT_TO_RIGHT
        legend.formSize = 2.1f
        legend.isEnabled = false
        legend.setDrawInside(false)
        val dataSets = ArrayList<ChartDataSet>()

        val entities = ArrayList<Entry>()
        // One point per list element at x = its index, in list order with no sorting or filtering;
        // a null totalAmount throws.
        for (i in dataList.indices) {
            val value = dataList.get(i).totalAmount!!.toFloat()
            entities.add(Entry(i.toFloat(), value))
        }

        // create a dataset and give it a type

        val set1 = LineDataSet(entities, "天然气")
        // 折线宽度
        set1.lineWidth = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
        set1.circleRadius = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()

        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setCubicIntensity(0.2f)
        // 67 out of 255 gives a light, mostly transparent fill under the curve.
        set1.fillAlpha = 67
        set1.setDrawFilled(true)
        //设置圆心不添加
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setCircleHoleColor(resources.getColor(R.color.cbafff7))
        set1.color = resources.getColor(R.color.c00dcc1)
        set1.setCircleColor(resources.getColor(R.color.c00dcc1))
        set1.setDrawCircles(false)

        dataSets.add(set1) // add the datasets
        // create a data object with the datasets
        val data = LineData(dataSets)

        // The new data replaces whatever the previous call plotted, and invalidate requests the
        // redraw.
        gasLineChart!!.data = data
        gasLineChart!!.invalidate()
    }

    /**
     * Builds the growth line from circleDataList elements 0 to 3, which updateCombinedChart
     * guarantees exist. The pairs (3,2), (2,1) and (1,0) give the points at x 0, 1 and 2, and
     * these use the right axis.
     */
    private fun createLineData(): LineData {
        val lineData = LineData()
        val lineEntries = ArrayList<Entry>()

        val a: Float
        val b: Float
        val c: Float
        val todayCount: MutableList<Float> = ArrayList()
        for (index in 0..3) {
            var count = circleDataList.get(index).totalGasCount!!.toFloat()
            todayCount.add(count)
        }
        // 相邻两期用量的变化百分比，分母为0时改用另一期
        if (todayCount.get(3) == 0f && todayCount.get(2) != 0f) {
            a = (todayCount.get(2) - todayCount.get(3)) / todayCount.get(2) * 100
        } else if (todayCount.get(3) == 0f && todayCount.get(2) == 0f) {
            a = 0f
        } else {
            a = (todayCount.get(2) - todayCount.get(3)) / todayCount.get(3) * 100
        }

        // Same rule for elements 2 and 1, giving b.
        if (todayCount.get(2) == 0f && todayCount.get(1) != 0f) {
            b = (todayCount.get(1) - todayCount.get(2)) / todayCount.get(1) * 100

        } else if (todayCount.get(2) == 0f && todayCount.get(1) == 0f) {
            b = 0f
        } else {
            b = (todayCount.get(1) - todayCount.get(2)) / todayCount.get(2) * 100
        }
        // Same rule for elements 1 and 0, giving c.
        if (todayCount.get(1) == 0f && todayCount.get(0) != 0f) {
            c = (todayCount.get(0) - todayCount.get(1)) / todayCount.get(0) * 100

        } else if (todayCount.get(1) == 0f && todayCount.get(0) == 0f) {
            c = 0f
        } else {
            c = (todayCount.get(0) - todayCount.get(1)) / todayCount.get(1) * 100
        }

        lineEntries.add(Entry(0f, a))
        lineEntries.add(Entry(1f, b))
        lineEntries.add(Entry(2f, c))
        Log.d(tag, "generateLineData: ---a" + a + "---b" + b + "---c" + c)
        val set1 = LineDataSet(lineEntries, "Line DataSet")
        set1.color = requireActivity().resources.getColor(R.color.cf7b84f)
        set1.lineWidth = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
        set1.setCircleColor(requireActivity().resources.getColor(R.color.cf7b84f))
        set1.setDrawCircles(false)
        set1.circleRadius = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
        set1.setCircleHoleColor(requireActivity().resources.getColor(R.color.cf7b84f))
        set1.mode = LineDataSet.Mode.LINEAR
        set1.setDrawValues(false)
        set1.valueTextSize = 10f
        // Tied to the right axis, whose range updateCombinedChart takes from the presenter's
        // growth-percent minimum and maximum.
        set1.axisDependency = YAxis.AxisDependency.RIGHT
        lineData.addDataSet(set1)
        return lineData
    }


    /**
     * One bar per element except the last, in reverse: with four items, x 0, 1 and 2 get elements
     * 2, 1 and 0, matching xLabels and lining up with growth points a, b and c. Longer lists add
     * bars at x 3 and beyond.
     */
    private fun createBarData(): BarData {
        val battery1 = ArrayList<BarEntry>()
        for (index in 0..(circleDataList.size - 1 - 1)) {
            val value = circleDataList[circleDataList.size - 1 - 1 - index].totalGasCount!!.toFloat()
            battery1.add(BarEntry(index.toFloat(), value))
        }
        var set1 = BarDataSet(battery1, "Bar 1")
        set1.setColor(ContextCompat.getColor(requireActivity(), R.color.c00dcc1))
        set1.setDrawValues(false)
        set1.axisDependency = YAxis.AxisDependency.LEFT
        var dataSets = arrayOf<BaseDataSet>(set1)
        val data = BarData(*dataSets)
        data.setValueFormatter(PercentValueFormatter())

        // Width is in x units, so each bar spans its x value plus or minus 0.1.
        data.barWidth = 0.2f
        return data
    }

    private fun updateCombinedChart() {
        // A list of fewer than four items (createLineData reads 0 to 3) leaves both the placeholder
        // and the chart visibility unchanged.
        if (circleDataList.size < 4) return

        // The placeholder decision uses the presenter's sum over the whole list; as in the line
        // chart, INVISIBLE keeps the chart's layout space.
        if(presenter!!.sumGasCount(circleDataList)==0f){
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_gas).visibility = View.INVISIBLE
        }else{
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.GONE
            contentView.findViewById<CombinedChart>(R.id.mCombine_gas).visibility = View.VISIBLE
        }

        // Labels for x 0, 1 and 2 are the dates of elements 2, 1 and 0, the same order
        // createBarData uses.
        val xLabels = ArrayList<String>()
        xLabels.add(circleDataList[2].date!!)
        xLabels.add(circleDataList[1].date!!)
        xLabels.add(circleDataList[0].date!!)
        val description = combinedChart!!.getDescription()
        description.isEnabled = false
        combinedChart!!.setBackgroundColor(Color.WHITE)
        combinedChart!!.setDrawGridBackground(false)
        combinedChart!!.setDrawBarShadow(false)
        combinedChart!!.isHighlightFullBarEnabled = false

        combinedChart!!.isHighlightFullBarEnabled = false
        combinedChart!!.setClickable(false)
        combinedChart!!.isHighlightFullBarEnabled = false
        combinedChart!!.setHighlightPerTapEnabled(false) // 点击
        combinedChart!!.setDoubleTapToZoomEnabled(false) //取消双击
        // The view is disabled and tap highlight, drag highlight and double-tap zoom are off, so
        // touches change nothing on this chart.
        combinedChart!!.isEnabled = false
        combinedChart!!.setHighlightPerDragEnabled(false)
        val drawOrder = arrayOf<CombinedChart.DrawOrder>(
            CombinedChart.DrawOrder.BAR,
            CombinedChart.DrawOrder.LINE
        )

        // Bars are drawn first, so the growth line lies on top of them.
        combinedChart!!.drawOrder = drawOrder

        // 设置图例坐标
        val legend = combinedChart!!.getLegend()
        legend.isWordWrapEnabled = true
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        legend.isEnabled = false

        val rightAxis = combinedChart!!.getAxisRight()
        rightAxis.setDrawLabels(false)
        val dash1 = DensityUtils.dp2px(requireActivity(), 3f).toFloat()
        val dash2 = DensityUtils.dp2px(requireActivity(), 3f).toFloat()
        val dash3 = 0f
        rightAxis.enableAxisLineDashedLine(dash1, dash2, dash3)
        // This axis serves the growth line; its bounds come from the presenter instead of being
        // pinned at 0 like the left axis, and its labels are hidden while its line stays dashed.
        rightAxis.axisMinimum = presenter!!.getMinGrowthPercent(circleDataList)
        rightAxis.axisMaximum = presenter!!.getMaxGrowthPercent(circleDataList)
        rightAxis.setLabelCount(4, true)
        rightAxis.valueFormatter = PercentAxisFormatter!!

        val leftAxis = combinedChart!!.getAxisLeft()
        val line1a = DensityUtils.dp2px(requireActivity(), 3f).toFloat()
        val line1b = DensityUtils.dp2px(requireActivity(), 3f).toFloat()
        val line1c = 0f
        leftAxis.enableAxisLineDashedLine(line1a, line1b, line1c)
        val line3a = DensityUtils.dp2px(requireActivity(), 3f).toFloat()
        val line3b = DensityUtils.dp2px(requireActivity(), 3f).toFloat()
        val line3c = 0f
        leftAxis.enableGridDashedLine(line3a, line3b, line3c)
        leftAxis.setDrawLabels(true)
        leftAxis.axisMinimum = 0f
        // The left axis carries the bars, from 0 up to the presenter's maximum for this list.
        leftAxis.axisMaximum = presenter!!.getAxisMax(circleDataList)
        leftAxis.setLabelCount(4, true)

        val xAxis = combinedChart!!.getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.setGridColor(resources.getColor(R.color.transparent))
        xAxis.gridLineWidth = 0F
        xAxis.labelCount = 3
        xAxis.granularity = 1f
        xAxis.valueFormatter = object : AxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                Log.d(tag, "updateCombinedData: ----" + value)
                // toInt truncates toward zero, so every value in the -0.5..2.5 range maps to index
                // 0, 1 or 2; positions of 3 or more would fall outside the three labels.
                return xLabels[value.toInt()]
            }
        }
        // Half a unit on each side keeps the bars at x 0 and 2 fully inside the plot area.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum = 2.5f
        xAxis.setDrawLabels(false)
        // Both builders read circleDataList, which showCircleWatchData filled before this method
        // ran; line and bar data share the x positions 0 to 2.
        val data = CombinedData()
        data.setLineData(createLineData())
        data.setBarData(createBarData())

        combinedChart!!.data = data
        combinedChart!!.invalidate()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores the date under the key initData reads back; a fragment created without that
         * argument fails in initData.
         */
        fun newInstance(nowDateStringWithLine: String): GasMonthFragment {
            val fragment = GasMonthFragment()
            val bundle = Bundle()
            bundle.putString("INTENT_EXTRA_KEY_SELECT_DATE", nowDateStringWithLine)
            fragment.arguments = bundle
            return fragment
        }

    }
}
