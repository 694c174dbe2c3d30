package com.alverel.wisdomfactory.main.bean

/**
 * Body of energy/add and energy/update: the meter type, the day and the values of that type
 * (the keys of WatchDataBean); id names the reading an update changes. Null values are left out.
 */
class WatchDataParam {
    var id: Int? = null
    var energyMeterTypeEnum: String? = null
    var statisticalDate: String? = null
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
