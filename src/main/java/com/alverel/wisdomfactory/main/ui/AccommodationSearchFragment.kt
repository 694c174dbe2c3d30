/*
 * Shows accommodation results in a two-column staggered grid and routes to a room detail screen
 * when an item child is tapped. AccommodationPresenter loads the data, and showAccommodations
 * refills the list the adapter was built with, in place. Callers trigger loading through
 * reloadAccommodations or search, and both need initData to have run first.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.AccommodationAdapter
import com.alverel.wisdomfactory.main.bean.AccommodationBean

class AccommodationSearchFragment : AbsMvpFragment<AccommodationPresenter>(), AccommodationView{

    private var accommodationAdapter: AccommodationAdapter? = null
    private lateinit var rvAccommodation: RecyclerView

    /**
     * Set in initData from the fragment arguments; reloadAccommodations depends on it being
     * non-null.
     */
    private var accommodationType: Int? = null
    private val accommodations: MutableList<AccommodationBean> = ArrayList()

    override fun initViews() {
        rvAccommodation = contentView.findViewById(R.id.rv_accommodation)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_accommodation_search
    }

    override fun initData() {
        // Falls back to 2 when the argument is absent.
        accommodationType = requireArguments().getInt("INTENT_EXTRA_KEY_ACCOMMODATION_TYPE", 2)

        accommodationAdapter = AccommodationAdapter(accommodations)
        accommodationAdapter!!.setOnItemChildClickListener { adapter, _, position ->
            val accommodationBean = adapter!!.data[position] as AccommodationBean
            ARouter.getInstance().build("/moudle_main/room_detail")
                .withString("INTENT_EXTRA_KEY_ROOM_DETAIL", JsonUtil.toJson(accommodationBean))
                .navigation()
        }
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Lets the layout manager move items between the two spans to close gaps left after data
        // changes.
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        rvAccommodation.layoutManager = staggeredGridLayoutManager
        rvAccommodation.adapter = accommodationAdapter
    }

    override fun onViewInflated(savedInstanceState: Bundle?) {
        super.onViewInflated(savedInstanceState)
    }

    override fun createPresenter(context: Context): AccommodationPresenter {
        return AccommodationPresenter(context)
    }

    fun reloadAccommodations() {
        // Reloads by the stored type only, with no search text.
        getPresenter()?.loadAccommodations(accommodationType!!, null)
    }

    fun search(content: String) {
        // A search sends null for the type filter and passes the text to the adapter to highlight.
        getPresenter()?.loadAccommodations(null, content)
        accommodationAdapter!!.setHighlightName(content)
    }

    override fun showAccommodations(accommodations: ArrayList<AccommodationBean>?) {
        // Refills the same list instance instead of assigning a new one, so notifyDataSetChanged
        // redraws the grid from it.
        this.accommodations.clear()
        this.accommodations.addAll(accommodations!!)
        accommodationAdapter!!.notifyDataSetChanged()
        // Inflated against the RecyclerView for its layout params without attaching it, and set
        // again after every load.
        accommodationAdapter!!.setEmptyView(
            LayoutInflater.from(activity).inflate(
                R.layout.empty_view_accommodation_person,
                rvAccommodation,
                false
            )
        )
    }

    companion object {

        /**
         * Stores the type under the key that initData reads back.
         */
        fun newInstance(accommodationType: Int, searchStr: String?): AccommodationSearchFragment {
            val f = AccommodationSearchFragment()
            val args = Bundle()
            args.putSerializable("INTENT_EXTRA_KEY_ACCOMMODATION_TYPE", accommodationType)
            args.putSerializable("INTENT_EXTRA_KEY_ACCOMMODATION_SEARCH_CONTENT", searchStr)
            f.arguments = args
            return f
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initListeners() {
    }

    override fun onClick(v: View) {
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

}
