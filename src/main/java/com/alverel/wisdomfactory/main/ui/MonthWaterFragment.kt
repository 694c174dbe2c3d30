/*
 * Shows a month of water usage for seven buildings in three charts: a line chart and a pie chart
 * built from a list of WatchDataBean, and a bar-plus-line combined chart built from a list of
 * CircleWatchDataBean. updateSelectDate asks WaterUsagePresenter to load both lists for a date,
 * and showWatchData and showCircleWatchData keep copies of them and redraw the charts that depend
 * on them. Which buildings count is held in the hosting MonthWaterActivity as seven checked flags,
 * so the fragment must be hosted by that activity. Tapping a building tab flips its flag, restyles
 * the tab and redraws all three charts from the stored lists without loading again. Each presenter
 * call that takes the flags gets them in the same order: workshop, rb, center, power, raw,
 * logistics, garden.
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
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter as IAxisValueFormatter
import com.alverel.wisdomfactory.framework.widget.chart.formatter.LargeValueFormatter
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import skin.support.content.res.SkinCompatResources

/**
 * Keeps no building selection of its own. Every read of a flag goes through the activity, so the
 * tabs, the charts and the activity stay in step across redraws.
 */
class MonthWaterFragment : AbsMvpFragment<WaterUsagePresenter>(), CircleWatchDataView{
    /**
     * Date passed in through newInstance. It is read once in initData and forwarded to
     * updateSelectDate. Later calls to updateSelectDate do not store their date here.
     */
    private var selectDate: String? = null
    /**
     * Last list given to showWatchData, kept so the line and pie charts can be rebuilt when a tab
     * toggles. It starts empty.
     */
    private var watchDataList: ArrayList<WatchDataBean> = ArrayList()
    /**
     * Last list given to showCircleWatchData. The combined chart reads it by index, needs at least
     * five entries and lays entries 3 down to 0 along x positions 0 to 3.
     */
    private var circleDataList: ArrayList<CircleWatchDataBean> = ArrayList()
    private lateinit var electricLineChart: LineChart
    private lateinit var pieChart: PieChartView
    private lateinit var combinedChart: CombinedChart
    /**
     * Seven building tabs, bound in initViews. Each one maps to one activity flag and one branch
     * of onClick.
     */
    private lateinit var tvWorkShop: TextView
    private lateinit var tvRb: TextView
    private lateinit var tvCenter: TextView
    private lateinit var tvPower: TextView
    private lateinit var tvRaw: TextView
    private lateinit var tvLogsi: TextView
    private lateinit var tvGarden: TextView

    companion object{
        /**
         * Puts the date under the same key that initData reads back. A fragment created without
         * this factory has no arguments, and requireArguments in initData then throws.
         */
        fun newInstance(nowDateStringWithLine: String): MonthWaterFragment {
            var fragment = MonthWaterFragment()
            var bundle = Bundle()
            bundle.putString("INTENT_EXTRA_KEY_SELECT_DATE", nowDateStringWithLine)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The layout must hold every view id looked up in this class, including the three empty-data
     * panels and the week labels.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_week_eye_water
    }

    /**
     * Binds the charts and tabs, then paints each tab from the activity's current flags. The views
     * are lateinit, so they must be bound here before updateSelectDate or setTabStyle reads them,
     * or those calls throw.
     */
    override fun initViews() {
        electricLineChart = contentView.findViewById(R.id.mLineChar_water)
        pieChart = contentView.findViewById(R.id.mPie_water)
        combinedChart = contentView.findViewById(R.id.mCombine_water)
        tvWorkShop = contentView.findViewById(R.id.tv_building_workshop)
        tvRb = contentView.findViewById(R.id.tv_building_rb)
        tvCenter = contentView.findViewById(R.id.tv_building_center)
        tvPower = contentView.findViewById(R.id.tv_building_power)
        tvRaw = contentView.findViewById(R.id.tv_building_raw)
        tvLogsi = contentView.findViewById(R.id.tv_building_logis)
        tvGarden = contentView.findViewById(R.id.tv_building_garden)
        // The fragment itself handles the taps, and onClick tells the tabs apart by view id.
        tvWorkShop.setOnClickListener(this)
        tvRb.setOnClickListener(this)
        tvCenter.setOnClickListener(this)
        tvPower.setOnClickListener(this)
        tvRaw.setOnClickListener(this)
        tvLogsi.setOnClickListener(this)
        tvGarden.setOnClickListener(this)
        // Casting activity means this fragment only works inside MonthWaterActivity. Any other
        // host throws a ClassCastException here and at every later cast.
        setTabStyle(tvWorkShop, (activity as MonthWaterActivity).isWorkshopChecked())
        setTabStyle(tvRb, (activity as MonthWaterActivity).isRbChecked())
        setTabStyle(tvCenter, (activity as MonthWaterActivity).isCenterChecked())
        setTabStyle(tvPower, (activity as MonthWaterActivity).isPowerChecked())
        setTabStyle(tvRaw, (activity as MonthWaterActivity).isRawChecked())
        setTabStyle(tvLogsi, (activity as MonthWaterActivity).isLogisticsChecked())
        setTabStyle(tvGarden, (activity as MonthWaterActivity).isGardenChecked())
    }

    override fun initListeners() {

    }

    override fun initData() {
        // The !! on the next line throws if the argument is missing, so newInstance is the
        // expected way to create this fragment.
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        updateSelectDate(selectDate!!)
    }

    /**
     * The presenter is used with !! everywhere in this class, so any chart method called before it
     * exists throws.
     */
    override fun createPresenter(context: Context): WaterUsagePresenter {
        return WaterUsagePresenter(context)
    }

    /**
     * Replaces the stored list instead of appending to it, so entries from an earlier date never
     * mix in. Only the line and pie charts read this list.
     */
    override fun showWatchData(list: ArrayList<WatchDataBean>?) {
        watchDataList.clear()
        watchDataList.addAll(list!!)
        updateLineChart()
        updatePieChart()
    }

    /**
     * The combined chart is redrawn before the size check below. It has its own five-entry
     * minimum, so with four entries the labels update but the chart keeps its last state.
     */
    override fun showCircleWatchData(list: ArrayList<CircleWatchDataBean>?) {
        circleDataList.clear()
        circleDataList.addAll(list!!)
        updateCombinedChart()
        if (list.size < 4) return
        // Needs at least four entries, or the labels stay as they were. The labels are filled from
        // index 3 down to 0, the same order as the combined chart's x positions, so tv_week_four
        // and tv_week_current both show entry 0.
        contentView.findViewById<TextView>(R.id.tv_week_current).text = "${list[0].date} ${list[0].weekDescription}"
        // Only tv_week_one carries a leading asterisk. The other week labels use the date:
        // description form, and tv_week_current has no colon.
        contentView.findViewById<TextView>(R.id.tv_week_one).text = "*${list[3].date}: ${list[3].weekDescription}"
        contentView.findViewById<TextView>(R.id.tv_week_two).text = "${list[2].date}: ${list[2].weekDescription}"
        contentView.findViewById<TextView>(R.id.tv_week_three).text = "${list[1].date}: ${list[1].weekDescription}"
        contentView.findViewById<TextView>(R.id.tv_week_four).text = "${list[0].date}: ${list[0].weekDescription}"

    }

    /**
     * 更新筛选日期的时候,更新图标
     * */
    fun updateSelectDate(dateToDateYMWithLine: String) {
        // Both loads use the same date string. The charts are redrawn in showWatchData and
        // showCircleWatchData, not in this method.
        presenter!!.loadWatchData(dateToDateYMWithLine)
        presenter!!.loadCircleWatchData(dateToDateYMWithLine)
        // Repaints the tabs from the activity's flags, so they match the state that the next chart
        // rebuild will read.
        setTabStyle(tvWorkShop, (activity as MonthWaterActivity).isWorkshopChecked())
        setTabStyle(tvRb, (activity as MonthWaterActivity).isRbChecked())
        setTabStyle(tvCenter, (activity as MonthWaterActivity).isCenterChecked())
        setTabStyle(tvPower, (activity as MonthWaterActivity).isPowerChecked())
        setTabStyle(tvRaw, (activity as MonthWaterActivity).isRawChecked())
        setTabStyle(tvLogsi, (activity as MonthWaterActivity).isLogisticsChecked())
        setTabStyle(tvGarden, (activity as MonthWaterActivity).isGardenChecked())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Rebuilds the line chart from watchDataList and the current flags. It shows an empty panel
     * when the selected total is zero, styles the axes, and asks the presenter for the data sets.
     * Every setting is applied again on each call, so the method can run any number of times, for
     * example after each tab toggle.
     */
    private fun updateLineChart() {
        // All seven flags are passed by position. Swapping two arguments would sum the wrong
        // buildings with no error.
        var total = presenter!!.sumSelectedData(
            watchDataList,
            (activity as MonthWaterActivity).isWorkshopChecked(),
            (activity as MonthWaterActivity).isRbChecked(),
            (activity as MonthWaterActivity).isCenterChecked(),
            (activity as MonthWaterActivity).isPowerChecked(),
            (activity as MonthWaterActivity).isRawChecked(),
            (activity as MonthWaterActivity).isLogisticsChecked(),
            (activity as MonthWaterActivity).isGardenChecked(),
        )
        // A total of exactly zero counts as no data: the empty panel shows and the chart and both
        // legend rows are hidden. INVISIBLE keeps the chart's space in the layout, while GONE
        // removes the legend rows.
        if (total == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry2).visibility = View.GONE
            contentView.findViewById<LineChart>(R.id.mLineChar_water).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry2).visibility = View.VISIBLE
            contentView.findViewById<LineChart>(R.id.mLineChar_water).visibility = View.VISIBLE
        }
        // Eight colors, passed with their light counterparts to buildLineDataSets. updatePieChart
        // repeats the same colors and uses the first seven, so a building has the same color in
        // both charts.
        val mColors = arrayListOf<Int>().apply {
            add(requireActivity().resources.getColor(R.color.ce30226))
            add(requireActivity().resources.getColor(R.color.cea6301))
            add(requireActivity().resources.getColor(R.color.ce8a900))
            add(requireActivity().resources.getColor(R.color.c00dcc1))
            add(requireActivity().resources.getColor(R.color.cbcdf00))
            add(requireActivity().resources.getColor(R.color.c015aeb))
            add(requireActivity().resources.getColor(R.color.c8f00dc))
            add(requireActivity().resources.getColor(R.color.c3b00dc))

        }
        // Pale counterparts of mColors, in the same order.
        val mLightColors = arrayListOf<Int>().apply {
            add(requireActivity().resources.getColor(R.color.cffedf0))
            add(requireActivity().resources.getColor(R.color.cfff0e5))
            add(requireActivity().resources.getColor(R.color.cfff8e4))
            add(requireActivity().resources.getColor(R.color.cebfffd))
            add(requireActivity().resources.getColor(R.color.cfcffeb))
            add(requireActivity().resources.getColor(R.color.cf0f5ff))
            add(requireActivity().resources.getColor(R.color.cf1ecff))
            add(requireActivity().resources.getColor(R.color.cf5e1ff))
        }

        // Building labels, in the same order as the seven flags and the first seven colors.
        // buildLineDataSets receives them together with the colors.
        val names = ArrayList<String>()
        names.add("生产车间")
        names.add("研发楼")
        names.add("中央仓库")
        names.add("动力楼")
        names.add("原辅料库")
        names.add("后勤楼")
        names.add("园林绿化")

        // One label for each x position from 0 to 6. The axis formatter below uses the axis value
        // as an index into this list, which is why the x range is fixed at 0 to 6.
        var weeks = arrayListOf<String>()
        weeks.add("周一")
        weeks.add("周二")
        weeks.add("周三")
        weeks.add("周四")
        weeks.add("周五")
        weeks.add("周六")
        weeks.add("周日")
        electricLineChart.setDrawGridBackground(false)
        electricLineChart.description.isEnabled = false
        electricLineChart.setDrawBorders(false)
        // leftAxis and leftAxis2 further down are the same axisLeft object. Its final state is the
        // enabled, styled one set on leftAxis2.
        var leftAxis = electricLineChart.axisLeft
        leftAxis.isEnabled = false
        electricLineChart.axisRight.setDrawAxisLine(false)
        electricLineChart.axisRight.setDrawGridLines(false)
        electricLineChart.xAxis.setDrawAxisLine(false)
        electricLineChart.xAxis.setDrawGridLines(false)
        var ll = LimitLine(10f, "标记")
        ll.lineWidth = 4f
        ll.enableDashedLine(10f,10f,0f)
        ll.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        ll.textSize = 10f

        //X轴设置显示位置在底部
        val xAxis = electricLineChart.xAxis
        xAxis.isEnabled = true
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Seven labels with force off. Each label is one step apart because granularity is 1.
        xAxis.setLabelCount(weeks.size, false)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.labelRotationAngle = 0f
        xAxis.textSize = 10f
        xAxis.textColor = SkinCompatResources.getColor(requireActivity(), R.color.text_main_color)
        xAxis.granularity = 1f
        xAxis.axisMaximum = 6f
        xAxis.axisMinimum = 0f
        // value.toInt() truncates. With the range fixed at 0 to 6 and a step of 1, each label
        // falls on a valid index of weeks.
        xAxis.setValueFormatter(IAxisValueFormatter { value, _ -> weeks[value.toInt()] })

        var rightAxis = electricLineChart.axisRight
        rightAxis.isEnabled = false

        var leftAxis2 = electricLineChart.axisLeft
        leftAxis2.isEnabled = true
        leftAxis2.setDrawAxisLine(false)
        leftAxis2.setDrawGridLines(true)
        // Dashed horizontal grid lines, with a 3dp dash and a 3dp gap converted to pixels.
        leftAxis2.enableGridDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(),3f).toFloat(),0f)
        leftAxis2.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis2.removeAllLimitLines()
        leftAxis2.textColor = SkinCompatResources.getColor(requireActivity(), R.color.text_main_color)
        leftAxis2.textSize = 10f
        // The top of the value axis comes from the presenter for the same selection. The bottom is
        // fixed at zero just below.
        leftAxis2.axisMaximum = presenter!!.computeAxisMax(
            watchDataList,
            (activity as MonthWaterActivity).isWorkshopChecked(),
            (activity as MonthWaterActivity).isRbChecked(),
            (activity as MonthWaterActivity).isCenterChecked(),
            (activity as MonthWaterActivity).isPowerChecked(),
            (activity as MonthWaterActivity).isRawChecked(),
            (activity as MonthWaterActivity).isLogisticsChecked(),
            (activity as MonthWaterActivity).isGardenChecked(),
        )
        leftAxis2.axisMinimum = 0f
        // Four labels are spread evenly from 0 to the maximum. The topmost one is then hidden by
        // setDrawTopYLabelEntry(false).
        leftAxis2.setLabelCount(4,true)
        leftAxis2.setDrawLabels(true)
        leftAxis2.setDrawTopYLabelEntry(false)
        leftAxis2.xOffset = DensityUtils.dp2px(requireActivity(), 5f).toFloat()
        // Axis labels show whole numbers only and drop any fraction.
        leftAxis2.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                return value.toInt().toString()
            }
        }

        //关闭手势
        electricLineChart.setTouchEnabled(false);
        //如果禁用,折线图将不可以拖动
        electricLineChart.setDragEnabled(false);
        //使能缩放,----设置setTouchEnabled(true) 时,该属性才有效
        electricLineChart.setScaleEnabled(false);
        //设置X轴Y轴不同缩放
        electricLineChart.setPinchZoom(false)


        //图例说明
        val legend: Legend = electricLineChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.form = Legend.LegendForm.SQUARE
        legend.direction = Legend.LegendDirection.LEFT_TO_RIGHT
        legend.maxSizePercent = 2.1f
        // The chart's built-in legend is off. Only the layout's ll_legnedry rows, shown or hidden
        // above, remain.
        legend.isEnabled = false
        legend.setDrawInside(false)
        // Gets one data set per selected building from the presenter, built from names and both
        // color lists. Assigning it below replaces whatever the chart showed before.
        val dataSets = presenter!!.buildLineDataSets(
            watchDataList,
            names,
            mColors,
            mLightColors,
            (activity as MonthWaterActivity).isWorkshopChecked(),
            (activity as MonthWaterActivity).isRbChecked(),
            (activity as MonthWaterActivity).isCenterChecked(),
            (activity as MonthWaterActivity).isPowerChecked(),
            (activity as MonthWaterActivity).isRawChecked(),
            (activity as MonthWaterActivity).isLogisticsChecked(),
            (activity as MonthWaterActivity).isGardenChecked()
        )

        //添加数据
        val data = LineData(dataSets)
        electricLineChart.data = data

        //刷新图表
        electricLineChart.invalidate()
    }

    /**
     * Builds one slice per selected building, in the fixed building order. Each slice is labelled
     * with its share of the selected total, to one decimal place, and sized by the building's
     * value with the fraction dropped. Example: a workshop value of 250 against a total of 1000
     * gives the label 生产车间25.0% and a slice of size 250.
     */
    private fun updatePieChart() {
        var list = ArrayList<PieChartView.PiePart>()
        var colors = ArrayList<Int>().apply {
            add(resources.getColor(R.color.ce30226))
            add(resources.getColor(R.color.cea6301))
            add(resources.getColor(R.color.ce8a900))
            add(resources.getColor(R.color.c00dcc1))
            add(resources.getColor(R.color.cbcdf00))
            add(resources.getColor(R.color.c015aeb))
            add(resources.getColor(R.color.c8f00dc))
            add(resources.getColor(R.color.c3b00dc))

        }
        // Same call and flags as in updateLineChart, so the pie and the line chart agree on when
        // there is no data.
        var totalValue = presenter!!.sumSelectedData(
            watchDataList,
            (activity as MonthWaterActivity).isWorkshopChecked(),
            (activity as MonthWaterActivity).isRbChecked(),
            (activity as MonthWaterActivity).isCenterChecked(),
            (activity as MonthWaterActivity).isPowerChecked(),
            (activity as MonthWaterActivity).isRawChecked(),
            (activity as MonthWaterActivity).isLogisticsChecked(),
            (activity as MonthWaterActivity).isGardenChecked(),
        )

        // As in the line chart, zero shows the empty panel. The slices are still built below and
        // passed to the view.
        if (totalValue == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data2).visibility = View.VISIBLE
            contentView.findViewById<PieChartView>(R.id.mPie_water).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data2).visibility = View.GONE
            contentView.findViewById<PieChartView>(R.id.mPie_water).visibility = View.VISIBLE
        }

        // Each block reads its flag again and asks the presenter for that one building's sum. The
        // color index is the building's position, 0 for workshop through 6 for garden.
        if ((activity as MonthWaterActivity).isWorkshopChecked()) {
            val value = presenter!!.sumWorkshopData(watchDataList)
            list.add(
                PieChartView.PiePart(
                    "生产车间" + "%.1f".format(value * 100 / totalValue) + "%",
                    value.toInt(),
                    colors[0]
                )
            )
        }
        if ((activity as MonthWaterActivity).isRbChecked()) {
            val value = presenter!!.sumRdBuildingData(watchDataList)
            list.add(
                PieChartView.PiePart(
                    "研发楼" + "%.1f".format(value * 100 / totalValue) + "%",
                    value.toInt(),
                    colors[1]
                )
            )
        }
        if ((activity as MonthWaterActivity).isCenterChecked()) {
            val value = presenter!!.sumCentralWarehouseData(watchDataList)
            list.add(
                PieChartView.PiePart(
                    "中央仓库" + "%.1f".format(value * 100 / totalValue) + "%",
                    value.toInt(),
                    colors[2]
                )
            )
        }
        if ((activity as MonthWaterActivity).isPowerChecked()) {
            val value = presenter!!.sumPowerHouseData(watchDataList)
            list.add(
                PieChartView.PiePart(
                    "动力楼" + "%.1f".format(value * 100 / totalValue) + "%",
                    value.toInt(),
                    colors[3]
                )
            )
        }
        if ((activity as MonthWaterActivity).isRawChecked()) {
            val value = presenter!!.sumRawMaterialsData(watchDataList)
            list.add(
                PieChartView.PiePart(
                    "原辅料库" + "%.1f".format(value * 100 / totalValue) + "%",
                    value.toInt(),
                    colors[4]
                )
            )
        }
        if ((activity as MonthWaterActivity).isLogisticsChecked()) {
            val value = presenter!!.sumLogisticsBuildingData(watchDataList)
            list.add(
                PieChartView.PiePart(
                    "后勤楼" + "%.1f".format(value * 100 / totalValue) + "%",
                    value.toInt(),
                    colors[5]
                )
            )
        }
        if ((activity as MonthWaterActivity).isGardenChecked()) {
            val value = presenter!!.sumLandscapingTotal(watchDataList)
            list.add(
                PieChartView.PiePart(
                    "园林绿化" + "%.1f".format(value * 100 / totalValue) + "%",
                    value.toInt(),
                    colors[6]
                )
            )
        }
        // The list replaces the view's previous parts. It is empty when no flag is set.
        pieChart.setPartsData(list)
    }

    /**
     * 将Tab 设置成选择的风格
     * */
    private fun setTabStyle(textView: TextView, selected: Boolean) {
        // Text color and border drawable change together, so a tab's look always matches its flag.
        // Both come through SkinCompatResources, so they follow the active skin.
        if (selected) {
            textView.setTextColor(
                SkinCompatResources.getColor(
                    requireActivity(),
                    R.color.c508bf4
                )
            )
            textView.background = SkinCompatResources.getDrawable(
                requireActivity(),
                R.drawable.shape_stroke_c508bf4_2
            )
        } else {
            textView.setTextColor(
                SkinCompatResources.getColor(
                    requireActivity(),
                    R.color.cd8d8d8
                )
            )
            textView.background = SkinCompatResources.getDrawable(
                requireActivity(),
                R.drawable.shape_stroke_cd8d8d8_2
            )
        }
    }

    /**
     * Each branch flips one flag in the activity, repaints that tab, and then rebuilds all three
     * charts from the lists already held. Nothing is reloaded, so the date stays the same. Ids not
     * listed here are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_building_workshop -> {
                (activity as MonthWaterActivity).setWorkshopChecked(!(activity as MonthWaterActivity).isWorkshopChecked())
                // Restyles the tab from the flag just written, read back through the activity.
                setTabStyle(tvWorkShop, (activity as MonthWaterActivity).isWorkshopChecked())
                // The flag must change before the charts are rebuilt, because each builder reads
                // it again.
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
            R.id.tv_building_rb -> {
                (activity as MonthWaterActivity).setRbChecked(!(activity as MonthWaterActivity).isRbChecked())
                setTabStyle(tvRb, (activity as MonthWaterActivity).isRbChecked())
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }

            R.id.tv_building_center -> {
                (activity as MonthWaterActivity).setCenterChecked(!(activity as MonthWaterActivity).isCenterChecked())
                setTabStyle(tvCenter, (activity as MonthWaterActivity).isCenterChecked())
                updateLineChart()
                updatePieChart()
                updateCombinedChart()

            }
            R.id.tv_building_power -> {
                (activity as MonthWaterActivity).setPowerChecked(!(activity as MonthWaterActivity).isPowerChecked())
                setTabStyle(tvPower, (activity as MonthWaterActivity).isPowerChecked())
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
            R.id.tv_building_raw -> {
                (activity as MonthWaterActivity).setRawChecked(!(activity as MonthWaterActivity).isRawChecked())
                setTabStyle(tvRaw, (activity as MonthWaterActivity).isRawChecked())
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
            R.id.tv_building_logis -> {
                (activity as MonthWaterActivity).setLogisticsChecked(!(activity as MonthWaterActivity).isLogisticsChecked())
                setTabStyle(tvLogsi, (activity as MonthWaterActivity).isLogisticsChecked())
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
            R.id.tv_building_garden -> {
                (activity as MonthWaterActivity).setGardenChecked(!(activity as MonthWaterActivity).isGardenChecked())
                setTabStyle(tvGarden, (activity as MonthWaterActivity).isGardenChecked())
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
        }
    }

    /**
     *  更新混合的Chart
     * */
    private fun updateCombinedChart() {
        // With fewer than five entries (the line reads 0 to 4) there is not enough to index, so the
        // chart keeps its last state.
        if (circleDataList.size < 5) return
        // Total of the selected buildings across the circle list, from the presenter.
        var selectvalues = presenter!!.sumSelectedCircleTotals(
            circleDataList,
            (activity as MonthWaterActivity).isWorkshopChecked(),
            (activity as MonthWaterActivity).isRbChecked(),
            (activity as MonthWaterActivity).isCenterChecked(),
            (activity as MonthWaterActivity).isPowerChecked(),
            (activity as MonthWaterActivity).isRawChecked(),
            (activity as MonthWaterActivity).isLogisticsChecked(),
            (activity as MonthWaterActivity).isGardenChecked(),
        )
        // Zero hides the combined chart behind its empty panel. The chart is still configured and
        // filled below.
        if (selectvalues == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_water).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.GONE
            contentView.findViewById<CombinedChart>(R.id.mCombine_water).visibility = View.VISIBLE
        }
        // Dates run in reverse: x position 0 shows entry 3 and position 3 shows entry 0. This
        // matches the bars and line points placed by createBarData and createLineData. A null date
        // throws at the !!.
        var mRightDates = arrayListOf<String>()
        mRightDates.add(circleDataList[3].date!!)
        mRightDates.add(circleDataList[2].date!!)
        mRightDates.add(circleDataList[1].date!!)
        mRightDates.add(circleDataList[0].date!!)
        val description = combinedChart.description
        description.isEnabled = false

        //背景颜色
        combinedChart.setBackgroundColor(Color.WHITE)
        combinedChart.setDrawGridBackground(false)
        combinedChart.setDrawBarShadow(false)

        // 设置高亮时是否一直显示整个柱形，设置为false，就只显示点击的柱形，而不显示同一X轴位置的整个柱形
        combinedChart.setHighlightFullBarEnabled(false)
        combinedChart.setHighlightFullBarEnabled(false)

        // 禁止所有事件回调
        combinedChart.setClickable(false)
        combinedChart.setHighlightFullBarEnabled(false)
        // These calls turn off tap and drag highlighting and double-tap zoom.
        combinedChart.setHighlightPerTapEnabled(false)
        combinedChart.setDoubleTapToZoomEnabled(false)
        combinedChart.setEnabled(false)
        combinedChart.setHighlightPerDragEnabled(false)

        // Bars are drawn first, so the percentage line sits on top of them.
        combinedChart.setDrawOrder(
            arrayOf(
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
            )
        )


        val l = combinedChart.legend
        l.isWordWrapEnabled = true
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.isEnabled = false
        // y 轴
        val axisRight = combinedChart.axisRight
        axisRight.setDrawGridLines(false)
        axisRight.enableAxisLineDashedLine(
            DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(
                requireActivity(),
                3f
            ).toFloat(), 0f
        )
        // The right axis carries the line's percent changes. Its range comes from the presenter
        // for the same selection, with four evenly spaced labels that show the whole percent and a
        // % sign, so 12.7 becomes 12%.
        axisRight.axisMinimum = presenter!!.calculateMinPercent(
            circleDataList,
            (activity as MonthWaterActivity).isWorkshopChecked(),
            (activity as MonthWaterActivity).isRbChecked(),
            (activity as MonthWaterActivity).isCenterChecked(),
            (activity as MonthWaterActivity).isPowerChecked(),
            (activity as MonthWaterActivity).isRawChecked(),
            (activity as MonthWaterActivity).isLogisticsChecked(),
            (activity as MonthWaterActivity).isGardenChecked(),
        )
        axisRight.axisMaximum = presenter!!.calculateMaxPercent(
            circleDataList,
            (activity as MonthWaterActivity).isWorkshopChecked(),
            (activity as MonthWaterActivity).isRbChecked(),
            (activity as MonthWaterActivity).isCenterChecked(),
            (activity as MonthWaterActivity).isPowerChecked(),
            (activity as MonthWaterActivity).isRawChecked(),
            (activity as MonthWaterActivity).isLogisticsChecked(),
            (activity as MonthWaterActivity).isGardenChecked(),
        )
        axisRight.setLabelCount(4, true)
        axisRight.valueFormatter = IAxisValueFormatter { value, _ -> "${value.toInt()}%" }
        val leftAxis = combinedChart.axisLeft
        leftAxis.setDrawGridLines(true)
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
        leftAxis.axisMinimum = 0f

        // The left axis carries the bar totals, from zero up to the presenter's maximum.
        leftAxis.axisMaximum = presenter!!.computeCircleAxisMax(
            circleDataList,
            (activity as MonthWaterActivity).isWorkshopChecked(),
            (activity as MonthWaterActivity).isRbChecked(),
            (activity as MonthWaterActivity).isCenterChecked(),
            (activity as MonthWaterActivity).isPowerChecked(),
            (activity as MonthWaterActivity).isRawChecked(),
            (activity as MonthWaterActivity).isLogisticsChecked(),
            (activity as MonthWaterActivity).isGardenChecked(),
        )

        leftAxis.setLabelCount(4, true)
        //X轴
        val xAxis = combinedChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        // A transparent color and zero width hide the x axis line while keeping its labels.
        xAxis.axisLineColor = resources.getColor(R.color.transparent)
        xAxis.axisLineWidth = 0f
        // Four slots, one per bar. Granularity 1 keeps the labels on whole positions.
        xAxis.setLabelCount(4)
        xAxis.granularity = 1f
        // Maps an x position to a date by truncating the value to an index into mRightDates.
        // Positions 0 to 3 give entries 3 down to 0.
        xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                Log.d(TAG, "updateCombinedData: ----$value")
                return mRightDates[value.toInt()]
            }
        }
        // Half a slot of padding on each side centers the bars at positions 0 to 3 within the
        // axis.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum = 3.5f
        xAxis.setDrawGridLines(false)
        val combinedData = CombinedData()

        // Line data and bar data are set separately on the same CombinedData. The draw order set
        // above decides which one appears on top.
        combinedData.setData(createLineData())
        combinedData.setData(createBarData())
        combinedChart.setData(combinedData)
        combinedChart.invalidate()
    }
    /**
     * Builds four percent-change points for the right axis. useCounts holds the selected total of
     * each of entries 0 to 4. Point k is (useCounts[3-k] - useCounts[4-k]) / useCounts[4-k] × 100,
     * with special handling when the divisor is zero.
     */
    private fun createLineData(): LineData {
        val d = LineData()
        val set1: ArrayList<Entry> = ArrayList()
        var useCounts = arrayListOf<Float>()
        // 前5个周期中所选建筑的用水量合计
        for (i in 0 until 5) {
            var count = 0f
            if ((activity as MonthWaterActivity).isWorkshopChecked()) {
                count += circleDataList[i].totalWorkshopData.toFloat()
            }
            if ((activity as MonthWaterActivity).isRbChecked()) {
                count += circleDataList[i].totalRdBuildingData.toFloat()
            }
            if ((activity as MonthWaterActivity).isCenterChecked()) {
                count += circleDataList[i].totalCentralWarehouseData.toFloat()
            }
            if ((activity as MonthWaterActivity).isPowerChecked()) {
                count += circleDataList[i].totalPowerHouseData.toFloat()
            }
            if ((activity as MonthWaterActivity).isRawChecked()) {
                count += circleDataList[i].totalRawMaterialsHouseData.toFloat()
            }
            if ((activity as MonthWaterActivity).isLogisticsChecked()) {
                count += circleDataList[i].totalLogisticsBuildingData.toFloat()
            }
            if ((activity as MonthWaterActivity).isGardenChecked()) {
                count += circleDataList[i].totalLandscapingData.toFloat()
            }
            useCounts.add(count)
        }

        var waters = arrayListOf<Float>()
        // First point: entry 3 against entry 4. With 120 and 100 it is (120-100)/100×100 = 20.
        // When entry 4 is zero, the divisor switches to entry 3, which gives 100 for any non-zero
        // entry 3. When both are zero the result is 0. When only entry 3 is zero the result is
        // -100.
        waters.add((((if (useCounts[4] == 0f && useCounts[3] != 0f) (useCounts[3] - useCounts[4]) / (useCounts[3]) else if (useCounts[4] == 0f && useCounts[3] == 0f) 0f else (useCounts[3] - useCounts[4]) / (useCounts[4]))) * 100))
        // Same rule, one step along each time: entry 2 against 3, then 1 against 2, then 0 against
        // 1.
        waters.add((((if (useCounts[3] == 0f && useCounts[2] != 0f) (useCounts[2] - useCounts[3]) / (useCounts[2]) else if (useCounts[3] == 0f && useCounts[2] == 0f) 0f else (useCounts[2] - useCounts[3]) / (useCounts[3]))) * 100))
        waters.add((((if (useCounts[2] == 0f && useCounts[1] != 0f) (useCounts[1] - useCounts[2]) / (useCounts[1]) else if (useCounts[2] == 0f && useCounts[1] == 0f) 0f else (useCounts[1] - useCounts[2]) / (useCounts[2]))) * 100))
        waters.add((((if (useCounts[1] == 0f && useCounts[0] != 0f) (useCounts[0] - useCounts[1]) / (useCounts[0]) else if (useCounts[1] == 0f && useCounts[0] == 0f) 0f else (useCounts[0] - useCounts[1]) / (useCounts[1]))) * 100))
        // The x positions 0 to 3 line up with mRightDates, so the point at x = 3 is entry 0
        // compared with entry 1.
        set1.add(Entry(0f, waters[0]))
        set1.add(Entry(1f, waters[1]))
        set1.add(Entry(2f, waters[2]))
        set1.add(Entry(3f, waters[3]))
        Log.d(TAG, "generateLineData: ---a" + waters[0] + "---b" + waters[1] + "---c" + waters[2] + "---d" + waters[3])
        val set = LineDataSet(set1, "Line DataSet")
        set.color = requireActivity().resources.getColor(R.color.cf7b84f)
        set.lineWidth = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
        set.setCircleColor(requireActivity().resources.getColor(R.color.cf7b84f))
        set.setDrawCircleHole(false)
        set.circleRadius = DensityUtils.dp2px(requireActivity(), 0.5f).toFloat()
        set.fillColor = requireActivity().resources.getColor(R.color.cf7b84f)
        set.mode = LineDataSet.Mode.LINEAR
        set.setDrawValues(false)
        set.valueTextSize = 10f
        // Plotted against the right-hand percentage axis, not the left axis that carries the bar
        // totals.
        set.axisDependency = YAxis.AxisDependency.RIGHT
        d.addDataSet(set)
        return d
    }
    /**
     * Adds one bar for each entry except the last one. Bar ii holds the selected total of entry
     * size-2-ii. With five entries, the bars sit at x positions 0 to 3 for entries 3, 2, 1 and 0.
     */
    private fun createBarData(): BarData {
        var entries = arrayListOf<BarEntry>()
        var ii = 0
        var jj = circleDataList.size - 1
        // generateSequence emits the seed and then calls the lambda until it returns null. The
        // lambda ignores its argument and works on the captured ii. The else branch ends in ii++,
        // whose value is the old ii and never null, so the run stops only when ii reaches jj (size
        // - 1). toList() drives the loop, the bars pile up in entries as a side effect, and the
        // sequence's own values are dropped.
        generateSequence(ii) {
            when (ii) {
                jj -> null
                else -> {
                    // The index size-2-ii walks from the second-to-last entry down to entry 0 as
                    // ii grows.
                    var changeCount = 0f
                    if ((activity as MonthWaterActivity).isWorkshopChecked()) {
                        changeCount += circleDataList[circleDataList.size - 2 - ii].totalWorkshopData.toFloat()
                    }
                    if ((activity as MonthWaterActivity).isRbChecked()) {
                        changeCount += circleDataList[circleDataList.size - 2 - ii].totalRdBuildingData.toFloat()
                    }
                    if ((activity as MonthWaterActivity).isCenterChecked()) {
                        changeCount += circleDataList[circleDataList.size - 2 - ii].totalCentralWarehouseData.toFloat()
                    }
                    if ((activity as MonthWaterActivity).isPowerChecked()) {
                        changeCount += circleDataList[circleDataList.size - 2 - ii].totalPowerHouseData.toFloat()
                    }
                    if ((activity as MonthWaterActivity).isRawChecked()) {
                        changeCount += circleDataList[circleDataList.size - 2 - ii].totalRawMaterialsHouseData.toFloat()
                    }
                    if ((activity as MonthWaterActivity).isLogisticsChecked()) {
                        changeCount += circleDataList[circleDataList.size - 2 - ii].totalLogisticsBuildingData.toFloat()
                    }
                    if ((activity as MonthWaterActivity).isGardenChecked()) {
                        changeCount += circleDataList[circleDataList.size - 2 - ii].totalLandscapingData.toFloat()
                    }
                    entries.add(
                        BarEntry(
                            ii.toFloat(),
                            changeCount
                        )
                    )
                    // This postfix increment yields the value from before the increment, while ii
                    // moves on to the next bar.
                    ii++
                }
            }
        }.toList()
        val set = BarDataSet(entries, "Bar 1")
        set.color = ContextCompat.getColor(requireActivity(), R.color.c00be65)
        set.setDrawValues(false)
        set.axisDependency = YAxis.AxisDependency.LEFT
        val d = BarData(set)
        d.setValueFormatter(LargeValueFormatter())
        // Each bar is 0.2 of a slot wide, which leaves wide gaps between the four positions.
        d.barWidth = 0.2f
        return d
    }

}
