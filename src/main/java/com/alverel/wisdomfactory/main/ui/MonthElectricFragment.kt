/*
 * Shows one month of electricity use for six buildings in three charts: a daily line chart and a
 * share pie built from the watch list, and a combined bar-and-line chart built from the
 * CircleWatchDataBean list. A date string from the fragment arguments goes to the presenter, which
 * loads both lists and hands them back through showWatchList and showCircleWatchList. Each result
 * is cached in a field and drawn from there. The six building on/off flags live on the hosting
 * MonthElectricActivity, so every chart and tab reads them from that activity, and tapping a tab
 * flips one flag and redraws all three charts from the cached lists without another load.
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

/**
 * Serves as the MVP view for ElectricityPresenter and as the click listener for the six building
 * tabs. Apart from the date string it keeps no selection state of its own: every flag it reads is
 * cast out of the host activity, so hosting it anywhere other than MonthElectricActivity throws
 * ClassCastException.
 */
class MonthElectricFragment : AbsMvpFragment<ElectricityPresenter>(), WatchDataListView {
    /**
     * Date string taken from the arguments in initData and passed straight to setSelectDate; it is
     * null until initData runs.
     */
    private var selectDate: String? = null
    /**
     * The six building tabs, bound in initViews. They are lateinit, so styling them before that
     * binding throws UninitializedPropertyAccessException.
     */
    private lateinit var  tvWorkShop: TextView
    private lateinit var  tvRb: TextView
    private lateinit var  tvCenter: TextView
    private lateinit var  tvPower: TextView
    private lateinit var  tvRaw: TextView
    private lateinit var  tvLogsi: TextView

    /**
     * Layout holding the three charts, their empty-state views and the six building tabs looked up
     * below.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_month_eye_electric;
    }

    /**
     * Reads the date that newInstance stored and starts the load. requireArguments throws if the
     * fragment was built without arguments, and the !! throws if the key holds no string.
     */
    override fun initData() {
        selectDate = requireArguments().getString(INTENT_EXTRA_KEY_SELECT_DATE)
        setSelectDate(selectDate!!)
    }

    /**
     * Binds the three charts and six tabs, routes tab taps to onClick and styles each tab from the
     * activity's current flags.
     */
    override fun initViews() {
        electricLineChart=contentView.findViewById(R.id.mLineChar_electric)
        pieChart=contentView.findViewById(R.id.mPie_electric)
        combinedChart=contentView.findViewById(R.id.mCombine_electric)

        tvWorkShop=contentView.findViewById(R.id.tv_building_workshop)
        tvRb=contentView.findViewById(R.id.tv_building_rb)
        tvCenter=contentView.findViewById(R.id.tv_building_center)
        tvPower=contentView.findViewById(R.id.tv_building_power)
        tvRaw=contentView.findViewById(R.id.tv_building_raw)
        tvLogsi=contentView.findViewById(R.id.tv_building_logis)
        // The fragment itself is the listener, so every tab tap reaches onClick, which tells the
        // tabs apart by view id.
        tvWorkShop.setOnClickListener(this)
        tvRb.setOnClickListener(this)
        tvCenter.setOnClickListener(this)
        tvPower.setOnClickListener(this)
        tvRaw.setOnClickListener(this)
        tvLogsi.setOnClickListener(this)
        // Each tab reads a flag whose name differs from the tab's name. tvWorkShop reads
        // centerSelect, which gates the workshop sums in the pie. This pairing must match
        // onClick and the chart code, or a tab will highlight one building but toggle another.
        updateTabStyle(tvWorkShop,(activity as MonthElectricActivity).centerSelect)
        updateTabStyle(tvRb,(activity as MonthElectricActivity).logsicSelect)
        updateTabStyle(tvCenter,(activity as MonthElectricActivity).powerSelect)
        updateTabStyle(tvPower,(activity as MonthElectricActivity).rBSelect)
        updateTabStyle(tvRaw,(activity as MonthElectricActivity).rawSelect)
        updateTabStyle(tvLogsi,(activity as MonthElectricActivity).workShopSelect)
    }

    override fun initListeners() {
    }


    /**
     * Chart views assigned in initViews. Every update method draws into these, so none of the
     * update methods may run before the views are bound.
     */
    private lateinit  var electricLineChart:LineChart;
    private lateinit  var pieChart:PieChartView;
    private lateinit  var combinedChart: CombinedChart;
    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Called by the base class to build the presenter that setSelectDate and the chart methods
     * then reach through presenter!!.
     */
    override fun createPresenter(context: Context): ElectricityPresenter {
      return  ElectricityPresenter(context);
    }

    /**
     * Latest lists from the presenter, kept so tab taps can redraw every chart without reloading.
     * Each show call replaces the whole list rather than appending to it.
     */
    private  var watchDataList:ArrayList<WatchDataBean> = ArrayList()
    private  var circleDataList:ArrayList<CircleWatchDataBean> = ArrayList()

    /**
     * Replaces the cached watch list, then redraws the line chart and the pie. clear runs before
     * wd!!, so a null list leaves the cache empty when the !! throws.
     */
    override fun showWatchList(wd: java.util.ArrayList<WatchDataBean>?) {
        watchDataList.clear()
        watchDataList.addAll(wd!!)
        updateLineChart()
        updatePieChart();
    }

    /**
     * Replaces the cached ring list and redraws only the combined chart. As in showWatchList, a
     * null list empties the cache before wd!! throws.
     */
    override fun showCircleWatchList(wd: java.util.ArrayList<CircleWatchDataBean>?) {
        circleDataList.clear()
        circleDataList.addAll(wd!!)
        updateCombinedChart()
    }
    /**
     * 获取和设置选择的时间
     */
    fun setSelectDate(dateToDateYMWithLine: String) {
        // Asks the presenter for both lists for the given month string. The charts are drawn later
        // by the show methods, not here.
        presenter!!.loadWatchData(dateToDateYMWithLine)
        presenter!!.loadCircleData(dateToDateYMWithLine)
        // Restyles the tabs from the activity's flags with the same pairing as initViews, so a new
        // date keeps the current building selection. This touches the lateinit tab views, so it
        // relies on initViews having bound them first.
        updateTabStyle(tvWorkShop,(activity as MonthElectricActivity).centerSelect)
        updateTabStyle(tvRb,(activity as MonthElectricActivity).logsicSelect)
        updateTabStyle(tvCenter,(activity as MonthElectricActivity).powerSelect)
        updateTabStyle(tvPower,(activity as MonthElectricActivity).rBSelect)
        updateTabStyle(tvRaw,(activity as MonthElectricActivity).rawSelect)
        updateTabStyle(tvLogsi,(activity as MonthElectricActivity).workShopSelect)
    }
    /**
     * 更新饼图
     */
    private fun updatePieChart()
    {
        // Total for the enabled buildings over the month. It also serves as the denominator for
        // every slice percentage below.
        var  sumSelect=presenter!!.sumSelectedData(watchDataList,(activity as MonthElectricActivity).centerSelect,(activity as MonthElectricActivity).logsicSelect,(activity as MonthElectricActivity).powerSelect,(activity as MonthElectricActivity).rBSelect,(activity as MonthElectricActivity).rawSelect,(activity as MonthElectricActivity).workShopSelect)
        // When nothing is selected or the data sums to zero, the empty view appears. The pie is
        // set INVISIBLE rather than GONE, so it keeps its space and the layout does not shift.
        if(sumSelect==0f)
        {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data2).visibility=View.VISIBLE
            contentView.findViewById<PieChartView>(R.id.mPie_electric).visibility=View.INVISIBLE
        }else{
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data2).visibility=View.GONE
            contentView.findViewById<PieChartView>(R.id.mPie_electric).visibility=View.VISIBLE
        }
        // One colour per building in a fixed order. Each slice takes its colour by building rather
        // than by slice position, so a building keeps its colour whatever else is switched off.
        // The order matches dataValues in updateLineChart.
        val colors = java.util.ArrayList<Int>()
        colors.add(resources.getColor(R.color.ce30226));
        colors.add(resources.getColor(R.color.cea6301));
        colors.add(resources.getColor(R.color.ce8a900));
        colors.add(resources.getColor(R.color.c00dcc1));
        colors.add(resources.getColor(R.color.cbcdf00));
        colors.add(resources.getColor(R.color.c015aeb));
        val pieDataset =  java.util.ArrayList<PieChartView.PiePart>()

        // The slice title is the building name plus its share to one decimal: a sum of 250 against
        // a selected total of 1000 gives 25.0%. String.format uses the default locale, so the
        // separator can be a comma. The slice weight is the sum truncated to Int.
        if((activity as MonthElectricActivity).centerSelect) {
            var sum=presenter!!.sumWorkshopData(watchDataList)
            var sd=String.format("%.1f",100 * sum / sumSelect)
            val workshopTitle = "生产车间"+sd + "%"
            pieDataset.add(
                PieChartView.PiePart(
                    workshopTitle,
                    sum.toInt(),
                    colors.get(0)
                )
            )
        }
        // Same pattern as the first slice, gated by the flag that the tab pairing in initViews
        // assigns to this building.
        if((activity as MonthElectricActivity).logsicSelect) {
            var   sum2=presenter!!.sumRdBuildingData(watchDataList)
            var sd=String.format("%.1f",100 * sum2/sumSelect)
            val rdTitle = "研发楼"+sd + "%"
            pieDataset.add(
                PieChartView.PiePart(
                    rdTitle,
                    sum2.toInt(),
                    colors.get(1)
                )
            )
        }
        if((activity as MonthElectricActivity).powerSelect) {
            var  sum3=presenter!!.sumCentralWarehouseData(watchDataList)
            var   sd=String.format("%.1f",100 * sum3/sumSelect)
            val centerTitle = "中央仓库"+sd + "%"
            pieDataset.add(
                PieChartView.PiePart(
                    centerTitle,
                    sum3.toInt(),
                    colors.get(2)
                )
            )
        }
        if((activity as MonthElectricActivity).rBSelect) {
            var  sum4=presenter!!.sumPowerHouseData(watchDataList)
            var   sd=String.format("%.1f",100 * sum4/sumSelect)
            val powerTitle = "动力楼"+sd + "%"
            pieDataset.add(
                PieChartView.PiePart(
                    powerTitle,
                    sum4.toInt(),
                    colors.get(3)
                )
            )
        } 
        if((activity as MonthElectricActivity).rawSelect) {
            var sum5=presenter!!.sumRawMaterialsHouseData(watchDataList)
            var   sd=String.format("%.1f",100 * sum5/sumSelect)
            val rawTitle = "原辅料库"+sd + "%"
            pieDataset.add(
                PieChartView.PiePart(
                    rawTitle,
                    sum5.toInt(),
                    colors.get(4)
                )
            )
        }
        if((activity as MonthElectricActivity).workShopSelect) {
            var  sum6=presenter!!.sumLogisticsBuildingData(watchDataList)
            var  sd=String.format("%.1f",100 * sum6/sumSelect)
            val logisticsTitle = "后勤楼"+sd + "%"
            pieDataset.add(
                PieChartView.PiePart(
                    logisticsTitle,
                    sum6.toInt(),
                    colors.get(5)
                )
            )
        }
        // Only enabled buildings appear, in the fixed building order. When no flag is on, the list
        // is empty.
        pieChart.setPartsData(pieDataset)
    }
    /**
     * 更新组合图
     */
    private fun updateCombinedChart(){
        // With fewer than four ring entries (the chart reads 0 to 3) the empty view replaces it.
        if(circleDataList.size<4) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility=View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_electric).visibility=View.INVISIBLE
            return
        }
        // Ring-data total for the enabled buildings. At zero the empty view is shown, but unlike
        // the size check above, the method goes on to configure and fill the chart anyway.
        var sumCircleSelect=presenter!!.sumSelectedCircleData(circleDataList,(activity as MonthElectricActivity).centerSelect,(activity as MonthElectricActivity).logsicSelect,(activity as MonthElectricActivity).powerSelect,(activity as MonthElectricActivity).rBSelect,(activity as MonthElectricActivity).rawSelect,(activity as MonthElectricActivity).workShopSelect)
        if(sumCircleSelect==0f)
        {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility=View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_electric).visibility=View.INVISIBLE
        }else{
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility=View.GONE
           contentView.findViewById<CombinedChart>(R.id.mCombine_electric).visibility=View.VISIBLE
        }
            // X labels come from entries 2, 1 and 0 in that order, so label 0 is entry 2. The bars
            // and growth points use the same reversal. Entry 3 gets no label, because it serves
            // only as the base for the first growth value.
            val dateList = java.util.ArrayList<String>()
            dateList.add(circleDataList.get(2).getDate()!!)
            dateList.add(circleDataList.get(1).getDate()!!)
            dateList.add(circleDataList.get(0).getDate()!!)
            // Turns off the description, highlighting, double-tap zoom and clicks, so the chart is
            // display-only.
            combinedChart.getDescription().setEnabled(false);
            combinedChart.setBackgroundColor(Color.WHITE);
            combinedChart.setDrawGridBackground(false);
            combinedChart.setDrawBarShadow(false);
            combinedChart.setHighlightFullBarEnabled(false);
            combinedChart.setHighlightPerTapEnabled(false);
            combinedChart.setDoubleTapToZoomEnabled(false);
            combinedChart.setClickable(false)
            combinedChart.setEnabled(false)
            combinedChart.setHighlightPerDragEnabled(false);
            //先画柱状图，再画折线
            val drawOrder = arrayOfNulls<CombinedChart.DrawOrder>(2)
            drawOrder[0] = CombinedChart.DrawOrder.BAR
            drawOrder[1] = CombinedChart.DrawOrder.LINE
            combinedChart.setDrawOrder(drawOrder)
            combinedChart.getLegend().setEnabled(false);

            // The right axis carries the growth line. Its range comes from the presenter's minimum
            // and maximum growth for the enabled buildings, and setLabelCount(4, true) places four
            // evenly spaced labels across that range.
            val rAxis :YAxis= combinedChart.getAxisRight()
            rAxis.setDrawGridLines(false)
            rAxis.enableAxisLineDashedLine(
                DensityUtils.dp2px(requireActivity(), 3f).toFloat(),
                DensityUtils.dp2px(
                    requireActivity(),
                    3f
                ).toFloat(),
                0f
            )
            rAxis.setAxisMinimum(presenter!!.getMinGrowthPercent(circleDataList,(activity as MonthElectricActivity).centerSelect,(activity as MonthElectricActivity).logsicSelect,(activity as MonthElectricActivity).powerSelect,(activity as MonthElectricActivity).rBSelect,(activity as MonthElectricActivity).rawSelect,(activity as MonthElectricActivity).workShopSelect))
            rAxis.setAxisMaximum(presenter!!.getMaxGrowthPercent(circleDataList,(activity as MonthElectricActivity).centerSelect,(activity as MonthElectricActivity).logsicSelect,(activity as MonthElectricActivity).powerSelect,(activity as MonthElectricActivity).rBSelect,(activity as MonthElectricActivity).rawSelect,(activity as MonthElectricActivity).workShopSelect))
            rAxis.setLabelCount(4, true)
            // Labels are truncated toward zero: -12.6 shows as -12%.
            rAxis.setValueFormatter(GrowthPercentFormatter)
            // The left axis carries the bars, from 0 up to the presenter's ceiling for the enabled
            // buildings, with four forced labels.
            val lAxis :YAxis= combinedChart.getAxisLeft()
            lAxis.enableAxisLineDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)
            lAxis.enableGridDashedLine(DensityUtils.dp2px(requireActivity(), 3f).toFloat(), DensityUtils.dp2px(requireActivity(), 3f).toFloat(), 0f)
            lAxis.setDrawGridLines(true)
            lAxis.setAxisMinimum(0f)
            lAxis.setAxisMaximum(presenter!!.getMaxCeiling(circleDataList,(activity as MonthElectricActivity).centerSelect,(activity as MonthElectricActivity).logsicSelect,(activity as MonthElectricActivity).powerSelect,(activity as MonthElectricActivity).rBSelect,(activity as MonthElectricActivity).rawSelect,(activity as MonthElectricActivity).workShopSelect))
            lAxis.setLabelCount(4, true)
            val xAxis: XAxis = combinedChart.getXAxis()
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setTextSize(10f)
            xAxis.setAxisLineColor(resources.getColor(R.color.transparent))
            xAxis.setAxisLineWidth(0f)
            // There are three categories at x = 0, 1 and 2. Granularity 1 keeps labels on whole
            // values, and the -0.5 to 2.5 range set below leaves half a slot on each side so the
            // outer bars are centred.
            xAxis.setLabelCount(3)
            xAxis.setGranularity(1f) //设置间隔

            xAxis.setValueFormatter(object : AxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    Log.d(TAG, "updateCombinedData: ----$value")
                    // Indexes dateList by the truncated x value. The granularity and range set
                    // here keep label positions at 0, 1 and 2.
                    return dateList[value.toInt()]
                }
            })
            xAxis.setAxisMinimum(-0.5f) //设置坐标柱A居中
            xAxis.setAxisMaximum(2.5f)
            xAxis.setDrawGridLines(false)
            // Both data kinds go into one CombinedData. The bars use the left axis and the line
            // uses the right, and invalidate redraws with the new data.
            val combinedData = CombinedData()
            combinedData.setData(createLineData())
            combinedData.setData(createBarData())
            combinedChart.setData(combinedData)
            combinedChart.invalidate()
    }

    //创建折线图数据
    private fun createLineData(): LineData {
        // Builds the three growth points for the right axis. For each of the first four ring
        // entries it totals the enabled buildings, then compares each entry with the one after it,
        // which acts as its base.
        val lineData = LineData()
        val valueList = java.util.ArrayList<Entry>()
        var useCounts= java.util.ArrayList<Float>()
       // The range is fixed at 0..3. updateCombinedChart returns early on fewer than four entries,
       // so these indexes exist, and entries past index 3 are not read here.
       for( i in 0..3){
           var val0=0f
           if((activity as MonthElectricActivity).centerSelect) {
               val0 = val0 +circleDataList.get(i).getTotalWorkshopData().toFloat()
           }
           if((activity as MonthElectricActivity).logsicSelect) {
               val0 = val0 +circleDataList.get(i).getTotalRdBuildingData().toFloat()
           }
           if((activity as MonthElectricActivity).powerSelect) {
               val0 = val0 +circleDataList.get(i).getTotalCentralWarehouseData().toFloat()
           }
           if((activity as MonthElectricActivity).rBSelect) {
               val0 = val0 +circleDataList.get(i).getTotalPowerHouseData().toFloat()
           }
           if((activity as MonthElectricActivity).rawSelect) {
               val0 = val0 +circleDataList.get(i).getTotalRawMaterialsHouseData().toFloat()
           }
           if((activity as MonthElectricActivity).workShopSelect) {
               val0 = val0 +circleDataList.get(i).getTotalLogisticsBuildingData().toFloat()
           }
           useCounts.add(val0)
       }
        //相邻两期的环比增长百分比
        var a = 0f
        // a compares entry 2 with entry 3 as its base: a base of 200 and a value of 250 give (250
        // - 200) / 200 * 100 = 25. If the base is 0 but entry 2 is not, the division uses entry 2
        // itself, so the result is always 100. Two zeros give 0, which avoids a 0/0.
        if (useCounts[3] == 0.toFloat() && useCounts[2] != 0.toFloat()) {
            a = (useCounts[2] - useCounts[3]) / useCounts[2] * 100
        } else if (useCounts[3] == 0.toFloat() && useCounts[2] == 0.toFloat()) {
            a = 0f
        } else {
            a = (useCounts[2] - useCounts[3]) / useCounts[3] * 100
        }
        var b = 0f
        // b applies the same rule to entry 1 over entry 2, and c below applies it to entry 0 over
        // entry 1.
        if (useCounts[2] == 0.toFloat() && useCounts[1] != 0.toFloat()) {
            b = (useCounts[1] - useCounts[2]) / useCounts[1] * 100
        } else if (useCounts[2] == 0.toFloat() && useCounts[1] == 0.toFloat()) {
            b = 0f
        } else {
            b = (useCounts[1] - useCounts[2]) / useCounts[2] * 100
        }
        var c = 0f
        if (useCounts[1] == 0.toFloat() && useCounts[0] != 0.toFloat()) {
            c = (useCounts[0] - useCounts[1]) / useCounts[0] * 100
        } else if (useCounts[1] == 0.toFloat() && useCounts[0] == 0.toFloat()) {
            c = 0f
        } else {
            c = (useCounts[0] - useCounts[1]) / useCounts[1] * 100
        }
        // Growth values are truncated toward zero before plotting, so 25.9 becomes 25 and -3.7
        // becomes -3. The x positions 0, 1 and 2 line up with the date labels built from entries
        // 2, 1 and 0.
        valueList.add(Entry(0f, a.toInt().toFloat()))
        valueList.add(Entry(1f, b.toInt().toFloat()))
        valueList.add(Entry(2f, c.toInt().toFloat()))
        Log.d(TAG, "generateLineData: ---a" + a + "---b" + b + "---c" + c)
        val lineDataSet = LineDataSet(valueList, "Line DataSet")
        lineDataSet.setColor(requireActivity().resources.getColor(R.color.c00dcc1)) // 设置线颜色
        lineDataSet.setLineWidth(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
                lineDataSet.setCircleColor(requireActivity().resources.getColor(R.color.c00dcc1))
        lineDataSet.setDrawCircles(false) //拐点是否有值
        lineDataSet.setCircleRadius(DensityUtils.dp2px(requireActivity(), 0.5f).toFloat())
        lineDataSet.setFillColor(requireActivity().resources.getColor(R.color.c00dcc1))
        lineDataSet.setMode(LineDataSet.Mode.LINEAR) //折线样式
        lineDataSet.setDrawValues(false)
        lineDataSet.setValueTextSize(10f)
        // Plotted against the right axis, which holds the percentage scale, while the bars use the
        // left axis.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT) //显示y左右轴
        lineData.addDataSet(lineDataSet)
        return lineData
    }

    //创建柱状图数据
    private fun createBarData(): BarData {
        // Builds one bar per ring entry except the last, reversed through size-2-j so that bar x =
        // 0 is the entry just before the last. With four entries, i runs from 0 to 2 and reads
        // entries 2, 1 and 0, matching the growth points and the date labels.
        val barEntries = java.util.ArrayList<BarEntry>()
        var sum=0f;
        var j=0
        for( i in 0..circleDataList.size-2){
            if((activity as MonthElectricActivity).centerSelect) {
                sum = sum +circleDataList.get(circleDataList.size-2-j).getTotalWorkshopData().toFloat()
            }
            if((activity as MonthElectricActivity).logsicSelect) {
                sum = sum +circleDataList.get(circleDataList.size-2-j).getTotalRdBuildingData().toFloat()
            }
            if((activity as MonthElectricActivity).powerSelect) {
                sum = sum +circleDataList.get(circleDataList.size-2-j).getTotalCentralWarehouseData().toFloat()
            }
            if((activity as MonthElectricActivity).rBSelect) {
                sum = sum +circleDataList.get(circleDataList.size-2-j).getTotalPowerHouseData().toFloat()
            }
            if((activity as MonthElectricActivity).rawSelect) {
                sum = sum +circleDataList.get(circleDataList.size-2-j).getTotalRawMaterialsHouseData().toFloat()
            }
            if((activity as MonthElectricActivity).workShopSelect) {
            sum = sum+circleDataList.get(circleDataList.size-2-j).getTotalLogisticsBuildingData().toFloat()
            }
            // j counts up alongside i, so it serves both as the bar's x position and as the offset
            // back from the second-to-last entry.
            barEntries.add(BarEntry(j.toFloat(), sum))
            // Reset so each bar holds only its own entry's total, not a running sum.
            sum=0f
            j++
        }

        val dataSet = BarDataSet(barEntries, "Bar 1")
        dataSet.setColor(
            ContextCompat.getColor(requireActivity(), R.color.cf7b84f)
        )
        dataSet.setDrawValues(false)
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        val barData = BarData(dataSet)
        barData.setValueFormatter(PercentValueFormatter())
        // Bar width is given in x-axis units, so each bar takes a fifth of its one-unit slot.
        barData.setBarWidth(0.2f)
        return barData
    }

    /**
     * Each branch flips one activity flag, restyles only the tapped tab and redraws all three
     * charts from the cached lists. The flag each tab flips follows the same pairing as initViews,
     * so a tab's style and its effect on the charts stay in step.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.tv_building_workshop -> {
                (activity as MonthElectricActivity).centerSelect = !(activity as MonthElectricActivity).centerSelect
                updateTabStyle(tvWorkShop,(activity as MonthElectricActivity).centerSelect)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
            R.id.tv_building_rb -> {
                (activity as MonthElectricActivity).logsicSelect = !(activity as MonthElectricActivity).logsicSelect
                updateTabStyle(tvRb,(activity as MonthElectricActivity).logsicSelect)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
            R.id.tv_building_center -> {
                (activity as MonthElectricActivity).powerSelect = !(activity as MonthElectricActivity).powerSelect
                updateTabStyle(tvCenter,(activity as MonthElectricActivity).powerSelect)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
            R.id.tv_building_power -> {
                (activity as MonthElectricActivity).rBSelect = !(activity as MonthElectricActivity).rBSelect
                updateTabStyle(tvPower,(activity as MonthElectricActivity).rBSelect)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
            R.id.tv_building_raw -> {
                (activity as MonthElectricActivity).rawSelect = !(activity as MonthElectricActivity).rawSelect
                updateTabStyle(tvRaw,(activity as MonthElectricActivity).rawSelect)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
            R.id.tv_building_logis -> {
                (activity as MonthElectricActivity).workShopSelect = !(activity as MonthElectricActivity).workShopSelect
                updateTabStyle(tvLogsi,(activity as MonthElectricActivity).workShopSelect)
                updateLineChart()
                updatePieChart()
                updateCombinedChart()
            }
        }
    }
    /***
     * 更新折线图
     */
    private fun updateLineChart(){

        // A zero total for the enabled buildings swaps the chart for the empty view and hides
        // ll_legnedry. The chart is set INVISIBLE rather than GONE, so the layout does not shift.
        var  sumSelect=presenter!!.sumSelectedData(watchDataList,(activity as MonthElectricActivity).centerSelect,(activity as MonthElectricActivity).logsicSelect,(activity as MonthElectricActivity).powerSelect,(activity as MonthElectricActivity).rBSelect,(activity as MonthElectricActivity).rawSelect,(activity as MonthElectricActivity).workShopSelect)
        if(sumSelect==0f)
        {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility=View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry).visibility=View.GONE
            contentView.findViewById<TextView>(R.id.tv_building_logis).visibility=View.VISIBLE
            contentView.findViewById<LineChart>(R.id.mLineChar_electric).visibility=View.INVISIBLE
        }else{
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility=View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_legnedry).visibility=View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_building_logis).visibility=View.VISIBLE
            contentView.findViewById<LineChart>(R.id.mLineChar_electric).visibility=View.VISIBLE
        }

        // The colour, highlight colour and label lists share the building order used by the pie.
        // createLineDataSets receives them together with the six flags.
        val dataValues =
            arrayListOf<Int>(
                requireActivity().resources.getColor(R.color.ce30226),
                requireActivity().resources.getColor(R.color.cea6301),
                requireActivity().resources.getColor(R.color.ce8a900),
                requireActivity().resources.getColor(R.color.c00dcc1),
                requireActivity().resources.getColor(R.color.cbcdf00),
                requireActivity().resources.getColor(R.color.c015aeb)
            )
        val highLightValues = arrayListOf<Int>(
            requireActivity().resources.getColor(R.color.cffedf0),
            requireActivity().resources.getColor(R.color.cfff0e5),
            requireActivity().resources.getColor(R.color.cfff8e4),
            requireActivity().resources.getColor(R.color.cebfffd),
            requireActivity().resources.getColor(R.color.cfcffeb),
            requireActivity().resources.getColor(R.color.cf0f5ff)
        )
        val labels = arrayListOf<String>("生产车间", "研发楼", "中央仓库", "动力楼", "原辅料库", "后勤楼")

        // Seven x labels: the fixed day marks 1 to 25, followed by the list size as the last one.
        // BucketLabelFormatter maps each label position onto one of these.
        val bucketlist = java.util.ArrayList<String>()
        bucketlist.add("1")
        bucketlist.add("5")
        bucketlist.add("10")
        bucketlist.add("15")
        bucketlist.add("20")
        bucketlist.add("25")
        bucketlist.add(watchDataList!!.size.toString())
        electricLineChart.setDrawGridBackground(false)
        electricLineChart.getDescription().setEnabled(false);
        electricLineChart.setDrawBorders(false)
        electricLineChart.getAxisLeft().setEnabled(false)
        electricLineChart.getAxisRight().setDrawAxisLine(false)
        electricLineChart.getAxisRight().setDrawGridLines(false)
        electricLineChart.getXAxis().setDrawAxisLine(false)
        electricLineChart.getXAxis().setDrawGridLines(false)
        val ll = LimitLine(10f, "标记")
        ll.setLineWidth(4.0f)
        ll.enableDashedLine(10.0f, 10.0f, 0.0f)
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll.setTextSize(10.0f)
        //x轴
        val xAxis: XAxis = electricLineChart.getXAxis()
        xAxis.setEnabled(true)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // Seven forced labels across 0..size fall on sixths of the range, which is what lets
        // BucketLabelFormatter pick bucket k for the k-th label.
        xAxis.setLabelCount(7, true) //x轴坐标个数
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.enableGridDashedLine(10.0f, 10.0f, 0.0f)
        xAxis.setLabelRotationAngle(0.0f)
        xAxis.setTextSize(10.0f)
        xAxis.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
        xAxis.setGranularity(1f) //坐标之间最小间距
        // The x range runs from 0 to the number of watch entries, so the last label sits at that
        // count.
        xAxis.setAxisMaximum(watchDataList!!.size.toFloat()); //x轴最大坐标
        xAxis.setAxisMinimum(0f)
        xAxis.setValueFormatter(BucketLabelFormatter(bucketlist))
        //右边轴
        val right: YAxis = electricLineChart.getAxisRight()
        right.setEnabled(false)
        //左边轴
        val left: YAxis = electricLineChart.getAxisLeft()
        left.setEnabled(true)
        left.setDrawAxisLine(false)
        left.setDrawGridLines(true)
        left.enableGridDashedLine(
            DensityUtils.dp2px(
                requireActivity(),
                3.0f
            ).toFloat(), DensityUtils.dp2px(requireActivity(), 3.0f).toFloat(), 0.0f
        )
        left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        left.removeAllLimitLines()
        left.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
        left.setTextSize(10f)
        // The top of the left axis comes from the presenter's maximum total for the enabled
        // buildings. With four forced labels, the gridlines split the range into thirds: a maximum
        // of 900 gives 0, 300, 600 and 900.
        var maxTotal= presenter!!.getMaxTotal(watchDataList,(activity as MonthElectricActivity).centerSelect,(activity as MonthElectricActivity).logsicSelect,(activity as MonthElectricActivity).powerSelect,(activity as MonthElectricActivity).rBSelect,(activity as MonthElectricActivity).rawSelect,(activity as MonthElectricActivity).workShopSelect)
        left.setAxisMaximum(maxTotal)
        left.setAxisMinimum(0f)
        left.setLabelCount(4, true)
        left.setDrawLabels(true)
        left.setDrawZeroLine(false)
        left.setXOffset(DensityUtils.dp2px(requireActivity(), 5.0f).toFloat())
        left.setValueFormatter(ZeroFloorIntFormatterC());
        // 是否可以拖动
        electricLineChart.setTouchEnabled(false)
        electricLineChart.setDragEnabled(false)
        // 是否可以缩放  x和y轴, 默认是true
        electricLineChart.setScaleEnabled(false)
        electricLineChart.setPinchZoom(false)
        //设置图例
        val legend: Legend = electricLineChart.getLegend()
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend.setForm(Legend.LegendForm.SQUARE)
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        legend.setMaxSizePercent(2.1f)
        legend.setEnabled(false)
        legend.setDrawInside(false)
        // The presenter turns the cached list into line data sets, given the labels, colours and
        // the six flags in the same order as the other presenter calls.
        val watchDataSets = presenter!!.createLineDataSets(watchDataList!!,labels, dataValues, highLightValues,(activity as MonthElectricActivity).centerSelect,(activity as MonthElectricActivity).logsicSelect,(activity as MonthElectricActivity).powerSelect,(activity as MonthElectricActivity).rBSelect,(activity as MonthElectricActivity).rawSelect,(activity as MonthElectricActivity).workShopSelect)
        val lineData = LineData(watchDataSets)
        electricLineChart.setData(lineData)
        electricLineChart.invalidate()
}


    /**
     * A selected tab gets the c508bf4 text colour and stroke, an unselected one the cd8d8d8 pair.
     * Both are read through SkinCompatResources, so the active skin decides the actual values.
     */
    private  fun updateTabStyle(view: TextView,select: Boolean){
        if(select) {
            view.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.c508bf4))
            view.background=SkinCompatResources.getDrawable(requireActivity(), R.drawable.shape_stroke_c508bf4_2)
        }else{
            view.setTextColor(SkinCompatResources.getColor(requireActivity(), R.color.cd8d8d8))
            view.background=SkinCompatResources.getDrawable(requireActivity(), R.drawable.shape_stroke_cd8d8d8_2)
        }

    }

    //右轴环比百分比标签
    private object GrowthPercentFormatter : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return value.toInt().toString() + "%"
        }
    }

    //按刻度位置取对应的日期标签
    private class BucketLabelFormatter(private val buckets: java.util.ArrayList<String>) : AxisValueFormatter {
        /**
         * Scales the position to a bucket index. With 30 entries, the buckets are 1, 5, 10, 15,
         * 20, 25, 30: a value of 15 gives round(15 / 30 * 6) = 3, shown as 15, and a value of 30
         * gives 6, shown as 30. A size of 0 or less returns the first bucket, and any index
         * outside the list gives an empty label.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            val max = buckets.last().toFloat()
            if (max <= 0f) return buckets.first()
            val index = Math.round(value / max * (buckets.size - 1))
            return buckets.getOrElse(index) { "" }
        }
    }

    //左轴整数标签，不显示负数
    private class ZeroFloorIntFormatterC : AxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            // A value of 12.7 shows as 12, and zero and negative values show as 0.
            return if (value <= 0f) "0" else value.toInt().toString()
        }
    }

    /**
     * Fragments should be created through newInstance so that initData finds the date under this
     * key.
     */
    companion object Factory
    {
        private const val INTENT_EXTRA_KEY_SELECT_DATE="INTENT_EXTRA_KEY_SELECT_DATE"
        // Stores the month string in the arguments bundle. Android restores that bundle when it
        // recreates the fragment, so initData can still read the date after recreation.
        fun newInstance(nowDateStringWithLine: String):MonthElectricFragment{
            val fragment = MonthElectricFragment()
            val bundle = Bundle()
            bundle.putString(INTENT_EXTRA_KEY_SELECT_DATE,nowDateStringWithLine)
            fragment.arguments=bundle
            return fragment
        }
    }
}
