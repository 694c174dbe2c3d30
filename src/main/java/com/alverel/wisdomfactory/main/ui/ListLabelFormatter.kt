/*
 * Picks the axis label by truncating the value to a zero-based index into the referenced list,
 * read on each call, so 2.0 gives the third string.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import kotlin.jvm.internal.Ref

class ListLabelFormatter(private val list: Ref.ObjectRef<ArrayList<String>>) : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return list.element[value.toInt()]
    }

}
