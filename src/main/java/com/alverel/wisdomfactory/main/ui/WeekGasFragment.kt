/*
 * Shows gas use for a selected week in two charts: a daily line chart, and a chart with four weeks
 * of bars plus a percent-change line. The date given to getInstance is read in initData and passed
 * to the presenter through loadWatchData and loadGasData. Lists arrive through showWatchData and
 * showCircleWatchData, are copied into watchDataList and circleDataList, and then drawn.
 * circleDataList is the state shared by updateCombinedChart, buildBarData and buildLineData, which
 * all read it by fixed index. Each chart is replaced by an empty-data layout when the presenter
 * reports a zero total.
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

class WeekGasFragment : AbsMvpFragment<GasStatPresenter>(), WatchDataView2 {

    /**
     * Both charts are lateinit and assigned only in initViews, so any render before initViews has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var gasLineChart: LineChart
    private lateinit var combinedChart: CombinedChart


    /**
     * Replaced as a whole by showWatchData on each call, so the line chart always shows just the
     * latest list.
     */
    private var watchDataList: ArrayList<WatchDataBean> = ArrayList()
    /**
     * Read by index in updateCombinedChart, buildBarData and buildLineData, so it has to be filled
     * before updateCombinedChart runs; higher indices are drawn further left.
     */
    private var circleDataList: ArrayList<CircleWatchDataBean> = ArrayList()


    private var selectedDate: String? = null

    override fun initViews() {
        gasLineChart = contentView.findViewById(R.id.mLineChar_gas)
        combinedChart = contentView.findViewById(R.id.mCombine_gas)
    }

    override fun getLayoutId(): Int = R.layout.fragment_week_eye_gas

    /**
     * requireArguments throws if the fragment was created without the bundle that getInstance
     * builds, and the !! throws if the date key is missing from it.
     */
    override fun initData() {
        // 获取fragment 页面选中的日期
        val string: String? = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        selectedDate = string
        loadDataForDate(string!!)

    }

    override fun initListeners() {

    }

    override fun onClick(v: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null list throws at the !!; clearing first stops a previous week's points from being drawn
     * with the new ones.
     */
    override fun showWatchData(list: ArrayList<WatchDataBean>?) {
        this.watchDataList.clear()
        this.watchDataList.addAll(list!!)
        renderLineChart(watchDataList)

    }


    override fun createPresenter(context: Context): GasStatPresenter = GasStatPresenter(context)


    /**
     * The combined chart is refreshed before the size check, and its own guard needs five entries,
     * so a list of four entries updates the text labels but leaves the chart unchanged.
     */
    override fun showCircleWatchData(list: ArrayList<CircleWatchDataBean>?) {
        circleDataList.clear()
        // A short list is skipped: buildLineData reads indices 0 to 4, and the labels below read 0
        // to 3. Index 0 is the current week.
        circleDataList.addAll(list!!)

        updateCombinedChart()
        if (list.size < 4) return

        // 根据日期为单位获取数据
        contentView.findViewById<TextView>(R.id.tv_week_current).text =
            list[0].date.plus(" ").plus(list[0].weekDescription)
        // tv_week_one to tv_week_four show indices 3 down to 0, which is the same left-to-right
        // order as the combined chart's x labels.
        contentView.findViewById<TextView>(R.id.tv_week_one).text =
            "*".plus(list[3].date).plus(": ").plus(list[3].weekDescription)
        contentView.findViewById<TextView>(R.id.tv_week_two).text =
            list[2].date.plus(": ").plus(list[2].weekDescription)
        contentView.findViewById<TextView>(R.id.tv_week_three).text =
            list[1].date.plus(": ").plus(list[1].weekDescription)
        contentView.findViewById<TextView>(R.id.tv_week_four).text =
            list[0].date.plus(": ").plus(list[0].weekDescription)


    }

    /**
     * 根据传输进来的日期为单位获取数据
     *
     * @param dateToDateYMWithLine
     */
    fun loadDataForDate(dateToDateYMWithLine: String) {
        // Only starts the two loads for the date; drawing happens later in showWatchData and
        // showCircleWatchData. It can be called again with another date to reload both charts.
        presenter!!.loadWatchData(dateToDateYMWithLine)
        presenter!!.loadGasData(dateToDateYMWithLine)
    }

    /*
     * 折线图
     */
    private fun renderLineChart(list: ArrayList<WatchDataBean>?) {

        // Label i names x position i. The x axis below is fixed to 0..6 with granularity 1 so that
        // WeekLabelFormatter, which indexes this list directly, stays within these seven labels.
        val labels = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")


        // 背景色
        gasLineChart.setDrawGridBackground(false)
        // 描述
        gasLineChart.description.setEnabled(false)
        // chart border 线
        gasLineChart.setDrawBorders(false)

        // 左侧 yAxis
        val leftAxis: YAxis = gasLineChart.axisLeft
        // axisLeft is fetched again below as leftAxis1, and the calls made there settle its final
        // state, including turning it back on.
        leftAxis.setEnabled(false)

        // 右侧 yAxis
        gasLineChart.axisRight.setDrawAxisLine(false)
        gasLineChart.axisRight.setDrawGridLines(false)

        val xAxis: XAxis = gasLineChart.xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)


        // 标记线，创建后未加入图表
        val ll = LimitLine(10f, "标记")
        ll.setLineWidth(4f)
        ll.enableDashedLine(10f, 10f, 0f)
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll.setTextSize(10f)


        xAxis.apply {
            setEnabled(true)
            //设置x轴数据的位置
            setPosition(XAxis.XAxisPosition.BOTTOM)
            // 显示多少个标签
            setLabelCount(7, false)
            setDrawLabels(true)
            setDrawGridLines(false)
            enableGridDashedLine(10f, 10f, 0f)
            setLabelRotationAngle(0f)
            //字体大小
            setTextSize(10F)
            //字体颜色
            setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
            setGranularity(1F)
            // Fixing the range to 0..6 keeps all seven weekday slots on screen even when the list
            // has fewer points.
            setAxisMaximum(6f)
            setAxisMinimum(0f)
            setValueFormatter(WeekLabelFormatter(labels))
        }

        //右侧Y轴
        val rightAxis: YAxis = gasLineChart.axisRight
        rightAxis.setEnabled(false)

        //左侧Y轴
        val leftAxis1: YAxis = gasLineChart.axisLeft
        leftAxis1.setEnabled(true)
        leftAxis1.setDrawAxisLine(false)
        leftAxis1.setDrawGridLines(true)
        leftAxis1.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3F).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3F).toFloat(),
            0F
        )
        leftAxis1.removeAllLimitLines()
        //Y轴文字颜色
        leftAxis1.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
        //Y轴文字大小
        leftAxis1.setTextSize(10F)
        leftAxis1.setAxisMaximum(presenter!!.maxAmountCeiling(list))
        // 无数据时显示空视图
        if (presenter!!.totalAmount(list) == 0F) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.VISIBLE
            contentView.findViewById<LineChart>(R.id.mLineChar_gas).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.GONE
            contentView.findViewById<LineChart>(R.id.mLineChar_gas).visibility = View.VISIBLE
        }
        leftAxis1.setAxisMinimum(0F)
        leftAxis1.setLabelCount(4, true)
        leftAxis1.setDrawLabels(true)
        leftAxis1.setDrawZeroLine(false)
        leftAxis1.setXOffset(DensityUtils.dp2px(requireActivity(), 5F).toFloat())
        leftAxis1.setValueFormatter(IntLabelFormatter)

        // 设置图表是否可以通过touch触摸
        gasLineChart.setTouchEnabled(false)
        // 不允许图标的拖动
        gasLineChart.setDragEnabled(false)
        gasLineChart.setScaleEnabled(false)
        gasLineChart.setPinchZoom(false)

        // 设置图例
        val l: Legend = gasLineChart.legend
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        l.setForm(Legend.LegendForm.SQUARE)
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        l.setMaxSizePercent(2.1f)
        l.setEnabled(false)
        l.setDrawInside(false)

        var datasets = ArrayList<ChartDataSet>()

        val values: ArrayList<Entry> = ArrayList()

        // Each item becomes one point whose x is its list position, so the first item sits on
        // label 0 (周一). A null totalAmount throws at the !!.
        for ((index, item) in list!!.withIndex()) {
            val timmer = item.totalAmount!!
            values.add(
                Entry(
                    index.toFloat(),
                    timmer.toFloat()
                )
            )
        }

        var set1: LineDataSet
        set1 = LineDataSet(values, "天然气")
        set1.setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        set1.setCircleRadius(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        set1.setCubicIntensity(0.2f)
        // The fill alpha is on a 0 to 255 scale, so 67 gives a faint fill under the curve.
        set1.setFillAlpha(67)
        set1.setDrawFilled(true)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setFillColor(resources.getColor(R.color.cbafff7))
        set1.setColor(resources.getColor(R.color.c00dcc1))
        set1.setCircleColor(resources.getColor(R.color.c00dcc1))
        set1.setDrawCircles(false)
        datasets.add(set1)

        // 渲染数据
        val mLineData = LineData(datasets)
        gasLineChart.setData(mLineData)
        // invalidate forces a redraw, so the new data appears without waiting for a layout pass.
        gasLineChart.invalidate()

    }


    /**
     * cost 折柱图
     */
    private fun updateCombinedChart() {
        // A list with fewer than five entries (buildLineData reads 0 to 4) leaves the chart as it
        // was.
        if (circleDataList.size < 5) return
        // Unlike the daily chart, the emptiness test here uses the presenter's totalGasCount over
        // the whole of circleDataList.
        if (presenter!!.totalGasCount(circleDataList) == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_gas).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.GONE
            contentView.findViewById<CombinedChart>(R.id.mCombine_gas).visibility = View.VISIBLE
        }
        // labels[i] is the date for x = i, which is week index 3 - i. The oldest of the four weeks
        // is on the left and index 0 sits at x = 3.
        val labels = arrayListOf(
            circleDataList[3].date!!,
            circleDataList[2].date!!,
            circleDataList[1].date!!,
            circleDataList[0].date!!
        )

        // 图表的描述
        combinedChart.description.setEnabled(false)
        combinedChart.setBackgroundColor(Color.WHITE)

        combinedChart.setDrawGridBackground(false)
        combinedChart.setDrawBarShadow(false)
        combinedChart.setHighlightFullBarEnabled(false)
        combinedChart.isClickable = false
        combinedChart.setHighlightFullBarEnabled(false)
        combinedChart.setHighlightPerTapEnabled(false)
        combinedChart.setDoubleTapToZoomEnabled(false)
        // Together with the highlight and zoom flags above, disabling the chart makes it
        // display-only.
        combinedChart.isEnabled = false
        combinedChart.setHighlightPerDragEnabled(false)
        // draw bars behind lines
        combinedChart.setDrawOrder(
            arrayOf(
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
            )
        )
        val l = combinedChart.legend
        l.setWordWrapEnabled(true)
        // 下方
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        // 居中
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        // 图例的排列方向
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        l.setDrawInside(false)
        l.setEnabled(false)

        val rightAxis = combinedChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.enableAxisLineDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            0f
        )
        // The right axis carries the percent-change line, so its lower bound comes from the
        // presenter's minPercentChange. Only the minimum is set here.
        rightAxis.setAxisMinimum(presenter!!.minPercentChange(circleDataList))
        rightAxis.setLabelCount(4, true)
        rightAxis.setValueFormatter(PercentLabelFormatter)

        // Y轴
        val leftAxis = combinedChart.axisLeft
        leftAxis.enableAxisLineDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            0f
        )
        leftAxis.enableGridDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
            0f
        )
        leftAxis.setDrawGridLines(true)
        leftAxis.setAxisMinimum(0f)
        // The left axis carries the bars of weekly gas totals; it starts at 0 and its top comes
        // from the presenter's maxGasCeiling.
        leftAxis.setAxisMaximum(presenter!!.maxGasCeiling(circleDataList))
        leftAxis.setLabelCount(4, true)

        // x轴
        val xAxis = combinedChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(10f)
        xAxis.setAxisLineColor(resources.getColor(R.color.transparent))
        xAxis.setAxisLineWidth(0f)
        xAxis.setLabelCount(4)
        xAxis.setGranularity(1f)
        xAxis.setValueFormatter(object : AxisValueFormatter {

            override fun getFormattedValue(value: Float, axis: AxisBase?): String {

                Log.d(TAG, "updateCombinedData: ----" + value)
                // The axis range and granularity of 1 lead to values near 0..3. toInt truncates
                // toward zero before the lookup.
                return labels.get(value.toInt())

            }

        })


        // The range from -0.5 to 3.5 leaves half a unit on each side of the four slots at x =
        // 0..3, so the outer bars are not cut off.
        xAxis.setAxisMinimum(-0.5f)
        xAxis.setAxisMaximum(3.5f)
        xAxis.setDrawGridLines(false)

        val data = CombinedData()
        // Both data sets share x positions 0..3. The line is bound to the right axis and the bars
        // to the left, as set in their builders.
        data.setData(buildLineData())
        data.setData(buildBarData())
        combinedChart.setData(data)
        combinedChart.invalidate()

    }

    /**
     * Bar i reads index size - 2 - i. With five entries, i runs 0..3 and reads indices 3, 2, 1, 0,
     * so bar 0 is the oldest shown week. Index 4 gets no bar and only serves as the baseline in
     * buildLineData.
     */
    private fun buildBarData(): BarData {
        val entries1 = ArrayList<BarEntry>()

        // all cost values in this monthly switcher datas
        for (i in 0 until circleDataList.size - 1) {
            val cost = circleDataList.get(circleDataList.size - 2 - i).totalGasCount.toFloat()
            entries1.add(BarEntry(i.toFloat(), cost))
        }

        val set1 = BarDataSet(entries1, "Bar 1")
        set1.setColor(ContextCompat.getColor(requireActivity(), R.color.c00dcc1))
        set1.setDrawValues(false)
        set1.setAxisDependency(YAxis.AxisDependency.LEFT)
        // The width is in x units and slots are 1 apart, so each bar takes a fifth of its slot.
        val barWidth = 0.2f

        val d = BarData(set1)
        d.setValueFormatter(PercentValueFormatter())
        d.setBarWidth(barWidth)
        return d
    }


    /**
     * Each point is one week's percent change against the next older week (index i + 1), placed at
     * the same x as that week's bar.
     */
    private fun buildLineData(): LineData {

        val d = LineData()
        val entries: ArrayList<Entry> = ArrayList()

        // all cost values in this monthly switcher datas
        val allCost = ArrayList<Float>()
        for (i in 0..4) {
            allCost.add(circleDataList[i].totalGasCount.toFloat());
        }

        // consecutive month comparison relative rate
        val wAB: Float
        // Example: allCost[3] = 15 and allCost[4] = 10 give (15 - 10) / 10 * 100 = 50. If the
        // older value is 0 and the newer is 12, the divisor becomes the newer value, giving 100.
        // Both zero give 0 rather than dividing by zero. A newer 0 against an older 10 gives -100.
        wAB = if (allCost[4] == 0f && allCost[3] != 0f) {
            ((allCost[3] - allCost[4]) / allCost[3]) * 100
        } else if (allCost[4] == 0f && allCost[3] == 0f) {
            0f
        } else {
            ((allCost[3] - allCost[4]) / allCost[4]) * 100
        }
        // consecutive month comparison relative rate
        val wBC: Float
        wBC = if (allCost[3] == 0f && allCost[2] != 0f) {
            ((allCost[2] - allCost[3]) / allCost[2]) * 100
        } else if (allCost[3] == 0f && allCost[2] == 0f) {
            0f
        } else {
            ((allCost[2] - allCost[3]) / allCost[3]) * 100
        }
        // wCD and wDE apply the same rule to indices 1 against 2 and 0 against 1, so wDE is the
        // change for index 0.
        val wCD: Float
        wCD = if (allCost[2] == 0f && allCost[1] != 0f) {
            ((allCost[1] - allCost[2]) / allCost[1]) * 100
        } else if (allCost[2] == 0f && allCost[1] == 0f) {
            0f
        } else {
            ((allCost[1] - allCost[2]) / allCost[2]) * 100
        }
        val wDE: Float
        wDE = if (allCost[1] == 0f && allCost[0] != 0f) {
            ((allCost[0] - allCost[1]) / allCost[0]) * 100
        } else if (allCost[1] == 0f && allCost[0] == 0f) {
            0f
        } else {
            ((allCost[0] - allCost[1]) / allCost[1]) * 100
        }

        // These x values match the labels in updateCombinedChart: wAB falls under
        // circleDataList[3]'s date and wDE under circleDataList[0]'s.
        entries.add(Entry(0f, wAB))
        entries.add(Entry(1f, wBC))
        entries.add(Entry(2f, wCD))
        entries.add(Entry(3f, wDE))
        Log.d(TAG, "generateLineData: ---a"+wAB+"---b"+wBC+"---c"+wCD)

        val set = LineDataSet(entries, "Line DataSet")
        set.setColor(requireActivity().resources.getColor(R.color.cf7b84f))
        set.setLineWidth(DensityUtils.dp2px(requireActivity(),0.5f).toFloat())
        set.setCircleColor(requireActivity().resources.getColor(R.color.cf7b84f))
        set.setDrawCircles(false)
        set.setCircleRadius(DensityUtils.dp2px(requireActivity(),0.5f).toFloat())
        set.setFillColor(requireActivity().resources.getColor(R.color.cf7b84f))
        set.setMode(LineDataSet.Mode.LINEAR)
        set.setDrawValues(false)
        set.setValueTextSize(10f)
        // Binding to the right axis puts these percentages on PercentLabelFormatter's scale
        // instead of the bar totals' scale.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT)
        d.addDataSet(set)

        return d

    }


    companion object {
        /**
         * Stores the date under the same key that initData reads; the string goes to the presenter
         * unchanged.
         */
        fun getInstance(nowDateStringWithLine: String): WeekGasFragment {
            val fragment = WeekGasFragment()
            val bundle = Bundle()
            bundle.putString("INTENT_EXTRA_KEY_SELECT_DATE", nowDateStringWithLine)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Expects value to be a whole index within 0..labels.size - 1. toInt truncates, so 2.0 gives
     * labels[2].
     */
    private class WeekLabelFormatter(private var labels: ArrayList<String>) : AxisValueFormatter {

        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return labels[value.toInt()]
        }
    }

    /**
     * Truncates rather than rounds: 37.8 is shown as "37".
     */
    private object IntLabelFormatter : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return value.toInt().toString()
        }
    }

    /**
     * Truncates toward zero before adding the sign: -12.6 is shown as "-12%" and 49.9 as "49%".
     */
    private object PercentLabelFormatter : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return value.toInt().toString() + "%"
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

}
