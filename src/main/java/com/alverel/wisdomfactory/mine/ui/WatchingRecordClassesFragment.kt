/*
 * Displays the patrol points of one WatchingDetailBean as a list, with a header above and a footer
 * below. newInstance stores the bean in the fragment arguments. initViews reads it back, flattens
 * its points into typed MultipleBean items with separator items between them, and binds those
 * items to a WatchingPointAdapter. Nothing is reloaded after initViews, so the list shows the bean
 * exactly as it was passed in.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.bean.MultipleBean
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.WatchingPointAdapter
import com.alverel.wisdomfactory.mine.model.PatrolPointDtailDTO
import com.alverel.wisdomfactory.mine.model.WatchingDetailBean

class WatchingRecordClassesFragment : AbsMvpFragment<VisitApplyPresenter4>(), WatchingRecordView {
    /**
     * Set to the context passed to createPresenter, while the presenter itself is built from the
     * activity.
     */
    var context12: Context? = null

    private var watchingDetail: WatchingDetailBean? = null


    private val patrolPoints = ArrayList<PatrolPointDtailDTO>()
    /**
     * Mixed item list for the adapter: type 2 carries a patrol point, and type 1 is a separator
     * with a null payload.
     */
    private var items:ArrayList<MultipleBean<*>> = ArrayList()
    private var adapter:WatchingPointAdapter? = null
    private var recyclerView:RecyclerView? = null

    companion object WatchingRecordClassesFactory {
        fun newInstance(bean: WatchingDetailBean?): WatchingRecordClassesFragment {

            val instance = WatchingRecordClassesFragment()
            val bundle = Bundle()
            // Must use the same key that initViews reads; the bean must be Serializable to go into
            // the bundle.
            bundle.putSerializable("INTENT_EXTRA_KEY_ROUTE_DETAIL", bean)
            instance.arguments = bundle
            return instance
        }
    }

    private fun addHeaderView(){
        val view: View = layoutInflater.inflate(R.layout.header_watch_record, recyclerView, false)
        adapter!!.addHeaderView(view)
    }

    private fun addFooterView(){
        val view: View = layoutInflater.inflate(R.layout.footer_visit_record, recyclerView, false)

        adapter!!.addFooterView(view)
    }

    override fun initViews() {
        // The cast throws if the arguments hold no bean, so the fragment has to be created through
        // newInstance with a non-null bean.
        watchingDetail = requireArguments().getSerializable("INTENT_EXTRA_KEY_ROUTE_DETAIL") as WatchingDetailBean
        patrolPoints.clear()
        items.clear()
        // Throws if the bean has no point list; both lists are cleared first, so a repeated
        // initViews rebuilds the items instead of duplicating them.
        patrolPoints.addAll(watchingDetail!!.patrolPointDtailDTOS!!)

        // Every point is followed by a separator item, except the last one
        for (i in patrolPoints.indices) {
            // Example: three points give point, separator, point, separator, point, which is five
            // items.
            if (i == patrolPoints.size - 1) {
                items.add(MultipleBean(2, patrolPoints[i]))
            } else {
                items.add(MultipleBean(2, patrolPoints[i]))
                items.add(MultipleBean(1, null))
            }
        }

        // Logs the flattened item count, points plus separators.
        Log.d(TAG, "findViewById: ----" + items.size)

        recyclerView = contentView.findViewById(R.id.rc_classes)

        adapter = WatchingPointAdapter(items)

        recyclerView?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The empty view appears when there are no items, which happens when the bean has an empty
        // point list.
        adapter!!.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_view, recyclerView, false))
        recyclerView?.adapter = adapter
        adapter!!.notifyDataSetChanged()

        // The header and footer are added after the adapter is attached and surround the point
        // items.
        addHeaderView()

        addFooterView()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_watching_record_classes
    }

    override fun createPresenter(context: Context): VisitApplyPresenter4 {
        context12 = context
        return VisitApplyPresenter4(activity)
    }

    override fun onClick(view: View) {
    }


    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
