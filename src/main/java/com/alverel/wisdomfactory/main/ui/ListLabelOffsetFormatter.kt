/*
 * Uses the truncated value minus one as the index, so 1.0 labels the first list entry, and values
 * below 1 fall outside the list.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import kotlin.jvm.internal.Ref

class ListLabelOffsetFormatter(private val list: Ref.ObjectRef<ArrayList<String>>) : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return list.element[value.toInt() - 1]
    }

}
