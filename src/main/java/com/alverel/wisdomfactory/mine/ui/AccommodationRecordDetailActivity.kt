/*
 * Reads a department name and a day from the intent. It puts both in the toolbar title and gives a
 * ViewPager an adapter built from the same two values. The signed and unsigned label views are
 * handed to followTabs in that order.
 */
package com.alverel.wisdomfactory.mine.ui

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.AppBaseFullActivity
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.DepartmentPagerAdapter

/**
 * A department's residents on a day: the signed-in page and the not-signed-in page.
 */
@Route(path = "/module_mine/accommodation_record_detail")
class AccommodationRecordDetailActivity : AppBaseFullActivity() {

    override fun getBasicContentLayoutResId(): Int {
        return R.layout.activity_accommodation_record_detail
    }

    override fun findViews() {
        // A missing extra falls back to an empty string, so the title and the pager adapter never
        // receive null.
        val departmentName = intent.getStringExtra("INTENT_EXTRA_KEY_ACCOMMODATION_DEPARTMENTNAME") ?: ""
        val date = intent.getStringExtra("INTENT_EXTRA_KEY_ACCOMMODATION_DATE") ?: ""
        initToolbar("$departmentName $date")
        val pager = findViewById<ViewPager>(R.id.vp_department)
        pager.adapter = DepartmentPagerAdapter(supportFragmentManager, departmentName, date)
        pager.followTabs(listOf(findViewById<TextView>(R.id.tv_signed), findViewById<TextView>(R.id.tv_unsigned)))
    }
}
