/*
 * Popup for the open-authority flow whose content comes from the popup_open_authroity layout;
 * callers can set its description text, and its back-home button only dismisses it.
 */
package com.alverel.wisdomfactory.login.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alverel.wisdomfactory.framework.base.listener.OnViewClickListener
import com.alverel.wisdomfactory.login.R
import razerdp.basepopup.BasePopupWindow

class OpenAuthorityPopup(context: Context?) :
    BasePopupWindow(context), View.OnClickListener {
    private var viewClickListener: OnViewClickListener? = null
    private fun initView() {
        findViewById<View>(R.id.tv_back_home).setOnClickListener(this)
    }

    fun setDescription(content: String) {
        val tvDesc: TextView = findViewById<View>(R.id.tv_desc) as TextView
        tvDesc.text = content
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_open_authroity)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back_home -> dismiss()
        }
    }

    fun setOnViewClickListener(viewClickListener: OnViewClickListener?) {
        this.viewClickListener = viewClickListener
    }

    /**
     * initView runs during construction and looks up views, so it relies on the content view being
     * in place by then.
     */
    init {
        initView()
    }
}
