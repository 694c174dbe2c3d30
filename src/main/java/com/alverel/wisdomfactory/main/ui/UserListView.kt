/*
 * View contract a presenter uses to show a nullable user list, or an empty state instead.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.framework.bean.UserInfo

interface UserListView : BaseView {

    fun showUserList(userList: ArrayList<UserInfo>?)
    fun showEmptyState()
}
