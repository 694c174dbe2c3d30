package com.alverel.wisdomfactory.main.bean

/**
 * Body of diet/check-change and diet/add. No caller builds it yet; the server reads entryDate and
 * dietContentsDTOs (a list of DietContentsDTO).
 */
class MenuDishParam
