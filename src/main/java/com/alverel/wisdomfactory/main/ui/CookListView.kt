/*
 * Contract for a screen showing task, finished and unfinished counts plus a nullable CookBean
 * list.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.CookBean
import java.util.ArrayList

interface CookListView : BaseView {
  fun showCookStats(task: Int, finished: Int, unfinished: Int)
  fun showCookList(list: ArrayList<CookBean>?)
}
