/*
 * Lists patrol routes from KeepWatchPresenter and reloads that list after each change. Adding and
 * editing both go through reloadAfter, which attaches a reload to the popup's dismissal, so the
 * list refreshes however the popup closes, saved or not. Deleting first asks for confirmation in a
 * CommitPopup. Looking at a route opens its detail screen with the route's id and name.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.base.widget.BasePopup
import com.alverel.wisdomfactory.framework.f.IntentExtraKeys
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.widget.CommitPopup
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.KeepWatchAdapter
import com.alverel.wisdomfactory.mine.model.KeepWatchMangerBean
import com.alverel.wisdomfactory.mine.widget.RouteAddPopup
import com.alverel.wisdomfactory.mine.widget.RouteEditPopup
import razerdp.basepopup.BasePopupWindow

/**
 * 巡更路线管理: the routes; add one or edit one in the route popups (the list is loaded again when
 * a popup closes), delete one after a confirmation, or look at its points.
 */
@Route(path = "/module_mine/keep_watch_path_manger")
class KeepWatchMangerActivity : AbsMvpActivity<KeepWatchPresenter>(), KeepWatchManagerView {
    private val adapter = KeepWatchAdapter(ArrayList())

    override fun createPresenter(context: Context) = KeepWatchPresenter(context)

    override fun getLayoutResId() = R.layout.activity_keep_watch_manger

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_keep_watch_manger)
        val list = findViewById<RecyclerView>(R.id.rc_keep_watch)
        list.layoutManager = LinearLayoutManager(this)
        // The empty view is set before the adapter is attached and shows while there are no
        // routes.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view_watch_route_manger, list, false))
        list.adapter = adapter
        findViewById<View>(R.id.tv_add_route).setOnClickListener(this)
    }

    override fun initActions() {
        // One listener serves a row's child views; the clicked view's id picks the action, and any
        // other id does nothing.
        adapter.setOnItemChildClickListener { _, view, position ->
            val route = adapter.data[position]
            when (view.id) {
                R.id.iv_delete -> confirmDelete(route)
                R.id.tv_look -> ARouter.getInstance().build("/module_mine/route_detail")
                    .withInt(IntentExtraKeys.ROUTE_ID_KEY, route.id ?: 0)
                    .withString("title", route.routeName)
                    .navigation()
                // The edit popup is bound to the clicked route before it is shown.
                R.id.tv_edit -> reloadAfter(RouteEditPopup(this).apply { bindData(route) })
            }
        }
    }

    override fun initData() {
        presenter.loadKeepWatchList()
    }

    private fun reloadAfter(popup: BasePopup) {
        // The reload runs on any dismissal, including a cancel, which costs one extra request when
        // nothing changed.
        popup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                presenter.loadKeepWatchList()
            }
        })
        popup.showPopupWindow()
    }

    private fun confirmDelete(route: KeepWatchMangerBean) {
        val confirm = CommitPopup(this, "", getString(R.string.str_delete_route_confirm), getString(R.string.str_cancel), "")
        // Every button dismisses the popup; only tv_back_home continues, passing the route's id,
        // or 0, to loadDetail.
        confirm.setOnViewClickListener { view, _ ->
            confirm.dismiss()
            if (view.id == R.id.tv_back_home) presenter.loadDetail(route.id ?: 0)
        }
        confirm.showPopupWindow()
    }

    override fun showKeepWatchManagers(list: ArrayList<KeepWatchMangerBean>?) {
        // A null list clears the rows, which brings up the empty view.
        adapter.setNewData(list.orEmpty().toMutableList())
    }

    /** The answer to a delete: its message, then the list again. */
    override fun showErrorMessage(message: String?) {
        ToastUtils.show(message)
        presenter.loadKeepWatchList()
    }

    override fun onClick(v: View) {
        // tv_add_route is the only view registered with this listener.
        if (v.id == R.id.tv_add_route) reloadAfter(RouteAddPopup(this))
    }
}
