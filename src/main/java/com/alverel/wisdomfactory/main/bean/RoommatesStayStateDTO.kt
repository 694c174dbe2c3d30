package com.alverel.wisdomfactory.main.bean

/** A roommate's sign-in of today; isSignedIn 0 = not signed in. */
class RoommatesStayStateDTO {
    var name: String? = null
    var isSignedIn: Int = 0
    var signedInTime: String? = null
}
