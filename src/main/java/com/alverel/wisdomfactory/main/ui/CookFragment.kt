/*
 * Shows a vertical list of CookBean items for one category key and lets the user like or unlike an
 * item. The key starts as whatever DateUtils.getToday() returns. initData asks CookListPresenter
 * to load it, and showCookList refills the list. A type-1 CommonEvent from the event bus swaps the
 * key and reloads. A child click sends the item's id, the key, its position and its like state to
 * the presenter. showCookStats then updates that item in place and redraws its row.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.event.CommonEvent
import com.alverel.wisdomfactory.framework.event.eventbus.EventBusManager
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.CookAdapter
import com.alverel.wisdomfactory.main.bean.CookBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
  用餐页面帅选后的列表item
 */
class CookFragment : AbsMvpFragment<CookListPresenter>(), CookListView {
    private lateinit var rcCook: RecyclerView
    private var cookAdapter: CookAdapter? = null

    /**
     * showCookList clears and refills this same list object and then notifies the adapter.
     */
    private val cookList: MutableList<CookBean> = ArrayList()
    /**
     * Sent with every load and like request, and replaced by each type-1 event.
     */
    private var categoryId: String = DateUtils.getToday()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so onUpdateExclusive can receive
        // events only between those two calls.
        EventBusManager.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateExclusive(eventCommon: CommonEvent) {
        when (eventCommon.type) {
            //刷新列表
            1 -> {
                // A null data value becomes the text "null" here, because toString on a null
                // String? returns "null".
                categoryId = (eventCommon.data as String?).toString()
                presenter!!.loadCookList(categoryId)
            }
        }
    }

    override fun initViews() {
        rcCook = contentView.findViewById(R.id.rcCook)
        cookAdapter = CookAdapter(cookList)
        rcCook.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        rcCook.addItemDecoration(ColorDividerDecoration(requireActivity(), RecyclerView.VERTICAL, DensityUtils.dp2px(requireActivity(), 16F), resources.getColor(R.color.cf8f8f8)))

        cookAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The position indexes the adapter's data, which is filled from cookList.
                var cook : CookBean = cookAdapter!!.data[position] as CookBean
                // Passes the current likenum and liked values along with the position;
                // showCookStats later takes that position to update the same row.
                presenter!!.submitCookEvaluation(cook.id, categoryId, position,cook.likenum,cook.liked)
            }
        })
        rcCook.adapter = cookAdapter
    }

    override fun onClick(v: View) {
    }

    override fun initData() {
        presenter!!.loadCookList(categoryId)
    }

    override fun initListeners() {
    }

    override fun createPresenter(context: Context): CookListPresenter {
        return CookListPresenter(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_eating_evaluate_cook
    }

    /**
     * Replaces the whole list; a null result leaves it empty.
     */
    override fun showCookList(result: ArrayList<CookBean>?) {
        cookList.clear()
        result?.let { cookList.addAll(it) }
        cookAdapter!!.notifyDataSetChanged()
    }

    /**
     * A likeStatus of 0 marks the item liked and raises likenum, for example 4 becomes 5. Any
     * other value unlikes it, so 5 becomes 4. Only the row at position is redrawn.
     */
    override fun showCookStats(position: Int, likeNum: Int, likeStatus: Int) {
       if (likeStatus==0){
           ToastUtils.show("点赞成功")
           (cookAdapter!!.data[position] as CookBean).liked=1
           (cookAdapter!!.data[position] as CookBean).likenum=(cookAdapter!!.data[position] as CookBean).likenum+1
       }else{
           ToastUtils.show("取消点赞成功")
           (cookAdapter!!.data[position] as CookBean).liked=0
           (cookAdapter!!.data[position] as CookBean).likenum=(cookAdapter!!.data[position] as CookBean).likenum-1
       }
        cookAdapter!!.notifyItemChanged(position)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(): CookFragment {
            return CookFragment()
        }
    }
}
