package com.alverel.wisdomfactory.mine.model

/**
 * Booked and eaten counts of one day (schedule-meal/summary2), a row per department and third
 * party. The server also sends bookingDate, dayOfWeek and total{Breakfast,Lunch,Dinner}{Booking,Eaten}Count.
 */
class BookingFoodSummaryDTO {
    var bookingSummaryDTOs: ArrayList<BookingSummaryBean>? = null
}
