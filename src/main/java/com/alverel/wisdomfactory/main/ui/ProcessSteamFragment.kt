/*
 * Shows two charts for a date given through newInstance: a filled line of per-entry used counts,
 * and a combined chart of period totals as bars with a percent-change line. initData reads the
 * date from the arguments, and loadData asks SteamPresenter for both data sets. Results arrive
 * through the WatchListView callbacks showWatchDataList and showCircleWatchDataList; each copies
 * its list into a field and rebuilds one chart. The chart fields are assigned in initViews and
 * must be set before either callback runs. Axis bounds that scale with the data come from
 * presenter methods, and each chart gives way to an empty placeholder when the presenter's sum is
 * zero.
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
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import com.alverel.wisdomfactory.framework.widget.chart.formatter.PercentValueFormatter
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet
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
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import skin.support.content.res.SkinCompatResources

/**
 * Acts as the view for SteamPresenter. The presenter is dereferenced with !! throughout, so every
 * load and chart update assumes it has been created.
 */
class ProcessSteamFragment : AbsMvpFragment<SteamPresenter>(), WatchListView {

    /**
     * Date handed in by newInstance. It is read once in initData, and later loadData calls do not
     * change it.
     */
    private var selectDate: String? = null
    /**
     * The fragment's own copy of the latest watch list. It is cleared and refilled on each
     * callback, so entries from an older load never mix with new ones.
     */
    private val watchDataList = arrayListOf<WatchDataBean>()
    /**
     * Latest period list. createLineData and createBarData read this field directly instead of
     * taking a parameter, so it must be filled before updateCombinedChart runs.
     */
    private val circleWatchDataList = arrayListOf<CircleWatchDataBean>()

    companion object {
        // Stores the date under the key that initData reads. A fragment built without this factory
        // has no date, and initData then throws at the !!.
        fun newInstance(date: String): ProcessSteamFragment {
            var fragment = ProcessSteamFragment()
            val bundle = Bundle()
            bundle.putString("INTENT_EXTRA_KEY_SELECT_DATE", date)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both chart fields are lateinit and assigned only in initViews; touching them from a callback
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var processSteamLineChart: LineChart
    private lateinit var combinedChart: CombinedChart

    override fun getLayoutId(): Int {
        return R.layout.fragment_month_eye_process_steam
    }

    override fun initData() {
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        // Starts both loads as soon as the date is known; the charts fill in later, when the
        // results come back through the show callbacks.
        loadData(selectDate!!)
    }

    override fun initViews() {
        processSteamLineChart = contentView.findViewById(R.id.mLineChar_process_steam)
        combinedChart = contentView.findViewById(R.id.mCombine_process_steam)
    }

    override fun initListeners() {
    }

    override fun onClick(v: View) {
    }

    /**
     * A null list throws at the !!; any other list fully replaces the previous contents before the
     * redraw.
     */
    override fun showWatchDataList(watchList: ArrayList<WatchDataBean>?) {
        watchDataList.clear()
        watchDataList.addAll(watchList!!)
        updateProcessSteamChart(watchDataList)
    }

    /**
     * Same replace-and-redraw pattern as showWatchDataList, but the redraw reads the field rather
     * than a parameter.
     */
    override fun showCircleWatchDataList(circleList: ArrayList<CircleWatchDataBean>?) {
        circleWatchDataList.clear()
        circleWatchDataList.addAll(circleList!!)
        updateCombinedChart()
    }

    private fun updateProcessSteamChart(list: ArrayList<WatchDataBean>) {

        // A zero total swaps in the empty placeholder. INVISIBLE rather than GONE keeps the
        // chart's layout space, and the chart is still configured and given data below, so it is
        // ready if it later becomes visible.
        if (presenter!!.sumUsedCount(list) == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.VISIBLE
            contentView.findViewById<LineChart>(R.id.mLineChar_process_steam).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.GONE
            contentView.findViewById<LineChart>(R.id.mLineChar_process_steam).visibility = View.VISIBLE

        }

        // Seven tick labels: six fixed day markers plus the list size as the last one.
        // RangeLabelFormatter picks from them by position.
        val labelList = arrayListOf("1", "5", "10", "15", "20", "25")
        labelList.add(list.size.toString())
        processSteamLineChart.setDrawGridBackground(false)

        val description = processSteamLineChart.description
        description.setEnabled(false)

        processSteamLineChart.setDrawBorders(false)

        processSteamLineChart.axisLeft.setEnabled(false)

        processSteamLineChart.axisRight.setDrawAxisLine(false)
        processSteamLineChart.axisRight.setDrawGridLines(false)

        processSteamLineChart.xAxis.setDrawAxisLine(false)
        processSteamLineChart.xAxis.setDrawGridLines(false)

        val ll1 = LimitLine(10f, "标记")
        ll1.setLineWidth(4f)
        ll1.enableDashedLine(10f, 10f, 0f)
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll1.setTextSize(10f)

        val xAxis = processSteamLineChart.xAxis
        xAxis.setEnabled(true)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // Forcing exactly seven labels spreads them evenly from 0 to list.size. For 30 entries
        // they land on 0, 5, 10, 15, 20, 25 and 30 and read 1, 5, 10, 15, 20, 25 and 30.
        xAxis.setLabelCount(7, true)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.setLabelRotationAngle(0f)
        xAxis.setTextSize(10f)
        xAxis.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
        xAxis.setGranularity(1f)
        // Entries sit at x = index, from 0 to size-1, so a maximum of size leaves one unit of room
        // after the last point and puts the final size label there.
        xAxis.setAxisMaximum(list.size.toFloat())
        xAxis.setAxisMinimum(0f)
        xAxis.setValueFormatter(RangeLabelFormatter(labelList))

        val axisRight = processSteamLineChart.axisRight
        axisRight.setEnabled(false)

        val axisLeft = processSteamLineChart.axisLeft
        axisLeft.setEnabled(true)
        axisLeft.setDrawAxisLine(false)
        axisLeft.setDrawGridLines(true)
        axisLeft.enableGridDashedLine(
            DensityUtils.dp2px(
                requireActivity(),
                3f
            ).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )

        axisLeft.removeAllLimitLines()
        axisLeft.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
        axisLeft.setTextSize(10f)
        // The upper bound comes from the presenter. With four forced labels starting at 0 and
        // IntLabelFormatter truncating, a maximum of 100 reads 0, 33, 66, 100.
        axisLeft.setAxisMaximum(presenter!!.calcMaxScaleFromWatch(list))
        axisLeft.setAxisMinimum(0f)
        axisLeft.setLabelCount(4, true)
        axisLeft.setDrawLabels(true)
        axisLeft.setDrawZeroLine(false)
        axisLeft.setXOffset(DensityUtils.dp2px(requireActivity(), 5f).toFloat())
        axisLeft.setValueFormatter(IntLabelFormatter)

        processSteamLineChart.setTouchEnabled(false)
        processSteamLineChart.setDragEnabled(false)
        processSteamLineChart.setScaleEnabled(false)
        processSteamLineChart.setPinchZoom(false)
        val legend = processSteamLineChart.legend
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend.setForm(Legend.LegendForm.SQUARE)
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        legend.setMaxSizePercent(2.1f)
        legend.setEnabled(false)
        legend.setDrawInside(false)

        val dataSets = ArrayList<ChartDataSet>()
        val yVals = ArrayList<Entry>()
        // One point per list element at x = its index; a null usedCount throws at the !!.
        list.forEachIndexed { index, bean ->
            yVals.add(
                Entry(
                    index.toFloat(),
                    bean.usedCount!!.toFloat()
                )
            )
        }

        val set1 = LineDataSet(yVals, "天然气")
        set1.setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        set1.setCircleRadius(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        // Curved line with a translucent fill under it. Circles and values are switched off below,
        // so only the line and the fill show.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        set1.setCubicIntensity(0.2f)
        set1.setFillAlpha(67)
        set1.setDrawFilled(true)

        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setFillColor(resources.getColor(R.color.cffea9e))
        set1.setColor(resources.getColor(R.color.cffc019))
        set1.setCircleColor(resources.getColor(R.color.cffc019))
        set1.setDrawCircles(false)

        dataSets.add(set1) // add the datasets

        // create a data object with the datasets
        val data = LineData(dataSets)
        // Setting the data and then invalidating makes the chart redraw with both the new entries
        // and the axis settings above.
        processSteamLineChart.setData(data)
        processSteamLineChart.invalidate()
    }

    /**
     * Maps an axis position to one of the seven labels by bucket: 0 gives the first, 1 to 5 the
     * second, and so on up to 21 to 25. Anything above 25, including the final tick at list.size,
     * gives the size label. For example, 15.5 truncates to 15 and reads "15".
     */
    private class RangeLabelFormatter constructor(private val labelList: ArrayList<String>) :
        AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            val valueToInt = value.toInt()
            return when (valueToInt) {
                0 -> labelList[0]
                in 1..5 -> labelList[1]
                in 6..10 -> labelList[2]
                in 11..15 -> labelList[3]
                in 16..20 -> labelList[4]
                in 21..25 -> labelList[5]
                else -> labelList[6]
            }
        }
    }

    /**
     * Truncates toward zero, so 66.7 shows as 66.
     */
    private object IntLabelFormatter : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return value.toInt().toString()
        }
    }

    private fun updateCombinedChart() {
        // With fewer than four entries (the line reads 0 to 3) the method returns before touching
        // visibility or data, so whatever the chart showed before stays on screen.
        if (circleWatchDataList.size < 4) return

        // Same placeholder switch as the line chart, keyed on the presenter's steam total.
        if (presenter!!.sumTotalSteam(circleWatchDataList) == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_process_steam).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.GONE
            contentView.findViewById<CombinedChart>(R.id.mCombine_process_steam).visibility = View.VISIBLE
        }

        // Labels run backwards through the list: x=0 shows element 2's date and x=2 shows element
        // 0's. This matches the order in which the bar and line builders place their values.
        val mothLabelList = arrayListOf<String>().apply {
            add(circleWatchDataList[2].date!!)
            add(circleWatchDataList[1].date!!)
            add(circleWatchDataList[0].date!!)
        }

        combinedChart.description.setEnabled(false)
        combinedChart.setBackgroundColor(Color.WHITE)
        combinedChart.setDrawGridBackground(false)
        combinedChart.setDrawBarShadow(false)
        combinedChart.setHighlightFullBarEnabled(false)

        combinedChart.setClickable(false)
        combinedChart.setHighlightFullBarEnabled(false)
        combinedChart.setHighlightPerTapEnabled(false)
        combinedChart.setDoubleTapToZoomEnabled(false)
        combinedChart.setEnabled(false)
        combinedChart.setHighlightPerDragEnabled(false)

        // Bars are drawn first so the change line sits on top of them.
        combinedChart.setDrawOrder(
            arrayOf(
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
            )
        )

        val l = combinedChart.legend
        l.setEnabled(false)

        val rightAxis = combinedChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.enableAxisLineDashedLine(
            DensityUtils.dp2px(
                requireActivity(),
                3f
            ).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )
        // The right axis serves the percent-change line, and both of its bounds come from the
        // presenter.
        rightAxis.setAxisMinimum(presenter!!.calcMinChangePercent(circleWatchDataList))
        rightAxis.setAxisMaximum(presenter!!.calcMaxChangePercent(circleWatchDataList))
        rightAxis.setLabelCount(4, true)
        rightAxis.setValueFormatter(PercentLabelFormatter)

        val leftAxis = combinedChart.axisLeft
        leftAxis.enableAxisLineDashedLine(
            DensityUtils.dp2px(
                requireActivity(),
                3f
            ).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )
        leftAxis.enableGridDashedLine(
            DensityUtils.dp2px(
                requireActivity(),
                3f
            ).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f
        )

        leftAxis.setDrawGridLines(true)
        leftAxis.setAxisMinimum(0f)
        // The left axis serves the bars, running from 0 up to the presenter's scale.
        leftAxis.setAxisMaximum(presenter!!.calcMaxScale(circleWatchDataList))
        leftAxis.setLabelCount(4, true)

        val xAxis = combinedChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(10f)
        xAxis.setAxisLineColor(resources.getColor(R.color.transparent))
        xAxis.setAxisLineWidth(0f)
        xAxis.setLabelCount(3)
        xAxis.setGranularity(1f)

        // Truncates the position to pick a date, so only positions 0 to 2 have labels; the axis
        // range set below stays within them.
        xAxis.setValueFormatter(object : AxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                Log.d(TAG, "updateCombinedData: ----" + value)
                return mothLabelList[value.toInt()]
            }
        })
        // Half a unit of padding on each side keeps the bars at 0 and 2, which are 0.2 wide, from
        // being cut off at the edges.
        xAxis.setAxisMinimum(-0.5f)
        xAxis.setAxisMaximum(2.5f)
        xAxis.setDrawGridLines(false)

        val data = CombinedData()

        // CombinedData holds one LineData and one BarData; the draw order set earlier decides
        // which one appears on top.
        data.setData(createLineData())
        data.setData(createBarData())

        combinedChart.setData(data)
        combinedChart.invalidate()
    }

    /**
     * Whole-number percent: 12.7 reads "12%" and -3.5 reads "-3%".
     */
    private object PercentLabelFormatter : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return value.toInt().toString() + "%"
        }
    }

    /**
     * Builds three percent changes, each comparing an element with the one after it: a for
     * elements 2 against 3, b for 1 against 2, and c for 0 against 1.
     */
    private fun createLineData(): LineData {
        val d = LineData()
        val entries = ArrayList<Entry>()
        val list = arrayListOf<Float>()
        // Reads elements 0 to 3, which the size check at the top of updateCombinedChart guarantees
        // exist.
        for (i in 0..3) {
            list.add(circleWatchDataList[i].totalSteamCount.toFloat())
        }

        // percentage change between adjacent periods
        val a = if (list[3] == 0f && list[2] != 0f) (list[2] - list[3]) / list[2] * 100 else {
            // The base is normally the later element, so 120 against 100 gives (120-100)/100*100 =
            // 20. With a zero base the change is taken against the earlier value instead, so 50
            // against 0 gives 100 rather than dividing by zero, and two zeros give 0.
            if (list[3] == 0f && list[2] == 0f) 0f else
                (list[2] - list[3]) / list[3] * 100
        }

        // Same zero-base rule, comparing element 1 with element 2.
        val b = if (list[2] == 0f && list[1] != 0f) (list[1] - list[2]) / list[1] * 100 else {
            if (list[2] == 0f && list[1] == 0f) 0f else
                (list[1] - list[2]) / list[2] * 100
        }

        // Same zero-base rule, comparing element 0 with element 1.
        val c = if (list[1] == 0f && list[0] != 0f) (list[0] - list[1]) / list[0] * 100 else {
            if (list[1] == 0f && list[0] == 0f) 0f else
                (list[0] - list[1]) / list[1] * 100
        }
        // These x positions follow the reversed labels: x=0 is element 2's date and carries its
        // change against element 3.
        entries.add(Entry(0f, a))
        entries.add(Entry(1f, b))
        entries.add(Entry(2f, c))

        Log.d(TAG, "generateLineData: ---a" + a + "---b" + b + "---c" + c)
        val set = LineDataSet(entries, "Line DataSet")
        set.setColor(requireActivity().resources.getColor(R.color.c00dcc1))
        set.setLineWidth(
            DensityUtils.dp2px(
                requireActivity(),
                0.5f
            ).toFloat()
        )
        set.setCircleColor(requireActivity().resources.getColor(R.color.c00dcc1))
        set.setDrawCircles(false)
        set.setCircleRadius(
            DensityUtils.dp2px(
                requireActivity(),
                0.5f
            ).toFloat()
        )
        set.setFillColor(requireActivity().resources.getColor(R.color.c00dcc1))
        set.setMode(LineDataSet.Mode.LINEAR)
        set.setDrawValues(false)
        set.setValueTextSize(10f)
        // Plotted against the right axis, whose bounds come from the change-percent presenter
        // methods.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT)
        d.addDataSet(set)
        return d
    }

    private fun createBarData(): BarData {
        var list = arrayListOf<BarEntry>()
        // Makes size-1 bars, with x=i taking element size-2-i, so the last element gets no bar.
        // With four elements, x=0, 1, 2 take elements 2, 1, 0, in line with the labels.
        for (i in 0 until circleWatchDataList.size - 1) {
            list.add(
                BarEntry(
                    i.toFloat(),
                    circleWatchDataList[circleWatchDataList.size - 2 - i].totalSteamCount.toFloat()
                )
            )
        }
        val set = BarDataSet(list, "Bar 1")
        set.setColor(ContextCompat.getColor(requireActivity(), R.color.cf7b84f))
        set.setDrawValues(false)

        // Bars are read against the left axis, which calcMaxScale bounds.
        set.setAxisDependency(YAxis.AxisDependency.LEFT)

        val d = BarData(set)
        d.setValueFormatter(PercentValueFormatter())
        // 柱宽设为0.2f
        d.setBarWidth(0.2f)
        return d
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Can be called again with another date to reload both charts, though it leaves selectDate
     * unchanged. The presenter must already exist, or the !! throws.
     */
    fun loadData(date: String) {
        presenter!!.loadWatchData(date)
        presenter!!.loadSteamData(date)
    }

    /**
     * Supplies the presenter instance. The rest of the class dereferences presenter with !! and
     * assumes it has been set.
     */
    override fun createPresenter(context: Context): SteamPresenter {
        return SteamPresenter(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
