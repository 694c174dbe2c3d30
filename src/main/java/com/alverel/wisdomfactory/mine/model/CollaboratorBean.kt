package com.alverel.wisdomfactory.mine.model

/** A repairer who can help on a form (repair-form/collaborators). mSelected is the screen's own. */
class CollaboratorBean {
    var id: Int? = null
    var name: String? = null
    var mSelected: Boolean = false
}
