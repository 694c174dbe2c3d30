/*
 * View contract for the mine page, through which the presenter pushes fetched user info and the
 * menu list.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.framework.bean.MenuBean
import com.alverel.wisdomfactory.framework.bean.UserInfo
import java.util.ArrayList

interface MineMenuView: BaseDataView {
    public fun showUserInfo(bean: UserInfo?)
    public fun showMenus(menuData: ArrayList<MenuBean>)
}
