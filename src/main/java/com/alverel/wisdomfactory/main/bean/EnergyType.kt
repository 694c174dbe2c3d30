package com.alverel.wisdomfactory.main.bean

/**
 * A meter type of energy/dateTypes. No caller reads a field yet; the server sends id, code, name, unit.
 */
class EnergyType
