/*
 * Popup that walks the user through creating a route in three steps: name, schedules and points,
 * each opened as a separate popup built from the host activity. A shared routeDto carries the
 * route between steps. The name step creates it, and the schedule and point steps receive it and
 * hand back a route through RouteNameAddPopup.RouteNameCallback, which also toggles that step's
 * check icon. The schedule and point steps stay disabled until a name has been saved. Each child
 * popup is locked against outside taps and the back key.
 */
package com.alverel.wisdomfactory.mine.widget

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alverel.wisdomfactory.framework.base.widget.BasePopup
import com.alverel.wisdomfactory.framework.utils.AppContextHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.WatchRouteBeanDTO
import com.alverel.wisdomfactory.mine.ui.KeepWatchMangerActivity

/**
 * desc: 添加任务弹窗
 */
class RouteAddPopup(activity: KeepWatchMangerActivity) : BasePopup(AppContextHolder.get()) {
    /**
     * The host activity is kept for building the child popups, while BasePopup itself is built
     * from AppContextHolder.get().
     */
    private var activity: KeepWatchMangerActivity? = null
    private var routeNameContainer: ConstraintLayout? = null
    private var classContainer: ConstraintLayout? = null
    private var pointContainer: ConstraintLayout? = null
    /**
     * Null until the name step saves a route; the later steps receive whatever value it holds.
     */
    private var routeDto: WatchRouteBeanDTO? = null
    init {
        this.activity = activity
    }

    private fun openScheduleDialog() {
        val classPopup = RouteClassEditPopup(activity!!)
        classPopup.loadRoute(routeDto)
        classPopup.setResultCallback(object : RouteNameAddPopup.RouteNameCallback{
            override fun onRouteSaved(route: WatchRouteBeanDTO?) {
                routeDto = route
                // Assumes the returned route and its scheduleDTOs are non-null; an empty list
                // hides the check icon again.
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
        val routeNamePopup = RouteNameAddPopup(activity!!)
        routeNamePopup.showPopupWindow()
//        如果是新增路线
        routeNamePopup.setSaveListener(object : RouteNameAddPopup.RouteNameCallback{
            override fun onRouteSaved(route: WatchRouteBeanDTO?) {
                // A null result leaves the popup unchanged, so the other two steps stay locked.
                if (route != null){
                    routeDto = route
                    // Hiding the two over views and making the containers clickable unlocks the
                    // schedule and point steps.
                    findViewById<View>(R.id.view_route_class_over).visibility = View.GONE
                    findViewById<View>(R.id.view_route_point_over).visibility = View.GONE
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
        schedulePopup.showPopupWindow()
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
        // These must follow setOnClickListener, which makes a view clickable again; with clickable
        // false the containers ignore taps until a name is saved.
        classContainer?.isClickable = false
        pointContainer?.isClickable = false
    }

    override fun getLayoutId() = R.layout.popup_route_add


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

    override fun initData() {
    }
}
