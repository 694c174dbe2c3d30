/*
 * Holds seven repair-form counts, one per building kind, as Float values that each start at 0.
 */
package com.alverel.wisdomfactory.main.bean

/** Repair forms per building (report/building-repair). */
class BuildingRepairData {
    var workshopCount: Float = 0f
    var rdBuildingCount: Float = 0f
    var centralWarehouseCount: Float = 0f
    var powerHouseCount: Float = 0f
    var rawMaterialsHouseCount: Float = 0f
    var logisticsBuildingCount: Float = 0f
    var othersCount: Float = 0f
}
