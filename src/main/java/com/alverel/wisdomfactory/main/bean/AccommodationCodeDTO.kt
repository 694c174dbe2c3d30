package com.alverel.wisdomfactory.main.bean

/** The sign-in QR code a dormitory manager shows (dormitory/qrcode). */
class AccommodationCodeDTO {
    var codeUrl: String? = null
    var date: String? = null
}
