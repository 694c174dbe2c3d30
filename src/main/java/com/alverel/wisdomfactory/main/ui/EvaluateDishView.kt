/*
 * View contract for EatingEvaluateFragment. showEvaluateDish receives loaded groups, and
 * onLikeChanged receives a like result located by indexes.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView
import com.alverel.wisdomfactory.main.bean.EvaluateDishDTO

/**
 *  EvaluateDishView
 *
 */
interface EvaluateDishView : BaseView {

    fun showEvaluateDish(dto: EvaluateDishDTO?)

    fun onLikeChanged(dishIndex: Int, likeState: Int, groupIndex: Int, itemIndex: Int)
}
