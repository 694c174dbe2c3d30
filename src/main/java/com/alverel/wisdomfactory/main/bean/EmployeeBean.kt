package com.alverel.wisdomfactory.main.bean

/** A dormitory resident (dormitory/dormitory-employees, AccommodationBean.employees). selected is the screen's own. */
class EmployeeBean {
    var id: Int? = null
    var name: String? = null
    var phoneNumber: String? = null
    var department: String? = null
    var checkInDate: String? = null
    var selected: Boolean = false
}
