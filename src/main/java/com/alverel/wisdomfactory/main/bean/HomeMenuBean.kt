package com.alverel.wisdomfactory.main.bean

import com.alverel.wisdomfactory.framework.bean.MenuBean

/** The home grid's menus of system/menus. */
class HomeMenuBean {
    var indexMenus: ArrayList<MenuBean> = ArrayList()
}
