/*
 * Loads a route's patrol details through WatchingDetailPresenter and makes one tab view per shift.
 * It fills the list shared with the adapter with the chosen shift's points. Check-ins, whether
 * from a tap or a scan, go through a separate CheckInPresenter with the last location fix. A
 * successful check-in reloads the details as a refresh, which keeps the selected tab. The order of
 * calls matters: findViewById must create the tabs container before results arrive, initData must
 * create checkInPresenter before any check-in, and onDestroy releases the location client and
 * detaches that presenter.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.bean.MultipleBean
import com.alverel.wisdomfactory.framework.f.IntentExtraKeys
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.WatchPointAdapter
import com.alverel.wisdomfactory.main.bean.WatchingDetailBean
import com.google.zxing.integration.android.IntentIntegrator
import skin.support.content.res.SkinCompatResources
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Check-in on a route (extra ROUTE_ID_KEY): its shifts as tabs (the current one chosen first) and
 * the chosen shift's points. A point is checked in by tapping it or by scanning its code card
 * ("patrol=route-<routeId>-point-<pointId>"), with the phone's location.
 */
@Route(path = "/moudle_main/watching_detail")
class WatchingDetailActivity : AbsMvpActivity<WatchingDetailPresenter>(), WatchingDetailView, CheckInView {
    private var routeId = 0
    private var shifts: List<WatchingDetailBean> = emptyList()
    /**
     * Stays -1 until the first showShift, so a check-in before any data arrives finds no shift and
     * does nothing.
     */
    private var selected = -1
    /**
     * This list is the adapter's own data, so showShift changes it in place and never replaces it.
     */
    private val items = ArrayList<MultipleBean<*>>()
    private val adapter = WatchPointAdapter(items)
    private lateinit var tabs: LinearLayout
    private lateinit var checkInPresenter: CheckInPresenter
    private var locationClient: AMapLocationClient? = null
    /**
     * Holds the latest fix from the listener and is null until the first one arrives, so an early
     * check-in sends a null location.
     */
    private var location: AMapLocation? = null

    override fun createPresenter(context: Context) = WatchingDetailPresenter(context)

    override fun getLayoutResId() = R.layout.activity_watching_detail

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_keep_watch)
        tabs = findViewById(R.id.ll_classes)
        val list = findViewById<RecyclerView>(R.id.rc_points)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<View>(R.id.btn_scan).setOnClickListener(this)
    }

    override fun initActions() {
        // A point with a non-empty patrolTime is already done, so tapping it only shows a toast.
        adapter.setOnPointClickListener { point ->
            if (!point.patrolTime.isNullOrEmpty()) ToastUtils.show(getString(R.string.str_point_patrolled))
            else checkIn(point.pointId)
        }
    }

    override fun initData() {
        routeId = intent.getIntExtra(IntentExtraKeys.ROUTE_ID_KEY, 0)
        checkInPresenter = CheckInPresenter(this)
        checkInPresenter.attachView(this)
        // Each fix overwrites location, and the client is released in onDestroy.
        locationClient = AMapLocationClient(applicationContext).apply {
            setLocationListener { location = it }
            startLocation()
        }
        // False marks the first load, so showWatchingDetails opens the shift under way now rather
        // than keeping a selection.
        presenter.loadWatchingDetails(routeId, false)
    }

    override fun showWatchingDetails(result: ArrayList<WatchingDetailBean>?, isRefresh: Boolean) {
        // A null result gives no shifts, so no tabs are made and showShift(0) shows an empty list.
        shifts = result.orEmpty()
        shifts.firstOrNull()?.routeName?.let { setTitle(it) }
        tabs.removeAllViews()
        shifts.forEachIndexed { i, shift ->
            val tab = layoutInflater.inflate(R.layout.item_watching_class_tab, tabs, false) as TextView
            // The label takes the 1-based shift number and the interval text.
            tab.text = getString(R.string.str_class_tab, i + 1, shift.interval)
            tab.setOnClickListener { showShift(i) }
            tabs.addView(tab)
        }
        // A refresh keeps the shift; the first load opens the one under way now (else the first).
        val now = SimpleDateFormat("HH:mm").format(Date())
        // The times are compared as strings, which orders correctly for zero-padded "HH:mm". For
        // example, with interval "08:00-12:00" and now "09:30", both checks pass and that shift is
        // chosen. An interval that does not split into exactly two parts never matches, and no
        // match gives -1.
        val current = shifts.indexOfFirst { it.interval.orEmpty().split("-").let { t -> t.size == 2 && now >= t[0] && now <= t[1] } }
        // On a refresh with selected 2 and three shifts, shift 2 stays open. If the list has
        // shrunk below that index, the shift under way now is chosen instead, and maxOf turns -1
        // into the first tab.
        showShift(if (isRefresh && selected in shifts.indices) selected else maxOf(current, 0))
    }

    private fun showShift(index: Int) {
        selected = index
        // The selected tab gets both isSelected and the skin's main colour, and every other tab is
        // reset to the plain colour.
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i) as TextView
            tab.isSelected = i == index
            tab.setTextColor(if (i == index) SkinCompatResources.getColor(this, R.color.main_color) else resources.getColor(R.color.c333333))
        }
        items.clear()
        // A divider (type 1) goes before every point but the first, so three points become point,
        // divider, point, divider, point. An index with no shift clears the list.
        shifts.getOrNull(index)?.patrolPointDtailDTOS.orEmpty().forEachIndexed { i, point ->
            if (i > 0) items.add(MultipleBean(1, null))
            items.add(MultipleBean(2, point))
        }
        adapter.notifyDataSetChanged()
    }

    private fun checkIn(pointId: Int?) {
        // Without a selected shift there is nothing to check in against.
        val shift = shifts.getOrNull(selected) ?: return
        // A missing shift id is sent as 0, and the point id is sent as text.
        checkInPresenter.checkIn(routeId, shift.id ?: 0, pointId.toString(), location)
    }

    override fun showCheckInSuccess(result: String?) {
        ToastUtils.show(result)
        // The reload passes isRefresh true, so the same tab stays open and the checked point shows
        // its time.
        presenter.loadWatchingDetails(routeId, true)
    }

    override fun showCheckInFailure() {
        ToastUtils.show(getString(R.string.str_check_in_failure))
    }

    override fun onClick(v: View) {
        // The scan result comes back through onActivityResult.
        if (v.id == R.id.btn_scan) IntentIntegrator(this).initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult gives null for other request codes, and a cancelled scan gives null
        // contents, so both cases end here silently.
        val content = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents ?: return
        // find matches anywhere in the text, so "x patrol=route-7-point-12" gives route "7" and
        // point "12".
        val code = Regex("patrol=route-(\\d+)-point-(\\d+)").find(content)
        // A card from another route, or text without the pattern, is refused with a toast.
        if (code == null || code.groupValues[1].toInt() != routeId) {
            ToastUtils.show(getString(R.string.str_point_not_on_route))
        } else {
            checkIn(code.groupValues[2].toInt())
        }
    }

    override fun onDestroy() {
        // The location client is released and the check-in presenter detached before the base
        // class finishes destroying the activity.
        locationClient?.onDestroy()
        checkInPresenter.detachView()
        super.onDestroy()
    }
}
