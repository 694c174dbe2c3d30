/*
 * Shows one department's stay records for a chosen date, keeping only the records that match one
 * sign type. initData reads the department, date and type from the arguments that newInstance
 * writes. It then asks StayResultPresenter to load the records and binds the RecyclerView to
 * stayList through AccommodationDetailAdapter. When results arrive in showStayResults, stayList is
 * refilled by the stayTime filter, the adapter is notified and an empty view is attached.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.AccommodationDetailAdapter
import com.alverel.wisdomfactory.mine.model.StayResultDTO

class AccommodationSignDetailFragment : AbsMvpFragment<StayResultPresenter>(), StayResultView {
    override fun getLayoutId(): Int {
        return R.layout.fragment_accommodation_record_detail_sign
    }

    private var departmentName: String? = null
    private var selectDate: String? = null
    /**
     * Filter selector: 0 keeps records whose stayTime is non-empty, and any other value keeps
     * records whose stayTime is empty.
     */
    private var signType = 0
    /**
     * Holds the context passed to createPresenter.
     */
    var context4: Context? = null
    /**
     * The same list instance is handed to the adapter, so clearing and refilling it and then
     * notifying the adapter changes what is drawn without building a new adapter.
     */
    private val stayList: MutableList<StayResultDTO> = ArrayList()
    private var stayAdapter: AccommodationDetailAdapter? = null
    private var rvAccommodationRecordDetail: RecyclerView? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {}
    /**
     * The presenter is built from the hosting activity, not from the context argument, which is
     * only stored.
     */
    override fun createPresenter(context: Context): StayResultPresenter {
        context4 = context
        return StayResultPresenter(activity)
    }

    /**
     * A null results list throws at the !! below. Example: records with stayTime "08:30" and ""
     * give the first with signType 0 and the second with signType 1.
     */
    override fun showStayResults(results: ArrayList<StayResultDTO>?) {
        // 根据 signType 过滤出不同类型的签到数据
        if (signType == 0) {
            stayList.clear()
            for (stayResultDTO in results!!) {
                if (!StringUtils.isEmpty(stayResultDTO!!.stayTime)) {
                    stayList.add(stayResultDTO)
                }
            }
        } else {
            stayList.clear()
            for (stayResultDTO in results!!) {
                if (StringUtils.isEmpty(stayResultDTO!!.stayTime)) {
                    stayList.add(stayResultDTO)
                }
            }
        }
        // This needs stayAdapter, which initData creates.
        stayAdapter!!.notifyDataSetChanged()
        // 添加空数据视图
        val emptyView = LayoutInflater.from(activity)
            .inflate(
                R.layout.empty_view_accommodation_no_person,
                rvAccommodationRecordDetail,
                false
            )
        // A new empty view is inflated on every delivery; the parent is passed only for layout
        // params (attachToRoot is false), and the adapter shows the view when stayList ends up
        // empty.
        stayAdapter!!.setEmptyView(emptyView)
    }

    override fun initData() {
        // These keys must match the ones newInstance writes; requireArguments throws if the
        // fragment was built without arguments.
        departmentName = requireArguments().getString("INTENT_EXTRA_KEY_ACCOMMODATION_DEPARTMENTNAME")
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_ACCOMMODATION_DATE")
        // Bundle.getInt returns 0 for a missing key, so an absent type falls back to the "has
        // stayTime" filter.
        signType = requireArguments().getInt("INTENT_EXTRA_KEY_ACCOMMODATION_SIGN_TYPE")
        // The request is sent before the list views and adapter below are set up; results are
        // handled by showStayResults.
        presenter!!.loadStayResults(departmentName, selectDate)
        rvAccommodationRecordDetail = contentView.findViewById(R.id.rvAccommodationRecordDetail)
        stayAdapter = AccommodationDetailAdapter(stayList)
        rvAccommodationRecordDetail!!.setLayoutManager(LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false))
        rvAccommodationRecordDetail!!.addItemDecoration(ColorDividerDecoration(
                requireActivity(),
                1,
                DensityUtils.dp2px(requireActivity(), 10f),
                getResources().getColor(R.color.cf8f8f8)
            )
        )
        rvAccommodationRecordDetail!!.setAdapter(stayAdapter)
    }

    override fun initListeners() {}
    override fun onClick(v: View) {}
    override fun onResume() {
        super.onResume()
    }

    /**
     * Arguments are stored in a Bundle rather than in fields, so Android restores them when it
     * recreates the fragment.
     */
    companion object Factory {
        /**
         * 创建 AccommodationSignDetailFragment 的工厂方法
         *
         * @param selectDate 选择日期
         * @param signType   签到类型
         * @return AccommodationSignDetailFragment 实例
         */
        fun newInstance(
            departmentName: String,
            selectDate: String,
            signType: Int
        ): AccommodationSignDetailFragment {
            val fragment = AccommodationSignDetailFragment()
            val args = Bundle()
            args.putString("INTENT_EXTRA_KEY_ACCOMMODATION_DEPARTMENTNAME", departmentName)
            args.putString("INTENT_EXTRA_KEY_ACCOMMODATION_DATE", selectDate)
            args.putInt("INTENT_EXTRA_KEY_ACCOMMODATION_SIGN_TYPE", signType)
            fragment.setArguments(args)
            return fragment
        }
    }
}
