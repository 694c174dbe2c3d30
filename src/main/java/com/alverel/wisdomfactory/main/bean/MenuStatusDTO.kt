package com.alverel.wisdomfactory.main.bean

/**
 * Whether a day's menu is set (diet/state). No caller reads a field yet; the server sends date,
 * dayOfWeek, state (0/1).
 */
class MenuStatusDTO
