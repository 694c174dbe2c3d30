/*
 * Multi-select popup that lists collaborators in a four-column grid and reports the choice to a
 * listener. setCollaborators copies the given list, builds the adapter and wires item clicks that
 * flip each bean's mSelected flag and then recount. Confirming rebuilds selectedList from the
 * adapter data and passes it, with the full list, to OnConfirmListener before dismissing.
 * setCollaborators must run before any item click or confirm, because both dereference adapter
 * with !!.
 */
package com.alverel.wisdomfactory.mine.widget

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alverel.wisdomfactory.framework.base.widget.BasePopup
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.CollaboratorAdapter
import com.alverel.wisdomfactory.mine.model.CollaboratorBean

/*************************
 * 描述: 人员多选弹窗
 *************************/
class PersonSelectPopup(context: Context?) : BasePopup(context) {
    private var confirmListener: OnConfirmListener? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: CollaboratorAdapter? = null
    private var confirmButton: Button? = null
    /**
     * candidates holds references to the caller's beans, so toggling mSelected changes those same
     * objects.
     */
    private val candidates = ArrayList<CollaboratorBean>()
    private val selectedList = ArrayList<CollaboratorBean>()
    /**
     * Rebuilds selectedList from the flags in the adapter data and updates the count label; for
     * example, two flagged beans show (已选2) and none shows (可多选).
     */
    private fun refreshSelectedCount() {
        selectedList.clear()
        for (bean in adapter!!.data) {
            if (bean.mSelected) {
                selectedList.add(bean)
            }
        }
        if (selectedList.size > 0) {
            findViewById<TextView>(R.id.tv_select_num).text = "(已选" + selectedList.size + ")"
        } else {
            findViewById<TextView>(R.id.tv_select_num).text = "(可多选)"
        }
    }

    override fun initData() {}
    override fun initView() {
        recyclerView = findViewById(R.id.rc_person_select)
        confirmButton = findViewById(R.id.btn_confirm)
        confirmButton?.setOnClickListener(this)
    }

    override fun getLayoutId() = R.layout.popup_person_select

    fun setCollaborators(collaborators: ArrayList<CollaboratorBean>?) {
        candidates.clear()
        // A null argument throws here rather than leaving the list empty.
        candidates.addAll(collaborators!!)
        adapter = CollaboratorAdapter(candidates)
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // 点击多选
                (baseQuickAdapter.data[i] as CollaboratorBean).mSelected = !(baseQuickAdapter.data[i] as CollaboratorBean).mSelected
                adapter!!.notifyDataSetChanged()
                refreshSelectedCount()
            }
        })
        if (recyclerView != null) {
            recyclerView!!.layoutManager = GridLayoutManager(context, 4)
            // 通过tag避免重复添加间距装饰
            if (recyclerView!!.getTag(recyclerView!!.id) == null || recyclerView!!.getTag(recyclerView!!.id) != "addedDecoration") {
                // 13 dp converted to pixels is the gap passed to the decoration, whose column
                // count matches the grid's 4.
                val spacingInPixels19dp = DensityUtils.dp2px(context, 13F)
                val itemDecoration = GridSpacingDecoration(4, spacingInPixels19dp, false)
                recyclerView!!.addItemDecoration(itemDecoration)
                recyclerView!!.setTag(recyclerView!!.id, "addedDecoration")
            }
            recyclerView!!.adapter = adapter
        }
    }

    interface OnConfirmListener {
        /**
         * 选中确定
         *
         * @param selectedCollaborators 选中的合作者列表
         * @param fullCollaborators     完整的合作者列表
         */
        fun onConfirm(selectedCollaborators: List<CollaboratorBean>, fullCollaborators: List<CollaboratorBean>)
    }

    override fun onClick(v: View) {
        // With no listener set, a confirm click neither reports nor dismisses.
        if (confirmListener == null) return
        if (v.id == R.id.btn_confirm) {
            selectedList.clear()
            for (bean in adapter!!.data) {
                if (bean.mSelected) {
                    selectedList.add(bean)
                }
            }
            // The listener receives selectedList itself, which this popup clears and refills on
            // the next toggle or confirm.
            confirmListener!!.onConfirm(selectedList, adapter!!.data)
            dismiss()
        }
    }
    /**
     * 接口方式
     */
    fun setPopOnConfirmListener(confirmListener: OnConfirmListener?) {
        this.confirmListener = confirmListener
    }
}
