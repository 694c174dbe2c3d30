package com.alverel.wisdomfactory.mine.model

/**
 * Booked and eaten counts of one day (schedule-meal/summary2). No caller reads a field yet; the
 * server sends bookingDate, dayOfWeek, bookingSummaryDTOs (BookingSummaryBean) and
 * total{Breakfast,Lunch,Dinner}{Booking,Eaten}Count.
 */
class BookingFoodSummaryDTO
