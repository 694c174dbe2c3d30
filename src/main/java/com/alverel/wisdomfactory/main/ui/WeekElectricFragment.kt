/*
 * Shows a week of electricity use for six building categories in three charts: a per-day line
 * chart, a pie chart of each category's share, and a combined bar-and-line chart of period totals
 * with growth percentages. Six clickable tabs flip boolean flags held on the host
 * MonthElectricActivity, so the selection lives in the activity and is read back on every redraw.
 * setSelectDate hands the date to the presenter's two loaders. Lists passed to showWatchData and
 * showCircleWatchData are cached in this fragment and drawn. A tab click only flips a flag and
 * redraws all three charts from the cached lists, without loading again. Totals, axis limits and
 * line data sets come from presenter helpers that take a cached list plus the six flags in one
 * fixed order.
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
import com.alverel.wisdomfactory.framework.widget.chart.formatter.PercentValueFormatter
import com.alverel.wisdomfactory.framework.widget.chart.formatter.ValueFormatter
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
import com.alverel.wisdomfactory.main.ui.ElectricityChartPresenter as ElectricWeekPresenter
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import skin.support.content.res.SkinCompatResources
import java.text.DecimalFormat

/**
 * The host activity must be MonthElectricActivity, because every read of a building flag casts
 * activity to it; any other host throws ClassCastException at the first load in initData.
 */
class WeekElectricFragment : AbsMvpFragment<ElectricWeekPresenter>(), WeekElectricView {

    /**
     * Holds the date read from the arguments; it is only used to start the first load.
     */
    private var selectDate: String? = null
    private lateinit var electricLineChart: LineChart
    private lateinit var pieChart: PieChartView
    private lateinit var combinedChart: CombinedChart
    private lateinit var tvWorkShop: TextView
    private lateinit var tvRb: TextView
    private lateinit var tvCenter: TextView
    private lateinit var tvPower: TextView
    private lateinit var tvRaw: TextView
    private lateinit var tvLogsi: TextView

    /**
     * Cached copies of the last delivered lists. They are cleared and refilled on each delivery,
     * so tab clicks can redraw the charts without reloading.
     */
    private var watchDataList: ArrayList<WatchDataBean> = ArrayList()
    private var circleDataList: ArrayList<CircleWatchDataBean> = ArrayList()

    /**
     * Drops the fraction with toInt, so 12.8 shows as "12" and -0.5 as "0". Used for the line
     * chart's y axis labels, which start at 0.
     */
    private class NonNegativeInt : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            return value.toInt().toString()
        }
    }

    /**
     * Formats with at most one decimal and appends a percent sign: 12.34 gives "12.3%" and 5.0
     * gives "5%". Used on the combined chart's right axis, which carries the growth line.
     */
    private class PercentFormatter : ValueFormatter() {
        val format: DecimalFormat = DecimalFormat("#.#")
        override fun getFormattedValue(value: Float): String {
            return (format.format(value.toDouble()) + "%")
        }
    }

    /**
     * Looks up the label at the truncated position. The axis range must stay within the label
     * indices: the line chart's range of 0..6 with seven labels gives each whole position one
     * label.
     */
    private class ListAxisFormatter(private val labels: ArrayList<String>) : ValueFormatter() {

        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            return labels[value.toInt()]
        }

    }

    companion object {
        /**
         * Stores the date under the key that initData reads back. A fragment built without this
         * factory has no arguments, so initData fails on requireArguments.
         */
        fun newInstance(nowDateStringWithLine: String): WeekElectricFragment {
            val fragment = WeekElectricFragment()
            val bundle = Bundle()
            bundle.putString("INTENT_EXTRA_KEY_SELECT_DATE", nowDateStringWithLine)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * All six tabs send their clicks to onClick, which tells them apart by view id.
     */
    override fun initViews() {
        electricLineChart = contentView.findViewById(R.id.mLineChar_electric)
        pieChart = contentView.findViewById(R.id.mPie_electric)
        combinedChart = contentView.findViewById(R.id.mCombine_electric)

        tvWorkShop = contentView.findViewById(R.id.tv_building_workshop)
        tvRb = contentView.findViewById(R.id.tv_building_rb)
        tvCenter = contentView.findViewById(R.id.tv_building_center)
        tvPower = contentView.findViewById(R.id.tv_building_power)
        tvRaw = contentView.findViewById(R.id.tv_building_raw)
        tvLogsi = contentView.findViewById(R.id.tv_building_logis)

        tvWorkShop.setOnClickListener(this)
        tvRb.setOnClickListener(this)
        tvCenter.setOnClickListener(this)
        tvPower.setOnClickListener(this)
        tvRaw.setOnClickListener(this)
        tvLogsi.setOnClickListener(this)

    }

    override fun initListeners() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_week_eye_electric
    }

    /**
     * Starts the first load. The !! requires newInstance to have stored a non-null date under this
     * key.
     */
    override fun initData() {
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        setSelectDate(selectDate!!)

    }

    override fun createPresenter(context: Context): ElectricWeekPresenter {
        return ElectricWeekPresenter(context)
    }

    /**
     * Styles a tab as on or off. The colour and stroke drawable come through SkinCompatResources,
     * so they follow the active skin rather than fixed resources.
     */
    private fun setTabSelected(view: TextView, isSelected: Boolean) {
        if (isSelected) {
            view.setTextColor(
                    SkinCompatResources.getColor(
                            requireActivity(),
                            R.color.c508bf4
                    )
            )
            view.background = SkinCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.shape_stroke_c508bf4_2
            )
        } else {
            view.setTextColor(
                    SkinCompatResources.getColor(
                            requireActivity(),
                            R.color.cd8d8d8
                    )
            )
            view.background = SkinCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.shape_stroke_cd8d8d8_2
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * A null list throws on the !!. The cached list is replaced before redrawing, because both
     * updateLineChart and updatePieChart read watchDataList rather than the argument. The combined
     * chart is not touched here.
     */
    override fun showWatchData(dataList: ArrayList<WatchDataBean>?) {
        watchDataList.clear()
        watchDataList.addAll(dataList!!)
        updateLineChart()
        updatePieChart()
    }

    private fun updateLineChart() {
        // When the presenter's total for the selected categories is exactly 0, the placeholder
        // shows and the chart becomes INVISIBLE, so it keeps its layout space. In both cases the
        // chart is still configured and filled below.
        val maxData = presenter!!.sumSelectedTotal(
                watchDataList,
                (activity as MonthElectricActivity).centerSelect,
                (activity as MonthElectricActivity).logsicSelect,
                (activity as MonthElectricActivity).powerSelect,
                (activity as MonthElectricActivity).rBSelect,
                (activity as MonthElectricActivity).rawSelect,
                (activity as MonthElectricActivity).workShopSelect
        )
        if (maxData == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1)
                .visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry)
                .visibility = View.GONE
            // The empty state also hides the tv_building_logis tab, and the non-empty branch shows
            // it again.
            contentView.findViewById<TextView>(R.id.tv_building_logis)
                .visibility = View.GONE

            contentView.findViewById<LineChart>(R.id.mLineChar_electric).visibility =
                    View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1)
                .visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry)
                .visibility = View.VISIBLE

            contentView.findViewById<TextView>(R.id.tv_building_logis)
                .visibility = View.VISIBLE

            contentView.findViewById<LineChart>(R.id.mLineChar_electric)
                .visibility = View.VISIBLE

        }
        // Colours are read on each call. colors, colorsFill and names are parallel lists, so
        // position i of each describes the same series handed to buildLineDataSets.
        val red = resources.getColor(R.color.ce30226)
        val orange = resources.getColor(R.color.cea6301)
        val warning = resources.getColor(R.color.ce8a900)
        val blue = resources.getColor(R.color.c00dcc1)
        val green = resources.getColor(R.color.cbcdf00)
        val bule1 = resources.getColor(R.color.c015aeb)

        val red2 = resources.getColor(R.color.cffedf0)
        val orange2 = resources.getColor(R.color.cfff0e5)
        val warning2 = resources.getColor(R.color.cfff8e4)
        val blue2 = resources.getColor(R.color.cebfffd)
        val green2 = resources.getColor(R.color.cfcffeb)
        val bule2 = resources.getColor(R.color.cf0f5ff)

        val colors = arrayListOf(red, orange, warning, blue, green, bule1)
        val colorsFill = arrayListOf(red2, orange2, warning2, blue2, green2, bule2)
        val names = arrayListOf(
                "生产车间",
                "研发楼",
                "中央仓库",
                "动力楼",
                "原辅料库",
                "后勤楼"
        )

        // Seven day labels for x positions 0..6, which the axis limits and a granularity of 1
        // below fix in place.
        val dateList = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
        electricLineChart.setDrawGridBackground(false)
        val description = electricLineChart.description
        description.isEnabled = false
        electricLineChart.setDrawBorders(false)
        electricLineChart.axisLeft.isEnabled = true
        electricLineChart.axisRight.setDrawAxisLine(false)
        electricLineChart.axisRight.setDrawGridLines(false)
        electricLineChart.xAxis.setDrawAxisLine(false)
        electricLineChart.xAxis.setDrawGridLines(false)
        val standardValue = LimitLine(10f, "标记")
        standardValue.lineWidth = 4f
        standardValue.enableDashedLine(10f, 10f, 0f)
        standardValue.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        standardValue.textSize = 10f
        val xAxis = electricLineChart.xAxis
        xAxis.isEnabled = true
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setLabelCount(7, false)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.labelRotationAngle = 0f
        xAxis.textSize = 10f
        xAxis.textColor = SkinCompatResources.getColor(requireActivity(), R.color.text_main_color)
        xAxis.granularity = 1f
        xAxis.axisMaximum = 6f
        xAxis.axisMinimum = 0f

        xAxis.valueFormatter = ListAxisFormatter(dateList)
        val rightAxis = electricLineChart.axisRight
        rightAxis.isEnabled = false
        val yAxis = electricLineChart.axisLeft
        yAxis.enableAxisLineDashedLine(
                DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
                DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
                0f
        )
        yAxis.enableGridDashedLine(
                DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
                DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
                0f
        )
        yAxis.setDrawGridLines(true)
        // Limit lines are cleared on every redraw, so repeated redraws never stack them on the y
        // axis.
        yAxis.removeAllLimitLines()

        yAxis.textColor = SkinCompatResources.getColor(requireActivity(), R.color.text_main_color)
        yAxis.textSize = 10f
        // The top of the y axis comes from the presenter for the current flags. The bottom is
        // fixed at 0 and four labels are forced evenly between them, so a maximum of 300 gives
        // labels at 0, 100, 200 and 300.
        yAxis.axisMaximum =
                presenter!!.getMaxTotalValue(
                        watchDataList,
                        (activity as MonthElectricActivity).centerSelect,
                        (activity as MonthElectricActivity).logsicSelect,
                        (activity as MonthElectricActivity).powerSelect,
                        (activity as MonthElectricActivity).rBSelect,
                        (activity as MonthElectricActivity).rawSelect,
                        (activity as MonthElectricActivity).workShopSelect
                )
        yAxis.axisMinimum = 0f
        yAxis.setLabelCount(4, true)
        yAxis.setDrawLabels(true)
        yAxis.setDrawZeroLine(false)
        yAxis.xOffset = DensityUtils.dp2px(requireActivity(), 5f).toFloat()
        yAxis.valueFormatter = NonNegativeInt()

        // Touch, drag and zoom are all off, so the chart is a static picture that only changes
        // when it is redrawn.
        electricLineChart.setTouchEnabled(false)
        electricLineChart.setDragEnabled(false)
        electricLineChart.setScaleEnabled(false)
        electricLineChart.setPinchZoom(false)

        val legend = electricLineChart.legend
        legend.isEnabled = false
        legend.setDrawInside(false)
        // The presenter builds the line data sets from the cached list, the parallel name and
        // colour lists, and the flags. The flags are passed in the same order as in every other
        // presenter call here.
        val lineDataSets = presenter!!.buildLineDataSets(
                watchDataList, names, colors, colorsFill,
                (activity as MonthElectricActivity).centerSelect,
                (activity as MonthElectricActivity).logsicSelect,
                (activity as MonthElectricActivity).powerSelect,
                (activity as MonthElectricActivity).rBSelect,
                (activity as MonthElectricActivity).rawSelect,
                (activity as MonthElectricActivity).workShopSelect
        )
        // Setting new data replaces the previous data sets, and invalidate then forces the chart
        // to redraw.
        val data = LineData(lineDataSets)
        electricLineChart.data = data
        electricLineChart.invalidate()
    }

    private fun updatePieChart() {
        // The same total as the line chart. It also serves as the divisor for every percentage
        // shown in the pie labels.
        val maxData = presenter!!.sumSelectedTotal(
                watchDataList,
                (activity as MonthElectricActivity).centerSelect,
                (activity as MonthElectricActivity).logsicSelect,
                (activity as MonthElectricActivity).powerSelect,
                (activity as MonthElectricActivity).rBSelect,
                (activity as MonthElectricActivity).rawSelect,
                (activity as MonthElectricActivity).workShopSelect
        )
        // Uses its own placeholder, ll_empty_data2, and leaves the pie INVISIBLE so it keeps its
        // space.
        if (maxData == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data2).visibility = View.VISIBLE
            contentView.findViewById<PieChartView>(R.id.mPie_electric).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data2).visibility = View.GONE
            contentView.findViewById<PieChartView>(R.id.mPie_electric).visibility = View.VISIBLE
        }
        val red = resources.getColor(R.color.ce30226)
        val orange = resources.getColor(R.color.cea6301)
        val warning = resources.getColor(R.color.ce8a900)
        val blue = resources.getColor(R.color.c00dcc1)
        val green = resources.getColor(R.color.cbcdf00)
        val bule1 = resources.getColor(R.color.c015aeb)
        val colors = arrayListOf(red, orange, warning, blue, green, bule1)

        val pieParts = ArrayList<PieChartView.PiePart>()
        // Each set flag adds one slice, in a fixed order and with its own colour index. The
        // label's percent is the slice over the total with one decimal, so 30 out of 120 gives
        // 25.0. The slice size is truncated to Int, so 30.9 counts as 30.
        if ((activity as MonthElectricActivity).centerSelect) {
            val centerData = presenter!!.sumWorkshopData(watchDataList)
            val format = String.format("%.1f", centerData * 100 / maxData)
            pieParts.add(
                    PieChartView.PiePart(
                            "生产车间" + format + "%",
                            centerData.toInt(),
                            colors[0]
                    )
            )
        }
        // Each block pairs one flag with one presenter sum and one label; here logsicSelect goes
        // with sumRdBuildingData. These pairs must stay in step with the tab that onClick toggles
        // for the same flag.
        if ((activity as MonthElectricActivity).logsicSelect) {
            val logisticsData = presenter!!.sumRdBuildingData(watchDataList)
            val format = String.format("%.1f", logisticsData * 100 / maxData)
            pieParts.add(
                    PieChartView.PiePart(
                            "研发楼" + format + "%",
                            logisticsData.toInt(),
                            colors[1]
                    )
            )
        }
        // powerSelect pairs with sumCentralWarehouseData and the third colour.
        if ((activity as MonthElectricActivity).powerSelect) {
            val powerData = presenter!!.sumCentralWarehouseData(watchDataList)
            val format = String.format("%.1f", powerData * 100 / maxData)
            pieParts.add(
                    PieChartView.PiePart(
                            "中央仓库" + format + "%",
                            powerData.toInt(),
                            colors[2]
                    )
            )
        }
        // rBSelect pairs with sumPowerHouseData and the fourth colour.
        if ((activity as MonthElectricActivity).rBSelect) {
            val rdData = presenter!!.sumPowerHouseData(watchDataList)
            val format = String.format("%.1f", rdData * 100 / maxData)
            pieParts.add(
                    PieChartView.PiePart(
                            "动力楼" + format + "%",
                            rdData.toInt(),
                            colors[3]
                    )
            )
        }
        // rawSelect pairs with sumRawMaterialsHouseData and the fifth colour.
        if ((activity as MonthElectricActivity).rawSelect) {
            val rawData = presenter!!.sumRawMaterialsHouseData(watchDataList)
            val format = String.format("%.1f", rawData * 100 / maxData)
            pieParts.add(
                    PieChartView.PiePart(
                            "原辅料库" + format + "%",
                            rawData.toInt(),
                            colors[4]
                    )
            )
        }
        // workShopSelect pairs with sumLogisticsBuildingData and the sixth colour.
        if ((activity as MonthElectricActivity).workShopSelect) {
            val logData = presenter!!.sumLogisticsBuildingData(watchDataList)
            val format = String.format("%.1f", logData * 100 / maxData)
            pieParts.add(
                    PieChartView.PiePart(
                            "后勤楼" + format + "%",
                            logData.toInt(),
                            colors[5]
                    )
            )
        }
        // Replaces all slices at once. When no flag is set, the list is empty.
        pieChart.setPartsData(pieParts)
    }

    /**
     * Index 0 holds the current week. The four text rows list indices 3 down to 0, with the first
     * row marked by "*". A list of fewer than four entries leaves them as they were. The chart
     * update before them reads index 4 only when the list holds five.
     */
    override fun showCircleWatchData(dataList: ArrayList<CircleWatchDataBean>?) {
        // The cache is refilled before the chart update, because updateCombinedChart reads
        // circleDataList and not the argument.
        circleDataList.clear()
        circleDataList.addAll(dataList!!)
        updateCombinedChart()
        if (dataList.size < 4) return
        // The current-week line separates date and description with a space, while the four
        // history rows use a colon.
        contentView.findViewById<TextView>(R.id.tv_week_current)
                .setText(dataList[0].date + " " + dataList[0].weekDescription)
        contentView.findViewById<TextView>(R.id.tv_week_one)
                .setText("*" + dataList[3].date + ": " + dataList[3].weekDescription)
        contentView.findViewById<TextView>(R.id.tv_week_two)
                .setText(dataList[2].date + ": " + dataList[2].weekDescription)
        contentView.findViewById<TextView>(R.id.tv_week_three)
                .setText(dataList[1].date + ": " + dataList[1].weekDescription)
        contentView.findViewById<TextView>(R.id.tv_week_four)
                .setText(dataList[0].date + ": " + dataList[0].weekDescription)
    }

    /**
     * A list with fewer than five entries leaves the chart as it was, because createLineData reads
     * indices 0..4.
     */
    private fun updateCombinedChart() {
        if (circleDataList.size < 5) {
            return
        }
        // Total over the selected categories across the cached periods. A result of 0 shows the
        // placeholder and hides the chart, but the chart is still filled below.
        val maxData = presenter!!.sumSelectedCombinedTotal(
                circleDataList,
                (activity as MonthElectricActivity).centerSelect,
                (activity as MonthElectricActivity).logsicSelect,
                (activity as MonthElectricActivity).powerSelect,
                (activity as MonthElectricActivity).rBSelect,
                (activity as MonthElectricActivity).rawSelect,
                (activity as MonthElectricActivity).workShopSelect
        )
        if (maxData == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3)
                .visibility = View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_electric)
                .visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3)
                .visibility = View.GONE
            contentView.findViewById<CombinedChart>(R.id.mCombine_electric)
                .visibility = View.VISIBLE
        }
        // Labels run from oldest to newest: x 0 is index 3 and x 3 is index 0, the current week.
        // Index 4 gets no label; it only serves as the baseline for the first growth value.
        val dateList = arrayListOf<String>(
                circleDataList[3].date!!,
                circleDataList[2].date!!,
                circleDataList[1].date!!,
                circleDataList[0].date!!
        )

        val description = combinedChart.description
        description.isEnabled = false
        combinedChart.setBackgroundColor(Color.WHITE)
        combinedChart.setDrawGridBackground(false)
        combinedChart.setDrawBarShadow(false)
        combinedChart.isHighlightFullBarEnabled = false
        combinedChart.isClickable = false
        combinedChart.isHighlightFullBarEnabled = false
        combinedChart.isHighlightPerTapEnabled = false
        combinedChart.isDoubleTapToZoomEnabled = false
        // With the chart disabled and highlighting off, taps and drags have no effect.
        combinedChart.isEnabled = false
        combinedChart.isHighlightPerDragEnabled = false
        // Bars are drawn first, so the growth line sits on top of them.
        combinedChart.drawOrder = arrayOf(
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        )
        val l = combinedChart.legend
        l.isWordWrapEnabled = true
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.isEnabled = false
        // The right axis carries the growth line. Its range spans the presenter's minimum and
        // maximum growth percent, with four labels formatted by PercentFormatter.
        val rightAxis = combinedChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.enableAxisLineDashedLine(
                DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
                DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
                0f
        )
        rightAxis.axisMinimum =
                presenter!!.getMinGrowthPercent(
                        circleDataList,
                        (activity as MonthElectricActivity).centerSelect,
                        (activity as MonthElectricActivity).logsicSelect,
                        (activity as MonthElectricActivity).powerSelect,
                        (activity as MonthElectricActivity).rBSelect,
                        (activity as MonthElectricActivity).rawSelect,
                        (activity as MonthElectricActivity).workShopSelect
                )
        rightAxis.axisMaximum =
                presenter!!.getMaxGrowthPercent(
                        circleDataList,
                        (activity as MonthElectricActivity).centerSelect,
                        (activity as MonthElectricActivity).logsicSelect,
                        (activity as MonthElectricActivity).powerSelect,
                        (activity as MonthElectricActivity).rBSelect,
                        (activity as MonthElectricActivity).rawSelect,
                        (activity as MonthElectricActivity).workShopSelect
                )
        rightAxis.setLabelCount(4, true)
        rightAxis.valueFormatter = PercentFormatter()
        // The left axis carries the bars and runs from 0 to getMaxAxisValue for the current flags.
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
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum =
                presenter!!.getMaxAxisValue(
                        circleDataList,
                        (activity as MonthElectricActivity).centerSelect,
                        (activity as MonthElectricActivity).logsicSelect,
                        (activity as MonthElectricActivity).powerSelect,
                        (activity as MonthElectricActivity).rBSelect,
                        (activity as MonthElectricActivity).rawSelect,
                        (activity as MonthElectricActivity).workShopSelect
                )
        leftAxis.setLabelCount(4, true)
        val xAxis = combinedChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.axisLineColor = resources.getColor(R.color.transparent)
        xAxis.axisLineWidth = 0f
        xAxis.labelCount = 4
        xAxis.granularity = 1f
        // Looks up the label at the truncated position. This is only valid for 0..3, the only
        // whole positions inside the axis range set below.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                Log.d(TAG, "updateCombinedData: ----$value")
                return dateList[value.toInt()]
            }
        }
        // A half-unit margin on each side keeps the bars at 0 and 3, each 0.2 wide, fully inside
        // the plot.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum = 3.5f
        xAxis.setDrawGridLines(false)
        // Line and bar data share x positions 0..3; setData is called once for each kind of data.
        val data = CombinedData()
        data.setData(createLineData())
        data.setData(createBarData())
        combinedChart.data = data

        combinedChart.invalidate()
    }

    private fun createLineData(): LineData {
        val d = LineData()
        val entries = ArrayList<Entry>()
        val useCounts: ArrayList<Float> = ArrayList()
        // useCounts[i] is the sum of the selected categories for period i, using the same
        // flag-to-field pairs as the pie chart. Five periods are read, so at least five entries
        // must be cached.
        for (i in 0..4) {
            var item = 0.0f
            if ((activity as MonthElectricActivity).centerSelect) {
                item += circleDataList[i].totalWorkshopData.toFloat()
            }
            if ((activity as MonthElectricActivity).logsicSelect) {
                item += circleDataList[i].totalRdBuildingData.toFloat()
            }
            if ((activity as MonthElectricActivity).powerSelect) {
                item += circleDataList[i].totalCentralWarehouseData.toFloat()
            }
            if ((activity as MonthElectricActivity).rBSelect) {
                item += circleDataList[i].totalPowerHouseData.toFloat()
            }
            if ((activity as MonthElectricActivity).rawSelect) {
                item += circleDataList[i].totalRawMaterialsHouseData.toFloat()
            }
            if ((activity as MonthElectricActivity).workShopSelect) {
                item += circleDataList[i].totalLogisticsBuildingData.toFloat()
            }
            useCounts.add(item)
        }
        // a is the percent change from period 4 to period 3: 110 after 100 gives (110 - 100) / 100
        // * 100 = 10. When the older value is 0, the newer value becomes the divisor, so any
        // nonzero newer value gives 100. When both are 0, the result is 0.
        val a = if (useCounts[4] == 0f && useCounts[3] != 0f) {
            (useCounts[3] - useCounts[4]) / useCounts[3] * 100
        } else if (useCounts[4] == 0f && useCounts[3] == 0f) {
            0f
        } else {
            (useCounts[3] - useCounts[4]) / useCounts[4] * 100
        }
        // b, c and e apply the same rule to periods 2 against 3, 1 against 2 and 0 against 1, so e
        // compares the current week with the one before it.
        val b = if (useCounts[3] == 0f && useCounts[2] != 0f) {
            (useCounts[2] - useCounts[3]) / useCounts[2] * 100
        } else if (useCounts[3] == 0f && useCounts[2] == 0f) {
            0f
        } else {
            (useCounts[2] - useCounts[3]) / useCounts[3] * 100
        }
        val c = if (useCounts[2] == 0f && useCounts[1] != 0f) {
            (useCounts[1] - useCounts[2]) / useCounts[1] * 100
        } else if (useCounts[2] == 0f && useCounts[1] == 0f) {
            0f
        } else {
            (useCounts[1] - useCounts[2]) / useCounts[2] * 100
        }
        val e = if (useCounts[1] == 0f && useCounts[0] != 0f) {
            (useCounts[0] - useCounts[1]) / useCounts[0] * 100
        } else if (useCounts[1] == 0f && useCounts[0] == 0f) {
            0f
        } else {
            (useCounts[0] - useCounts[1]) / useCounts[1] * 100
        }
        // Growth values are truncated toward zero, so 12.7 plots as 12 and -3.9 as -3. Positions
        // 0..3 line up with the bars and the date labels.
        entries.add(Entry(0f, a.toInt().toFloat()))
        entries.add(Entry(1f, b.toInt().toFloat()))
        entries.add(Entry(2f, c.toInt().toFloat()))
        entries.add(Entry(3f, e.toInt().toFloat()))
        Log.d(TAG, "generateLineData: ---a$a---b$b---c$c")
        val set = LineDataSet(entries, "Line DataSet")

        set.color = resources.getColor(R.color.c00dcc1)
        // Line width and circle radius are converted from dp, so they keep the same physical size
        // on any screen density.
        set.lineWidth = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
        set.setCircleColor(resources.getColor(R.color.c00dcc1))
        set.setDrawCircleHole(false)
        set.circleRadius = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
        set.fillColor = resources.getColor(R.color.c00dcc1)
        set.mode = LineDataSet.Mode.LINEAR
        set.setDrawValues(false)
        set.valueTextSize = 10f
        // Bound to the right axis so the line uses the percent scale, not the usage scale of the
        // bars.
        set.axisDependency = YAxis.AxisDependency.RIGHT
        d.addDataSet(set)

        return d
    }

    private fun createBarData(): BarData {
        val entries = ArrayList<BarEntry>()

        // Produces size - 1 bars, reading the list backwards from index size - 2. With five
        // entries, x 0 holds index 3 and x 3 holds index 0, which matches the date labels. The
        // last index is never drawn as a bar.
        for (index in 0 until circleDataList.size - 1) {
            var item = 0.0f
            if ((activity as MonthElectricActivity).centerSelect) {
                item += circleDataList[circleDataList.size - 2 - index].totalWorkshopData.toFloat()
            }
            if ((activity as MonthElectricActivity).logsicSelect) {
                item += circleDataList[circleDataList.size - 2 - index].totalRdBuildingData.toFloat()
            }
            if ((activity as MonthElectricActivity).powerSelect) {
                item += circleDataList[circleDataList.size - 2 - index].totalCentralWarehouseData.toFloat()
            }
            if ((activity as MonthElectricActivity).rBSelect) {
                item += circleDataList[circleDataList.size - 2 - index].totalPowerHouseData.toFloat()
            }
            if ((activity as MonthElectricActivity).rawSelect) {
                item += circleDataList[circleDataList.size - 2 - index].totalRawMaterialsHouseData.toFloat()
            }
            if ((activity as MonthElectricActivity).workShopSelect) {
                item += circleDataList[circleDataList.size - 2 - index].totalLogisticsBuildingData.toFloat()
            }
            entries.add(
                    BarEntry(
                            (index).toFloat(),
                            item
                    )
            )
        }

        val set1 = BarDataSet(entries, "Bar 1")
        set1.color = ContextCompat.getColor(requireActivity(), R.color.cf7b84f)
        set1.setDrawValues(false)
        // Bars use the left axis, whose range comes from getMaxAxisValue.
        set1.axisDependency = YAxis.AxisDependency.LEFT
        val d = BarData(set1)
        d.setValueFormatter(PercentValueFormatter())
        // Bar width is in x units; with positions one unit apart, this leaves wide gaps between
        // bars.
        d.barWidth = 0.2f

        return d
    }

    fun setSelectDate(dateToDateYMWithLine: String) {
        // Loading is handed to the presenter, and nothing is drawn here. The tabs are restyled at
        // once from the activity's flags, so they match a selection kept from earlier. The pairs
        // are tvWorkShop with centerSelect, tvRb with logsicSelect, tvCenter with powerSelect,
        // tvPower with rBSelect, tvRaw with rawSelect and tvLogsi with workShopSelect.
        presenter!!.loadWatchData(dateToDateYMWithLine)
        presenter!!.loadCircleData(dateToDateYMWithLine)
        setTabSelected(tvWorkShop, (activity as MonthElectricActivity).centerSelect)
        setTabSelected(tvRb, (activity as MonthElectricActivity).logsicSelect)
        setTabSelected(tvCenter, (activity as MonthElectricActivity).powerSelect)
        setTabSelected(tvPower, (activity as MonthElectricActivity).rBSelect)
        setTabSelected(tvRaw, (activity as MonthElectricActivity).rawSelect)
        setTabSelected(tvLogsi, (activity as MonthElectricActivity).workShopSelect)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each branch flips one activity flag, restyles its tab and redraws all three charts from the
     * cached lists without loading again. The combined chart keeps its old picture when fewer than
     * five periods are cached.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.tv_building_workshop) {
            (activity as MonthElectricActivity).centerSelect = !(activity as MonthElectricActivity).centerSelect
            setTabSelected(tvWorkShop, (activity as MonthElectricActivity).centerSelect)
            updateLineChart()
            updatePieChart()
            updateCombinedChart()
        } else if (id == R.id.tv_building_rb) {
            (activity as MonthElectricActivity).logsicSelect = !(activity as MonthElectricActivity).logsicSelect
            setTabSelected(tvRb, (activity as MonthElectricActivity).logsicSelect)
            updateLineChart()
            updatePieChart()
            updateCombinedChart()
        } else if (id == R.id.tv_building_center) {
            (activity as MonthElectricActivity).powerSelect = !(activity as MonthElectricActivity).powerSelect
            setTabSelected(tvCenter, (activity as MonthElectricActivity).powerSelect)
            updateLineChart()
            updatePieChart()
            updateCombinedChart()
        } else if (id == R.id.tv_building_power) {
            (activity as MonthElectricActivity).rBSelect = !(activity as MonthElectricActivity).rBSelect
            setTabSelected(tvPower, (activity as MonthElectricActivity).rBSelect)
            updateLineChart()
            updatePieChart()
            updateCombinedChart()
        } else if (id == R.id.tv_building_raw) {
            (activity as MonthElectricActivity).rawSelect = !(activity as MonthElectricActivity).rawSelect
            setTabSelected(tvRaw, (activity as MonthElectricActivity).rawSelect)
            updateLineChart()
            updatePieChart()
            updateCombinedChart()
        } else if (id == R.id.tv_building_logis) {
            (activity as MonthElectricActivity).workShopSelect = !(activity as MonthElectricActivity).workShopSelect
            setTabSelected(tvLogsi, (activity as MonthElectricActivity).workShopSelect)
            updateLineChart()
            updatePieChart()
            updateCombinedChart()
        }
    }
}
