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
import com.alverel.wisdomfactory.framework.widget.h.c.e_2
import com.alverel.wisdomfactory.framework.widget.h.c.i_2
import com.alverel.wisdomfactory.framework.widget.h.e.b.f_2
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import skin.support.content.res.SkinCompatResources

/**
 * Weekly gas fragment with two charts: a seven-day line chart from showWatchData, and a
 * bar-and-rate chart over four weeks from showCircleWatchData.
 */
class WeekGasFragment : AbsMvpFragment<GasStatPresenter>(), WatchDataView2 {

    private lateinit var gasLineChart: LineChart
    private lateinit var combinedChart: CombinedChart


    private var watchDataList: ArrayList<WatchDataBean> = ArrayList()
    private var circleDataList: ArrayList<CircleWatchDataBean> = ArrayList()


    private var selectedDate: String? = null

    override fun initViews() {
        gasLineChart = contentView.findViewById(R.id.mLineChar_gas)
        combinedChart = contentView.findViewById(R.id.mCombine_gas)
    }

    override fun getLayoutId(): Int = R.layout.fragment_week_eye_gas

    override fun initData() {
        // 获取fragment 页面选中的日期
        val string: String? = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        selectedDate = string
        // The argument is only set by getInstance; a fragment created any other way has no date
        // and throws here.
        loadDataForDate(string!!)

    }

    override fun initListeners() {

    }

    override fun onClick(v: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showWatchData(list: ArrayList<WatchDataBean>?) {
        this.watchDataList.clear()
        // A null list throws here, before the chart is touched.
        this.watchDataList.addAll(list!!)
        renderLineChart(watchDataList)

    }


    override fun createPresenter(context: Context): GasStatPresenter = GasStatPresenter(context)


    override fun showCircleWatchData(list: ArrayList<CircleWatchDataBean>?) {
        circleDataList.clear()
        // The list must hold at least five entries: buildLineData reads indices 0 to 4, and the
        // labels below read 0 to 3. Index 0 is the current week.
        circleDataList.addAll(list!!)

        updateCombinedChart()

        // 根据日期为单位获取数据
        contentView.findViewById<TextView>(R.id.tv_week_current).text =
            list[0].date.plus(" ").plus(list[0].weekDescription)
        // Rows run from oldest to newest: row one shows index 3 with a leading "*", and row four
        // shows index 0 again.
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
        // Both requests use the same date, so the two charts cover the same period; presenter must
        // already exist.
        presenter!!.requestWeekData(dateToDateYMWithLine)
        presenter!!.requestCircleData(dateToDateYMWithLine)
    }

    /*
     * 折线图
     */
    private fun renderLineChart(list: ArrayList<WatchDataBean>?) {

        // Seven labels: the line chart's x values are list positions, so a list of more than seven
        // days has points with no label.
        val labels = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")


        // 背景色
        gasLineChart.setDrawGridBackground(false)
        // 描述
        gasLineChart.description.g(false)
        // chart border 线
        gasLineChart.setDrawBorders(false)

        // 左侧 yAxis
        val leftAxis: YAxis = gasLineChart.axisLeft
        leftAxis.g(false)

        // 右侧 yAxis
        gasLineChart.axisRight.k0(false)
        gasLineChart.axisRight.l0(false)

        val xAxis: XAxis = gasLineChart.xAxis
        xAxis.k0(false)
        xAxis.l0(false)


        // 标记线，创建后未加入图表
        val ll = LimitLine(10f, "标记")
        ll.z(4f)
        ll.n(10f, 10f, 0f)
        ll.x(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        ll.i(10f)


        xAxis.apply {
            g(true)
            //设置x轴数据的位置
            E0(XAxis.XAxisPosition.BOTTOM)
            // 显示多少个标签
            v0(7, false)
            n0(true)
            l0(false)
            r(10f, 10f, 0f)
            D0(0f)
            //字体大小
            i(10F)
            //字体颜色
            h(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
            p0(1F)
            f0(6f)
            i0(0f)
            y0(WeekLabelFormatter(labels))
        }

        //右侧Y轴
        val rightAxis: YAxis = gasLineChart.axisRight
        rightAxis.g(false)

        //左侧Y轴
        val leftAxis1: YAxis = gasLineChart.axisLeft
        leftAxis1.g(true)
        leftAxis1.k0(false)
        leftAxis1.l0(true)
        leftAxis1.r(
            DensityUtils.dp2px(requireActivity(), 3F),
            DensityUtils.dp2px(requireActivity(), 3F),
            0F
        )
        leftAxis1.W()
        //Y轴文字颜色
        leftAxis1.h(SkinCompatResources.getColor(requireActivity(), R.color.text_main_color))
        //Y轴文字大小
        leftAxis1.i(10F)
        leftAxis1.f0(presenter!!.getLineAxisMaximum(list))
        // 无数据时显示空视图
        if (presenter!!.getLineTotal(list) == 0F) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.VISIBLE
            contentView.findViewById<LineChart>(R.id.mLineChar_gas).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data1).visibility = View.GONE
            contentView.findViewById<LineChart>(R.id.mLineChar_gas).visibility = View.VISIBLE
        }
        leftAxis1.i0(0F)
        leftAxis1.v0(4, true)
        leftAxis1.n0(true)
        leftAxis1.S0(false)
        leftAxis1.k(DensityUtils.dp2px(requireActivity(), 5F))
        leftAxis1.y0(IntLabelFormatter)

        // 设置图表是否可以通过touch触摸
        gasLineChart.setTouchEnabled(false)
        // 不允许图标的拖动
        gasLineChart.setDragEnabled(false)
        gasLineChart.setScaleEnabled(false)
        gasLineChart.setPinchZoom(false)

        // 设置图例
        val l: Legend = gasLineChart.legend
        l.c0(Legend.LegendVerticalAlignment.BOTTOM)
        l.Y(Legend.LegendHorizontalAlignment.LEFT)
        l.a0(Legend.LegendOrientation.HORIZONTAL)
        l.T(Legend.LegendForm.SQUARE)
        l.N(Legend.LegendDirection.LEFT_TO_RIGHT)
        l.Z(2.1f)
        l.g(false)
        l.O(false)

        var datasets = ArrayList<f_2>()

        val values: ArrayList<Entry> = ArrayList()

        for ((index, item) in list!!.withIndex()) {
            // A null totalAmount on any day throws; it is not treated as zero.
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
        set1.g2(DensityUtils.dp2px(requireActivity(), 0.5f))
        set1.t2(DensityUtils.dp2px(requireActivity(), 0.5f))
        set1.z2(LineDataSet.Mode.HORIZONTAL_BEZIER)
        set1.v2(0.2f)
        set1.d2(67)
        set1.r0(true)
        set1.x2(false)
        set1.b1(false)
        set1.e2(resources.getColor(R.color.cbafff7))
        set1.y1(resources.getColor(R.color.c00dcc1))
        set1.n2(resources.getColor(R.color.c00dcc1))
        set1.w2(false)
        datasets.add(set1)

        // 渲染数据
        val mLineData = LineData(datasets)
        gasLineChart.setData(mLineData)
        gasLineChart.invalidate()

    }


    /**
     * cost 折柱图
     */
    private fun updateCombinedChart() {
        // An empty list leaves the chart as it was. Any list with fewer than five entries still
        // throws in buildLineData.
        if (circleDataList.isEmpty()) return
        if (presenter!!.getCircleTotal(circleDataList) == 0f) {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.VISIBLE
            contentView.findViewById<CombinedChart>(R.id.mCombine_gas).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_empty_data3).visibility = View.GONE
            contentView.findViewById<CombinedChart>(R.id.mCombine_gas).visibility = View.VISIBLE
        }
        // Labels go from oldest to newest, so x = 0 is the week at index 3 and x = 3 is the
        // current week at index 0.
        val labels = arrayListOf(
            circleDataList[3].date!!,
            circleDataList[2].date!!,
            circleDataList[1].date!!,
            circleDataList[0].date!!
        )

        // 图表的描述
        combinedChart.description.g(false)
        combinedChart.setBackgroundColor(Color.WHITE)

        combinedChart.setDrawGridBackground(false)
        combinedChart.setDrawBarShadow(false)
        combinedChart.setHighlightFullBarEnabled(false)
        combinedChart.isClickable = false
        combinedChart.setHighlightFullBarEnabled(false)
        combinedChart.setHighlightPerTapEnabled(false)
        combinedChart.setDoubleTapToZoomEnabled(false)
        combinedChart.isEnabled = false
        combinedChart.setHighlightPerDragEnabled(false)
        // draw bars behind lines
        combinedChart.setDrawOrder(
            arrayOf(
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
            )
        )
        val l = combinedChart.legend
        l.d0(true)
        // 下方
        l.c0(Legend.LegendVerticalAlignment.BOTTOM)
        // 居中
        l.Y(Legend.LegendHorizontalAlignment.CENTER)
        // 图例的排列方向
        l.a0(Legend.LegendOrientation.HORIZONTAL)
        l.O(false)
        l.g(false)

        val rightAxis = combinedChart.axisRight
        rightAxis.l0(false)
        rightAxis.q(
            DensityUtils.dp2px(requireActivity(), 3f),
            DensityUtils.dp2px(requireActivity(), 3f),
            0f
        )
        rightAxis.i0(presenter!!.getRateAxisMinimum(circleDataList))
        rightAxis.v0(4, true)
        rightAxis.y0(PercentLabelFormatter)

        // Y轴
        val leftAxis = combinedChart.axisLeft
        leftAxis.q(
            DensityUtils.dp2px(requireActivity(), 3f),
            DensityUtils.dp2px(requireActivity(), 3f),
            0f
        )
        leftAxis.r(
            DensityUtils.dp2px(requireActivity(), 3f),
            DensityUtils.dp2px(requireActivity(), 3f),
            0f
        )
        leftAxis.l0(true)
        leftAxis.i0(0f)
        leftAxis.f0(presenter!!.getCountAxisMaximum(circleDataList))
        leftAxis.v0(4, true)

        // x轴
        val xAxis = combinedChart.xAxis
        xAxis.E0(XAxis.XAxisPosition.BOTTOM)
        xAxis.i(10f)
        xAxis.a0(resources.getColor(R.color.transparent))
        xAxis.c0(0f)
        xAxis.u0(4)
        xAxis.p0(1f)
        xAxis.y0(object : e_2 {

            override fun a(value: Float, axis: AxisBase?): String {

                Log.d(logTag, "updateCombinedData: ----" + value)
                return labels.get(value.toInt())

            }

        })


        // -0.5 and 3.5 lie half a step beyond the x positions 0 to 3 used by both bars and rate
        // points, so the end bars are not clipped.
        xAxis.i0(-0.5f)
        xAxis.f0(3.5f)
        xAxis.l0(false)

        val data = CombinedData()
        data.d0(buildLineData())
        data.a0(buildBarData())
        combinedChart.setData(data)
        combinedChart.invalidate()

    }

    private fun buildBarData(): BarData {
        val entries1 = ArrayList<BarEntry>()

        // all cost values in this monthly switcher datas
        for (i in 0 until circleDataList.size - 1) {
            val cost = circleDataList.get(circleDataList.size - 2 - i).totalGasCount.toFloat()
            entries1.add(BarEntry(i.toFloat(), cost))
        }

        val set1 = BarDataSet(entries1, "Bar 1")
        set1.y1(ContextCompat.getColor(requireActivity(), R.color.c00dcc1))
        set1.b1(false)
        // Bars are counted on the left axis, whose maximum comes from getCountAxisMaximum.
        set1.L(YAxis.AxisDependency.LEFT)
        val barWidth = 0.2f

        val d = BarData(set1)
        d.L(i_2())
        d.T(barWidth)
        return d
    }


    private fun buildLineData(): LineData {

        val d = LineData()
        val entries: ArrayList<Entry> = ArrayList()

        // all cost values in this monthly switcher datas
        val allCost = ArrayList<Float>()
        // Index 4 is the week before the oldest one shown.
        for (i in 0..4) {
            allCost.add(circleDataList[i].totalGasCount.toFloat());
        }

        // consecutive month comparison relative rate
        val wAB: Float
        // Percent change from the older week (higher index) to the newer one, e.g. 50 then 75
        // gives 50. When the older week is 0 and the newer is not, the newer value is the divisor
        // instead, so 0 then 40 gives 100 rather than a division by zero. Both weeks at 0 give 0.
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

        // wAB, the change into the week at index 3, goes at x = 0, so each rate sits under the
        // week it ends in.
        entries.add(Entry(0f, wAB))
        entries.add(Entry(1f, wBC))
        entries.add(Entry(2f, wCD))
        entries.add(Entry(3f, wDE))
        Log.d(logTag, "generateLineData: ---a"+wAB+"---b"+wBC+"---c"+wCD)

        val set = LineDataSet(entries, "Line DataSet")
        set.y1(requireActivity().resources.getColor(R.color.cf7b84f))
        set.g2(DensityUtils.dp2px(requireActivity(),0.5f))
        set.n2(requireActivity().resources.getColor(R.color.cf7b84f))
        set.w2(false)
        set.t2(DensityUtils.dp2px(requireActivity(),0.5f))
        set.e2(requireActivity().resources.getColor(R.color.cf7b84f))
        set.z2(LineDataSet.Mode.LINEAR)
        set.b1(false)
        set.y0(10f)
        // The rate line uses the right axis, whose labels come from PercentLabelFormatter and
        // whose minimum comes from getRateAxisMinimum.
        set.L(YAxis.AxisDependency.RIGHT)
        d.a(set)

        return d

    }


    companion object {
        /**
         * The date goes in under the same key that initData reads back.
         */
        fun getInstance(nowDateStringWithLine: String): WeekGasFragment {
            val fragment = WeekGasFragment()
            val bundle = Bundle()
            bundle.putString("INTENT_EXTRA_KEY_SELECT_DATE", nowDateStringWithLine)
            fragment.arguments = bundle
            return fragment
        }
    }

    private class WeekLabelFormatter(private var labels: ArrayList<String>) : e_2 {

        override fun a(value: Float, axis: AxisBase): String {
            // value.toInt() must land in 0..6, or this throws IndexOutOfBoundsException.
            return labels[value.toInt()]
        }
    }

    private object IntLabelFormatter : e_2 {
        override fun a(value: Float, axis: AxisBase): String {
            // Truncates toward zero: 2.9 shows as "2".
            return value.toInt().toString()
        }
    }

    private object PercentLabelFormatter : e_2 {
        override fun a(value: Float, axis: AxisBase): String {
            // Truncates toward zero: -12.7 shows as "-12%".
            return value.toInt().toString() + "%"
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

}
