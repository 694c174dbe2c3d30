/*
 * Looks up a date label by truncating the value to an index, read from the Ref at call time, so
 * 1.9 gives the second entry.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import kotlin.jvm.internal.Ref

class StatisticalDateFormatterB(private val statisticalDates: Ref.ObjectRef<ArrayList<String>>) : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return statisticalDates.element[value.toInt()]
    }

}
