/*
 * routes is the list the adapter was built on, so showKeepWatchData refills it in place and
 * notifies the adapter instead of replacing it. The list loads in onResume, not initData, so the
 * first load and every return from the check-in screen follow the same path. A click on a row's
 * child view opens the detail route with that row's id.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.f.IntentExtraKeys
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.KeepWatchAdapter
import com.alverel.wisdomfactory.main.bean.KeepWatchBean

/**
 * 巡更: today's patrol routes with their progress. A route's button opens its check-in screen; the
 * list is loaded again each time the screen comes back, so check-ins made there show here.
 */
@Route(path = "/moudle_main/keep_watch")
class KeepWatchActivity : AbsMvpActivity<KeepWatchPresenter>(), KeepWatchView {
    /**
     * Shared with the adapter, so it must only be changed in place.
     */
    private val routes = ArrayList<KeepWatchBean>()
    private val adapter = KeepWatchAdapter(routes)

    override fun createPresenter(context: Context) = KeepWatchPresenter(context)

    override fun getLayoutResId() = R.layout.activity_keep_watch

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_keep_watch)
        val list = findViewById<RecyclerView>(R.id.rc_keep_watch)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun initActions() {
        // position indexes routes directly. A route with no id is sent as 0.
        adapter.setOnItemChildClickListener { _, _, position ->
            ARouter.getInstance().build("/moudle_main/watching_detail")
                .withInt(IntentExtraKeys.ROUTE_ID_KEY, routes[position].id ?: 0)
                .navigation()
        }
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        presenter.loadKeepWatchData()
    }

    override fun showKeepWatchData(watchDataList: ArrayList<KeepWatchBean>?) {
        routes.clear()
        // A null answer empties the list.
        routes.addAll(watchDataList.orEmpty())
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {}
}
