/*
 * A confirmation popup built from the popup_common_commit layout, with a title, a description and
 * two buttons. The constructor stores the four strings and fills in the views. An empty string
 * keeps whatever text the layout already holds. Clicks on either button reach onClick, which
 * passes the clicked view to the listener given by setOnViewClickListener. The listener tells the
 * buttons apart by view id: tv_look carries cancelText and tv_back_home carries confirmText.
 */
package com.alverel.wisdomfactory.framework.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alverel.wisdomfactory.framework.R
import com.alverel.wisdomfactory.framework.base.listener.OnViewClickListener
import com.alverel.wisdomfactory.framework.utils.StringUtils
import razerdp.basepopup.BasePopupWindow

/**
 * 通用确认弹窗
 */
class CommitPopup : BasePopupWindow, View.OnClickListener {

    private var clickListener: OnViewClickListener? = null
    private val title: String
    private val content: String
    private val cancelText: String
    private val confirmText: String

    constructor(context: Context?, title: String, content: String, cancelText: String, confirmText: String) : super(context) {
        this.title = title
        this.content = content
        this.cancelText = cancelText
        this.confirmText = confirmText
        initViews()
    }

    private fun initViews() {
        // StringUtils.isEmpty guards each assignment, so passing "" for any argument leaves that
        // view's layout text in place.
        if (!StringUtils.isEmpty(title)) findViewById<TextView>(R.id.tv_title).text = title
        if (!StringUtils.isEmpty(content)) findViewById<TextView>(R.id.tv_desc).text = content

        if (!StringUtils.isEmpty(cancelText)) findViewById<TextView>(R.id.tv_look).text = cancelText

        if (!StringUtils.isEmpty(confirmText)) findViewById<TextView>(R.id.tv_back_home).text = confirmText

        // Both buttons share this popup's single onClick, so the listener must check the view id.
        findViewById<View>(R.id.tv_look).setOnClickListener(this)
        findViewById<View>(R.id.tv_back_home).setOnClickListener(this)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_common_commit)
    }

    /**
     * With no listener set, clicks do nothing, and nothing here dismisses the popup.
     */
    override fun onClick(v: View) {
        clickListener?.onViewClick(v)
    }

    fun setOnViewClickListener(listener: OnViewClickListener?) {
        clickListener = listener
    }
}
