package com.alverel.wisdomfactory.main.bean

/**
 * Body of energy/add and energy/update: a reading (id names the one an update changes,
 * statisticalDate its day, and the values of its type) with its meter type. Null values are left out.
 */
class WatchDataParam : WatchDataBean() {
    var energyMeterTypeEnum: String? = null
}
