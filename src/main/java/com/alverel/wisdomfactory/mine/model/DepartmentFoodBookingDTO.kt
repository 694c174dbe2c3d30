package com.alverel.wisdomfactory.mine.model

/** The department's bookings of the coming week (schedule-meal/week-summary): a row per day, and its people and third parties. */
class DepartmentFoodBookingDTO {
    var departmentName: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var dailyScheduleMealSummaryDTOs: ArrayList<DailyScheduleMealSummaryDTO>? = null
    var weekScheduleMealDTOs: ArrayList<WeekScheduleMealDTO>? = null
}
