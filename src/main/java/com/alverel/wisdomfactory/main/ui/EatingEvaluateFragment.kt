/*
 * Lists a day's dish groups for evaluation and likes, using EvaluateDishPresenter and an
 * EvaluateDishAdapter. initData loads the groups for selectedDate, and showEvaluateDish refills
 * dietLikeList, the list the adapter was built with. A type 1 CommonEvent from the EventBus
 * switches the date and reloads. Like taps go to the presenter with the current date, and
 * onLikeChanged then updates the count and liked flag of the dish at the given indexes locally
 * instead of reloading. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.event.CommonEvent
import com.alverel.wisdomfactory.framework.event.eventbus.EventBusManager
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.EvaluateDishAdapter
import com.alverel.wisdomfactory.main.bean.DietLikeContentDTO
import com.alverel.wisdomfactory.main.bean.EvaluateDishDTO
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  EatingEvaluateFragment
 *
 */
class EatingEvaluateFragment : AbsMvpFragment<EvaluateDishPresenter>(), EvaluateDishView {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: EvaluateDishAdapter
    /**
     * Starts as DateUtils.getToday(). Only a type 1 CommonEvent replaces it, and every load and
     * evaluation sends it.
     */
    private var selectedDate = DateUtils.getToday()

    /**
     * Given to the adapter at construction. showEvaluateDish clears and refills it in place before
     * notifying the adapter.
     */
    private val dietLikeList: MutableList<DietLikeContentDTO> = ArrayList()

    override fun getLayoutId(): Int = R.layout.fragment_eating_evaluate_food


    override fun initViews() {
        recyclerView = contentView.findViewById(R.id.rvEvaluateDish)
        adapter = EvaluateDishAdapter(dietLikeList)
        recyclerView.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        // Adds a divider between rows, 16dp converted to pixels, in the cf8f8f8 color resource.
        recyclerView.addItemDecoration(
            ColorDividerDecoration(
                requireActivity(), LinearLayoutManager.VERTICAL,
                DensityUtils.dp2px(requireActivity(), 16f),
                resources.getColor(R.color.cf8f8f8)
            )
        )
        // Reads selectedDate at tap time, so a like sent after a date change carries the new date.
        adapter.setOnLikeClickListener(object : EvaluateDishAdapter.OnEvaluateLikeListener {
            override fun onLike(mealTime: String,dishName: String, star1: Int, star2: Int, star3: Int, star4: Int) {
                presenter!!.submitEvaluation(selectedDate,mealTime,dishName, star1, star2, star3, star4)
            }
        })
        recyclerView.adapter = adapter
    }

    /**
     * likeState 0 adds one to likenum and sets liked to 1. Any other value subtracts one and sets
     * liked to 0; for example, likenum 3 with likeState 0 becomes 4. itemIndex selects the row in
     * adapter.data and dishIndex the dish within it. groupIndex is unused, and a null dishes list
     * throws.
     */
    override fun onLikeChanged(dishIndex: Int, likeState: Int, groupIndex: Int, itemIndex: Int) {
        if(likeState==0){
            ToastUtils.show("点赞成功")
            adapter.data[itemIndex].dishes!![dishIndex].likenum = adapter.data[itemIndex].dishes!![dishIndex].likenum + 1
            adapter.data[itemIndex].dishes!![dishIndex].liked = 1
        }else{
            ToastUtils.show("取消点赞成功")
            adapter.data[itemIndex].dishes!![dishIndex].likenum = adapter.data[itemIndex].dishes!![dishIndex].likenum - 1
            adapter.data[itemIndex].dishes!![dishIndex].liked = 0
        }
        adapter.notifyItemChanged(itemIndex)
    }



    override fun initListeners() {}


    override fun onClick(v: View) {}

    override fun initData() {
        presenter!!.loadEvaluateDishes(selectedDate)
    }

    override fun createPresenter(context: Context): EvaluateDishPresenter {
        return EvaluateDishPresenter(context)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }




    /**
     * Registration here keeps date events reaching the fragment until onDestroy unregisters it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusManager.getInstance().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }


    /**
     * Runs on the main thread and handles only type 1. data is cast to String?, and a null value
     * turns into the text null through toString, which is then loaded as the date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateExclusive(eventCommon: CommonEvent) {
        if (eventCommon.type == 1) {
            selectedDate = (eventCommon.data as String?).toString()
            presenter!!.loadEvaluateDishes(selectedDate)
        }
    }

    /**
     * Throws if dto, its dietLikeContentDTOs, or any group's dishes is null. Groups with no dishes
     * are dropped, so three groups with one empty yield two rows. A new empty view is inflated and
     * set on every call.
     */
    override fun showEvaluateDish(dto: EvaluateDishDTO?) {
        dietLikeList.clear()
        dto!!.dietLikeContentDTOs!!.forEach {
            if (it.dishes!!.isNotEmpty()){
                dietLikeList.add(it)
            }
        }
        adapter.notifyDataSetChanged()
        val emptyView: View = LayoutInflater.from(activity).inflate(
            R.layout.empty_view_no_food,
            recyclerView,
            false
        )
        adapter.setEmptyView(emptyView)
    }

    companion object{

        /**
         * Takes no arguments. The date comes from DateUtils.getToday or from later events.
         */
        fun create(): EatingEvaluateFragment {
            return EatingEvaluateFragment()
        }

    }
}
