/*
 * Popup for editing an existing route through the same three steps as adding one: name, schedules
 * and points, each opened as a child popup built from the host activity. bindData seeds routeDto
 * from a KeepWatchMangerBean and marks the steps that already have data. Each child popup is given
 * routeDto, and its callback replaces it with the returned route and refreshes that step's check
 * icon. No step is disabled here, so all three open straight away. bindData should run before any
 * step is opened, otherwise the children receive null.
 */
package com.alverel.wisdomfactory.mine.widget

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alverel.wisdomfactory.framework.base.widget.BasePopup
import com.alverel.wisdomfactory.framework.utils.AppContextHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.KeepWatchMangerBean
import com.alverel.wisdomfactory.mine.model.WatchRouteBeanDTO
import com.alverel.wisdomfactory.mine.ui.KeepWatchMangerActivity

/**
 * desc: 任务编辑弹窗
 */
class RouteEditPopup(activity: KeepWatchMangerActivity) : BasePopup(AppContextHolder.get()) {
    /**
     * Kept for building the child popups; BasePopup itself is built from AppContextHolder.get().
     */
    private var activity: KeepWatchMangerActivity? = null
    private var routeNameContainer: ConstraintLayout? = null
    private var classContainer: ConstraintLayout? = null
    private var pointContainer: ConstraintLayout? = null
    private var routeDto: WatchRouteBeanDTO? = null

    init {
        this.activity = activity
    }

    private fun openScheduleDialog() {
        val classPopup = RouteClassEditPopup(activity)
        classPopup.loadRoute(routeDto)
        classPopup.setResultCallback(object : RouteNameAddPopup.RouteNameCallback{
            override fun onRouteSaved(route: WatchRouteBeanDTO?) {
                routeDto = route
                // Assumes the returned route and its scheduleDTOs are non-null; an empty list
                // hides the class check icon.
                if (!routeDto!!.scheduleDTOs!!.isEmpty()) {
                    findViewById<ImageView>(R.id.iv_route_class_add_complete).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_route_class_add_complete).visibility = View.GONE
                }
            }
        })
        classPopup.showPopupWindow()
        classPopup.setOutSideDismiss(false)
        classPopup.setBackPressEnable(false)
    }

    private fun openRouteNameDialog() {
        // activity is set in init from the non-null constructor argument, so this !! only unwraps
        // the nullable field type.
        val routeNamePopup = RouteNameAddPopup(activity!!)
        routeNamePopup.showPopupWindow()
        //        如果是编辑默认加载已有路线
        routeNamePopup.bindRoute(routeDto)
        routeNamePopup.setSaveListener(object : RouteNameAddPopup.RouteNameCallback{
            override fun onRouteSaved(route: WatchRouteBeanDTO?) {
                // A null result is ignored; a saved route replaces routeDto, shows the name check
                // icon and keeps the other two steps clickable.
                if (route != null){
                    routeDto = route
                    findViewById<ImageView>(R.id.iv_route_name_add_complete).visibility = View.VISIBLE
                    classContainer?.isClickable = true
                    pointContainer?.isClickable = true
                }
            }
        })
        routeNamePopup.setOutSideDismiss(false)
        routeNamePopup.setBackPressEnable(false)
    }

    private fun openPointDialog() {
        val schedulePopup = PointEditPopup(activity)
        schedulePopup.loadRoute(routeDto)
        schedulePopup.setResultCallback(object : RouteNameAddPopup.RouteNameCallback{
            override fun onRouteSaved(route: WatchRouteBeanDTO?) {
                routeDto = route
                // Same contract as the schedule step: the route and its pointDTOs must be
                // non-null, and an empty list hides the point icon.
                if (!routeDto!!.pointDTOs!!.isEmpty()) {
                    findViewById<ImageView>(R.id.iv_route_point_add_complete).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_route_point_add_complete).visibility = View.GONE
                }
            }
        })
        schedulePopup.showPopupWindow()
        schedulePopup.setOutSideDismiss(false)
        schedulePopup.setBackPressEnable(false)
    }

    override fun initView() {
        routeNameContainer = findViewById(R.id.cstl_route_name_add)
        classContainer = findViewById(R.id.cstl_class_add)
        pointContainer = findViewById(R.id.cstl_point_add)
        findViewById<ImageView>(R.id.iv_pop_close).setOnClickListener(this)
        routeNameContainer?.setOnClickListener(this)
        classContainer?.setOnClickListener(this)
        pointContainer?.setOnClickListener(this)
    }

    override fun getLayoutId() = R.layout.popup_route_edit

    override fun initData() {

    }

    /**
     * Builds a fresh WatchRouteBeanDTO from four fields of the bean, so routeDto is a separate
     * object, though the two lists are shared with the bean. Both lists must be non-null. Icons
     * are only shown here, never hidden: a bean with 2 schedules and 0 points shows the class icon
     * and leaves the point icon as it was.
     */
    fun bindData(routeBean: KeepWatchMangerBean) {
        routeDto = WatchRouteBeanDTO()
        routeDto!!.scheduleDTOs = routeBean.scheduleDTOs
        routeDto!!.pointDTOs = routeBean.pointDTOs
        routeDto!!.id = routeBean.id
        routeDto!!.routeName = routeBean.routeName

        if (!routeDto!!.scheduleDTOs!!.isEmpty()) {
            findViewById<ImageView>(R.id.iv_route_class_add_complete).visibility = View.VISIBLE
        }
        if (!routeDto!!.pointDTOs!!.isEmpty()) {
            findViewById<ImageView>(R.id.iv_route_point_add_complete).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.cstl_route_name_add -> {
                openRouteNameDialog()
            }
            R.id.cstl_class_add -> {
                openScheduleDialog()
            }
            R.id.cstl_point_add -> {
                openPointDialog()
            }
            R.id.iv_pop_close -> { dismiss() }
            else -> {}
        }
    }


}
