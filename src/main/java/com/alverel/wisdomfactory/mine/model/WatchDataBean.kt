package com.alverel.wisdomfactory.mine.model

/**
 * A meter reading (energy/list): who read it and when, the building values (electricity, water)
 * or usedCount / flowCount / pressure / totalAmount (gas, steam).
 */
class WatchDataBean {
    var readerName: String? = null
    var readerTime: String? = null
    var phone: String? = null
    var departmentName: String? = null
    var workshopData: Double? = null
    var rdBuildingData: Double? = null
    var centralWarehouseData: Double? = null
    var powerHouseData: Double? = null
    var rawMaterialsHouseData: Double? = null
    var logisticsBuildingData: Double? = null
    var landscapingData: Double? = null
    var westLineSummaryData: Double? = null
    var usedCount: Double? = null
    var flowCount: Double? = null
    var pressure: Double? = null
    var totalAmount: Double? = null
}
