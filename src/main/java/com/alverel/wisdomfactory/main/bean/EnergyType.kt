package com.alverel.wisdomfactory.main.bean

/**
 * A meter type of energy/dateTypes (the server also sends id and unit): code is the
 * energyMeterTypeEnum (ELECTRICITY, WATER, GAS, HEATING_STEAM, PROCESS_STEAM), name its label.
 */
class EnergyType {
    var code: String? = null
    var name: String? = null
}
