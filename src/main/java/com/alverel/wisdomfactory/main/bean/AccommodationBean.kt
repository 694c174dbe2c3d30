package com.alverel.wisdomfactory.main.bean

/** A dormitory room and who lives there (dormitory/employee); gender 1 = men. */
class AccommodationBean {
    var dormitoryNo: String? = null
    var gender: Int? = null
    var capacity: Int = 0
    var employees: List<EmployeeBean>? = null
}
