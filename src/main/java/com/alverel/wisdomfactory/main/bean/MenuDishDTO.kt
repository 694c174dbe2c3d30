package com.alverel.wisdomfactory.main.bean

/**
 * A day's menu (diet/diets). No caller reads a field yet; the server sends entryDate, dayOfWeek,
 * edited and dietContentsDTOs (a list of DietContentsDTO).
 */
class MenuDishDTO
