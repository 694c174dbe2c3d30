/*
 * Maps chart axis values to labels by numeric bands five wide.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import kotlin.jvm.internal.Ref

/**
 * 坐标轴标签格式化类，按数值所在区间取对应标签
 */
class RangeLabelFormatter(private val labels: Ref.ObjectRef<ArrayList<String>>) : AxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val index = value.toInt()
        val list = labels.element
        // The list needs seven labels: 0 takes the first, each band of five up to 25 takes the
        // next, and negatives or values above 25 take the last; 7.9 truncates to 7 and takes the
        // third.
        return when (index) {
            0 -> list[0]
            in 1..5 -> list[1]
            in 6..10 -> list[2]
            in 11..15 -> list[3]
            in 16..20 -> list[4]
            in 21..25 -> list[5]
            else -> list[6]
        }
    }
}
