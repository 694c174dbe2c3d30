package com.alverel.wisdomfactory.main.bean

/** One building-services unit of report/daily-bsm; runningState 1 = running. mSelected is the screen's own. */
class BSMInfoBean {
    var location: String? = null
    var unitNum: String? = null
    var runningState: Int? = null
    var temperature: Double? = null
    var temperatureThreshold: Double? = null
    var humidity: Double? = null
    var humidityThreshold: Double? = null
    var pressure: Double? = null
    var pressureThreshold: Double? = null
    var waterTemperature: Double? = null
    var waterTemperatureThreshold: Double? = null
    var mSelected: Boolean? = false
}
