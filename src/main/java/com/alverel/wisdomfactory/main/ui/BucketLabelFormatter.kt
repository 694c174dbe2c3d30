/*
 * Maps an axis value to one of seven labels by truncating it and bucketing it in steps of five. A
 * value of 0 uses index 0, 1–5 uses index 1, and so on up to 21–25 at index 5, while anything
 * else, negative or above 25, uses index 6. For example, 13.7 becomes 13 and picks index 3. The
 * list is read through the Ref on each call.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import kotlin.jvm.internal.Ref

class BucketLabelFormatter(private val list: Ref.ObjectRef<ArrayList<String>>) : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val intValue = value.toInt()
        return when {
            intValue == 0 -> {
                list.element[0]
            }
            intValue in 1..5 -> {
                list.element[1]
            }
            intValue in 6..10 -> {
                list.element[2]
            }
            intValue in 11..15 -> {
                list.element[3]
            }
            intValue in 16..20 -> {
                list.element[4]
            }
            intValue in 21..25 -> {
                list.element[5]
            }
            else -> {
                list.element[6]
            }
        }
    }

}
