/*
 * Declares the callbacks a collaborator screen implements on top of BaseView: one takes the
 * collaborator list, the rest each take one nullable field to show.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.mine.model.CollaboratorBean
import java.util.ArrayList

interface CollaboratorView : BaseView {
    fun showCollaborators(collaboratorList: ArrayList<CollaboratorBean>?)

    fun showTitle(title: String?)
    fun showName(name: String?)
    fun showPhone(phone: String?)
    fun showTags(tags: List<String>?)
    fun showList(list: ArrayList<String>?)
    fun showDate(date: String?)
}
