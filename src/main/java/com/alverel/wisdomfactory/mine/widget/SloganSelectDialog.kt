package com.alverel.wisdomfactory.mine.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.SloganAdapter
import com.alverel.wisdomfactory.mine.model.SloganBean

/** 标语选择: the slogans, one of them marked (tap to choose); confirming hands the chosen one on. */
class SloganSelectDialog(context: Context) : Dialog(context) {
    private val slogans = ArrayList<SloganBean>()
    private var selectedIndex = -1
    private var listener: OnConfirmListener? = null
    private val adapter = SloganAdapter(slogans)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_slogan_select)
        val list = findViewById<RecyclerView>(R.id.rc_slogan)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemChildClickListener { _, _, position -> select(position) }
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            if (selectedIndex !in slogans.indices) {
                ToastUtils.show("请选择标语")
            } else {
                listener?.onConfirm(slogans[selectedIndex], selectedIndex)
                dismiss()
            }
        }
    }

    /** The slogans and the index chosen before (-1 for none). */
    fun setData(list: List<SloganBean>, selected: Int) {
        slogans.clear()
        slogans.addAll(list)
        select(selected)
    }

    private fun select(index: Int) {
        selectedIndex = index
        slogans.forEachIndexed { i, slogan -> slogan.mSelected = i == index }
        adapter.notifyDataSetChanged()
    }

    fun setPopOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm(sloganBean: SloganBean, index: Int)
    }
}
