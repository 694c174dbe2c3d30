/*
 * Lists the checkpoints of one route and opens a checkpoint's detail page when one of its child
 * views is tapped. initData asks the presenter for the route given by ROUTE_ID_KEY.
 * showRoutePoints puts the answer into the adapter. The click handler reads the tapped point from
 * the adapter's current data.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.f.IntentExtraKeys
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.RoutePointAdapter
import com.alverel.wisdomfactory.mine.model.RoutePointBean

/**
 * The points of a route (extras ROUTE_ID_KEY and "title", the route's name); a point opens its
 * code card page.
 */
@Route(path = "/module_mine/route_detail")
class RoutePointActivity : AbsMvpActivity<RoutePointPresenter>(), RoutePointView {
    private val adapter = RoutePointAdapter(ArrayList())

    override fun createPresenter(context: Context) = RoutePointPresenter(context)

    override fun getLayoutResId() = R.layout.activity_route_point

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        // A missing "title" extra leaves the title empty.
        setTitle(intent.getStringExtra("title").orEmpty())
        val list = findViewById<RecyclerView>(R.id.rc_route_point)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun initActions() {
        adapter.setOnItemChildClickListener { _, _, position ->
            val point = adapter.data[position]
            ARouter.getInstance().build("/module_mine/point_detail")
                .withString("name", point.pointName)
                .withString("title", title.toString())
                .withString("codeUrl", point.codeUrl)
                .navigation()
        }
    }

    override fun initData() {
        // A missing route id is sent as 0.
        presenter.loadRoutePoints(intent.getIntExtra(IntentExtraKeys.ROUTE_ID_KEY, 0))
    }

    override fun showRoutePoints(routePoints: ArrayList<RoutePointBean>?) {
        // A null answer clears the list.
        adapter.setNewData(routePoints.orEmpty().toMutableList())
    }

    override fun onClick(v: View) {}
}
