package com.alverel.wisdomfactory.mine.model

import com.alverel.wisdomfactory.framework.bean.MenuBean

/** The "mine" page's menus of system/menus. */
class MineMenuBean {
    var myMenus: ArrayList<MenuBean> = ArrayList()
}
