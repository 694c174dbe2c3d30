package com.alverel.wisdomfactory.main.bean

/**
 * Body of visitor/appoint. No caller builds it yet; the server reads visitorName,
 * visitorPhoneNumber, visitorCount, visitingReason, accessTime, carNumber, requiredParkingSpace,
 * description: add them here as the booking screen comes to write them.
 */
class BookingVisitParam
