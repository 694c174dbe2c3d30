package com.alverel.wisdomfactory.main.ui

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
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
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.str_title_accommodation_sign)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { finish() }
    }
}
