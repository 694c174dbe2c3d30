/*
 * Collects a feedback type and text and sends them through FeedbackPresenter. The presenter
 * reports success by calling onFeedbackSubmitted, which shows the returned message and closes the
 * screen. On failure the screen stays open with the text still in place.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.mine.R

/**
 * Feedback (mine tab row ll_feed_back): a type (1 suggestion, 2 problem, 3 other) and the text,
 * which must not be empty.
 */
@Route(path = "/module_mine/feed_back")
class FeedbackActivity : AbsMvpActivity<FeedbackPresenter>(), FeedbackView {
    private lateinit var rgType: RadioGroup
    private lateinit var edtContent: EditText

    override fun createPresenter(context: Context) = FeedbackPresenter(context)

    override fun getLayoutResId() = R.layout.activity_feed_back

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_feed_back)
        rgType = findViewById(R.id.rg_feed_back_type)
        edtContent = findViewById(R.id.edt_feed_back_content)
    }

    override fun initActions() {
        findViewById<View>(R.id.btn_feed_back_submit).setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        // The text is trimmed first, so input of only spaces counts as empty and never reaches the
        // presenter.
        val content = edtContent.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.show("请输入反馈内容")
            return
        }
        // Any checked id other than problem or other sends "1", including no selection, which
        // RadioGroup reports as -1.
        val type = when (rgType.checkedRadioButtonId) {
            R.id.rb_feed_back_problem -> "2"
            R.id.rb_feed_back_other -> "3"
            else -> "1"
        }
        presenter!!.submitFeedback(content, type)
    }

    override fun onFeedbackSubmitted(message: String?) {
        // The message is the data string returned on success and may be null.
        ToastUtils.show(message)
        finish()
    }
}
