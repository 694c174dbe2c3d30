package com.alverel.wisdomfactory.mine.model

/**
 * The caller's sign-in record of a month (dormitory/stay-record). No caller reads a field yet; the
 * server sends date, name, dormitoryNo, signInDays and stayResultDTOs (StayResultDTO).
 */
class AccommodationRecordDTO
