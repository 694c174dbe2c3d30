/*
 * Labels each axis position with the date string at its truncated index, so 4.0 shows the fifth
 * date; the list is read from the Ref on each call.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import kotlin.jvm.internal.Ref

class StatisticalDateLabelFormatter(private val statisticalDates: Ref.ObjectRef<ArrayList<String>>) : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return statisticalDates.element[value.toInt()]
    }

}
