/*
 * Labels the axis one-based from the referenced list, so 1.0 shows the first entry, and truncated
 * values must lie between 1 and the list size.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import kotlin.jvm.internal.Ref

class BuildingLabelFormatter(private val buildings: Ref.ObjectRef<ArrayList<String>>) : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return buildings.element[value.toInt() - 1]
    }

}
