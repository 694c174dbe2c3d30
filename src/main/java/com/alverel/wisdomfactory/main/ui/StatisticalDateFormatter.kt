/*
 * Turns the axis value into a zero-based index into the referenced date strings, so 0.0 shows the
 * first date and 3.6 the fourth.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import kotlin.jvm.internal.Ref

class StatisticalDateFormatter(private val statisticalDates: Ref.ObjectRef<ArrayList<String>>) : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return statisticalDates.element[value.toInt()]
    }

}
