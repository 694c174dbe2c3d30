/*
 * Defines the callbacks a dormitory screen implements to show its dormitory number, text content,
 * user list and selected IDs, all of which are nullable.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import java.util.ArrayList

interface DormitoryView : BaseView {

    public fun showDormitory(dormitoryNo: String?);

    public fun showContent(content: String?);

    public fun showUserList(userList: ArrayList<String>?);

    public fun showSelectedIds(selectedIds: List<String>?)
}
