/*
 * Shows a privacy consent popup whose text contains a tappable, coloured agreement title that
 * routes through ARouter to the agreement page. The cancel and OK taps are not handled here; they
 * are forwarded to an `OnViewClickListener`, which tells them apart by view id and decides whether
 * to dismiss.
 */
package com.alverel.wisdomfactory.main.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.listener.OnViewClickListener
import com.alverel.wisdomfactory.main.R

import razerdp.basepopup.BasePopupWindow

class PrivacyAgreementPopup(mContext: Context) : BasePopupWindow(mContext),
    View.OnClickListener {
    private val context: Context
    private lateinit var agreementText : TextView
    init {
        context = mContext
        // The views are looked up from `init`, so they are bound as soon as the popup is
        // constructed.
        initView()
    }



    private fun initView() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(R.id.tv_ok).setOnClickListener(this)
        agreementText = findViewById(R.id.tv_pricy)
        val text =
            SpannableString("您可阅读《隐私协议》了解详细信息。如您同意，请点击同意开始接受我们的服务")
        // The range 4..10 covers the bracketed agreement title, characters 4 through 9. The
        // INCLUSIVE flags only affect text later inserted at the range's edges.
        text.setSpan(context.resources.getColor(R.color.c00dcc1)?.let {
            ForegroundColorSpan(
                it
            )
        }, 4, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The clickable span shares the colour span's range, so the coloured words are exactly the
        // tappable ones.
        text.setSpan(PrivacyAgreementSpan(), 4, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        agreementText.text = text
        // Without `LinkMovementMethod`, the `TextView` would not deliver taps to the
        // `ClickableSpan`.
        agreementText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_useragreement)
    }

    private var viewClickListener : OnViewClickListener? = null


    /**
     * If no listener has been set, taps on cancel and OK do nothing and the popup stays open.
     */
    override fun onClick(v: View) {
        viewClickListener?.onViewClick(v)
    }

     // 隐私协议,点击后用ARouter跳转到隐私协议页为/module_login/user_private_agreement
    class PrivacyAgreementSpan : ClickableSpan(){
        override fun onClick(widget: View) {
            ARouter.getInstance().build("/module_login/user_private_agreement").navigation()
        }
    }

    fun setOnViewClickListener(listener: OnViewClickListener?) {
        viewClickListener = listener
    }
}
