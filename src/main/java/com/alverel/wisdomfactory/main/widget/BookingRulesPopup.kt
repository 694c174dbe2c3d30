/*
 * Shows the restaurant booking rules with two fixed stretches highlighted as white text on a
 * skinned background colour. Closing the popup or confirming it both record acceptance in
 * `UserUtil` and then dismiss it, so any way out counts as accepted.
 */
package com.alverel.wisdomfactory.main.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alverel.wisdomfactory.framework.base.widget.BasePopup
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.R

import skin.support.content.res.SkinCompatResources

class BookingRulesPopup(context: Context?) : BasePopup(context) {

    private var confirmButton: Button? = null
    private var rulesText: TextView? = null

    override fun getLayoutId(): Int = R.layout.popup_booking_rules

    override fun initView() {
        rulesText = findViewById(R.id.tv_rules2)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        confirmButton = findViewById(R.id.btn_confirm)
        confirmButton?.setOnClickListener(this)
        // 规则说明，高亮两处锁定时间
        val text =
            SpannableString("由于餐厅需要提前一天统计约餐人数和备菜,我们将在每天16:00锁定第二天的约餐记录，请务必在16:00之前完成预约和修改。")
        // The offsets 24–41 and 46–61 are character indices into the literal above, with the end
        // index excluded. Rewording the sentence shifts the text, so these pairs must be recounted
        // to keep the highlights on the same words.
        text.setSpan(
            BackgroundColorSpan(
                SkinCompatResources.getColor(
                    context,
                    R.color.booking_food_rule_color
                )
            ), 24, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The white foreground uses the same range as the background span, so the highlighted
        // words stay readable on the coloured block.
        text.setSpan(
            ForegroundColorSpan(Color.WHITE),
            24,
            41,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The second highlighted range follows the same background-then-foreground pattern as the
        // first.
        text.setSpan(
            BackgroundColorSpan(
                SkinCompatResources.getColor(
                    context,
                    R.color.booking_food_rule_color
                )
            ), 46, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(
            ForegroundColorSpan(Color.WHITE),
            46,
            61,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        rulesText?.text = text
        rulesText?.movementMethod = LinkMovementMethod.getInstance()

    }


    override fun initData() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_confirm,
            R.id.iv_close -> {
                // This is reached from both the close icon and the confirm button, so dismissing
                // without pressing confirm is still stored as acceptance.
                UserUtil.setBookingRulesAccepted(true)
                this.dismiss()
            }

        }
    }
}
