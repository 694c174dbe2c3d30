package com.alverel.wisdomfactory.main.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.AppBaseFullActivity
import com.alverel.wisdomfactory.main.R

/**
 * Shown by the dormitory sign-in (home menu 20) when the user has no dormitory.
 */
@Route(path = "/moudle_main/accommodation_no_dormitory")
class AccommodationNoDormitoryActivity : AppBaseFullActivity() {

    override fun getBasicContentLayoutResId(): Int {
        return R.layout.activity_accommodation_no_dormitory
    }

    override fun findViews() {
        initToolbar(getString(R.string.str_title_accommodation_sign))
    }
}
