package com.alverel.wisdomfactory.mine.model

/**
 * The department's bookings of the coming week (schedule-meal/week-summary). No caller reads a
 * field yet; the server sends departmentName, startDate, endDate, dailyScheduleMealSummaryDTOs
 * (DailyScheduleMealSummaryDTO) and weekScheduleMealDTOs (WeekScheduleMealDTO).
 */
class DepartmentFoodBookingDTO
