package com.alverel.wisdomfactory.main.bean

/**
 * A floor with vacant rooms (dormitory/vacant). No caller reads a field yet; the server sends
 * floor and rooms (dormitoryNo, capacity, gender, checkInCount, vacancyCount).
 */
class FloorRoomBean
