package com.alverel.wisdomfactory.main.bean

/**
 * One day of meter data (report/period-energy, report/daily-energy, energy/list): building values for electricity and water,
 * totalAmount / usedCount for gas and steam. statisticalDate is yyyyMMdd.
 */
open class WatchDataBean {
    var id: Int? = null
    var statisticalDate: String? = null
    var date: String? = null
    var weekDescription: String? = null
    var workshopData: Double? = null
    var rdBuildingData: Double? = null
    var centralWarehouseData: Double? = null
    var powerHouseData: Double? = null
    var rawMaterialsHouseData: Double? = null
    var logisticsBuildingData: Double? = null
    var landscapingData: Double? = null
    var westLineSummaryData: Double? = null
    var totalAmount: Double? = null
    var usedCount: Double? = null
    var flowCount: Double? = null
    var pressure: Double? = null
}
