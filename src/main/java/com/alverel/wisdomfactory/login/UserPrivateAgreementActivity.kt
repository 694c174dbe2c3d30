package com.alverel.wisdomfactory.login

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.AppBaseFullActivity
import com.alverel.wisdomfactory.framework.f.IntentExtraKeys

/**
 * The user agreement (type 1) or the privacy agreement (type 2, also when no type is given, as
 * from the privacy-consent popup): a title and its text.
 */
@Route(path = "/module_login/user_private_agreement")
class UserPrivateAgreementActivity : AppBaseFullActivity() {

    override fun getBasicContentLayoutResId(): Int {
        return R.layout.activity_user_private_agreement
    }

    override fun findViews() {
        val userAgreement = intent.getIntExtra(IntentExtraKeys.AGREEMENT_TYPE_KEY, 2) == 1
        initToolbar(getString(
            if (userAgreement) R.string.str_user_agreement_title else R.string.str_private_agreement_title))
        findViewById<TextView>(R.id.tv_agreement_content).setText(
            if (userAgreement) R.string.str_user_agreement_text else R.string.str_private_agreement_text)
    }
}
