package com.alverel.wisdomfactory.mine.model

/**
 * Sign-in summary of a day (dormitory/summary-record). No caller reads a field yet; the server
 * sends date, totalCheckInCount, totalSignInCount, totalNoSignInCount and
 * departmentStaySummaryDTOs (DepartmentStaySummaryDTO).
 */
class AccommodationRecordSummaryDTO
