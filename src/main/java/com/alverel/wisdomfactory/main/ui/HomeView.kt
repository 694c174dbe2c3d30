/*
 * View contract for the home screen, receiving notice, banners, menus and user info from its
 * presenter.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.framework.bean.MenuBean
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.main.bean.BannerBean
import com.alverel.wisdomfactory.main.bean.NoticeBean

interface HomeView : BaseView {

    fun showNotice(notice: NoticeBean?)
    fun showBanners(banners: ArrayList<BannerBean>?)
    /**
     * Unlike the other callbacks, menus is non-null.
     */
    fun showMenus(menus: ArrayList<MenuBean>)
    fun showUserInfo(userInfo: UserInfo?)
}
