package com.alverel.wisdomfactory.mine.model

/** A route's shift list, wrapped so that two lists compare by their shifts (client side). */
class ScheduleCompareData {
    var columnMetaData: MutableList<ScheduleDTO> = ArrayList()

    override fun equals(other: Any?): Boolean = other is ScheduleCompareData && columnMetaData == other.columnMetaData

    override fun hashCode(): Int = columnMetaData.hashCode()
}
