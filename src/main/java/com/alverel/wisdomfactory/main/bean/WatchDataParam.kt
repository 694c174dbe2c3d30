package com.alverel.wisdomfactory.main.bean

/**
 * Body of energy/add and energy/update. No caller builds it yet; the server reads id (update),
 * energyMeterTypeEnum, statisticalDate and the value keys of WatchDataBean.
 */
class WatchDataParam
