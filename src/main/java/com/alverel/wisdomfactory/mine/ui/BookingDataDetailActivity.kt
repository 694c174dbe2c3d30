/*
 * Shows the booking details for one date and department, split into three meal tabs that share a
 * single fragment container. The date and department come from intent extras read in findViewById.
 * initData shows the breakfast detail first. Each tab tap sets selectType, restyles all three tabs
 * and swaps a new BookingDetailFragment into the container. selectDate must be set before any show
 * method runs, because each one asserts it is non-null.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.ui.SettingPresenter2 as BookingDataDetailPresenter
import kotlinx.android.synthetic.main.activity_booking_data_detail.*
import skin.support.content.res.SkinCompatResources

@Route(path = "/module_mine/booking_data_detail")
class BookingDataDetailActivity : AbsMvpActivity<BookingDataDetailPresenter>(), WatchDataView4 {
    private lateinit var mToolbar: Toolbar
    private lateinit var mTitle: TextView
    private var selectDate: String? = null
    /**
     * Drives both which tab is highlighted and the meal index passed to BookingDetailFragment, so
     * the two always match.
     */
    private var selectType = 0//0早餐  1中餐  2晚餐
    private var department: String? = null

    override fun findViewById() {
        mTitle = findViewById(R.id.tv_toolbar_title)
        mToolbar = findViewById(R.id.toolbar)
        initToolbar(mToolbar, mTitle, true, true)
        setTitle(R.string.str_title_booking_data_detail)
        // If this extra is absent, selectDate stays null and the first fragment creation in
        // initData throws a NullPointerException.
        selectDate = intent.getStringExtra("INTENT_EXTRA_KEY_SELECT_DATE")
        department = intent.getStringExtra("INTENT_EXTRA_KEY_SELECT_DEPARTMENT")
        // The activity itself is the click listener, so taps on these three tabs arrive in
        // onClick.
        tvBreakfast.setOnClickListener(this)
        tvLunching.setOnClickListener(this)
        tvDinner.setOnClickListener(this)
    }

    override fun getLayoutResId(): Int {
        // The immersion bar is applied here as a side effect of the layout lookup, before the
        // layout resource is returned.
        com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder().applyNav(false).build(this).apply()
        return R.layout.activity_booking_data_detail
    }

    override fun initActions() {
    }

    override fun initData() {
        showBreakfastFragment()
    }

    override fun swipeBackEnable() = true

    override fun createPresenter(context: Context) = BookingDataDetailPresenter(context)


    /**
     * Each tab id maps to a fixed selectType: 0 for breakfast, 1 for lunch, 2 for dinner. Clicks
     * from any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvBreakfast -> {
                selectType = 0
                updateMealTabs()

            }
            R.id.tvLunching -> {
                selectType = 1
                updateMealTabs()
            }
            R.id.tvDinner -> {
                selectType = 2
                updateMealTabs()
            }
        }
    }

    /**
     * Re-renders the tabs and content every time, even when the tapped tab is already selected.
     * Values outside 0 to 2 change nothing.
     */
    private fun updateMealTabs() {
        when (selectType) {
            0 -> {
                // The selected tab takes its text color through the skin library, so it follows
                // the active skin. The unselected tabs use the plain resource color.
                tvBreakfast.setTextColor(SkinCompatResources.getColor(this, R.color.text_main_color))
                tvBreakfast.setBackgroundResource(R.drawable.shape_solid_cffffff_5)
                tvLunching.setTextColor(resources.getColor(R.color.cffffff))
                tvLunching.setBackgroundResource(R.color.transparent)
                tvDinner.setTextColor(resources.getColor(R.color.cffffff))
                tvDinner.setBackgroundResource(R.color.transparent)
                showBreakfastFragment()
            }
            1 -> {
                tvLunching.setTextColor(SkinCompatResources.getColor(this, R.color.text_main_color))
                tvLunching.setBackgroundResource(R.drawable.shape_solid_cffffff_5)
                tvBreakfast.setTextColor(resources.getColor(R.color.cffffff))
                tvBreakfast.setBackgroundResource(R.color.transparent)
                tvDinner.setTextColor(resources.getColor(R.color.cffffff))
                tvDinner.setBackgroundResource(R.color.transparent)
                showLunchFragment()
            }
            2 -> {
                tvDinner.setTextColor(SkinCompatResources.getColor(this, R.color.text_main_color))
                tvDinner.setBackgroundResource(R.drawable.shape_solid_cffffff_5)
                tvLunching.setTextColor(resources.getColor(R.color.cffffff))
                tvLunching.setBackgroundResource(R.color.transparent)
                tvBreakfast.setTextColor(resources.getColor(R.color.cffffff))
                tvBreakfast.setBackgroundResource(R.color.transparent)
                showDinnerFragment()
            }
        }

    }

    private fun showLunchFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // replace rather than add keeps only one detail fragment in the container. The container
        // is named for breakfast but hosts all three meals.
        transaction.replace(R.id.flFoodBookingBreakfast, BookingDetailFragment.Factory.newInstance(1, selectDate!!, department)!!)
        transaction.commit()
    }

    private fun showDinnerFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flFoodBookingBreakfast, BookingDetailFragment.Factory.newInstance(2, selectDate!!, department)!!)
        transaction.commit()
    }

    /**
     * Runs on first display from initData and again whenever tab 0 is chosen.
     */
    private fun showBreakfastFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flFoodBookingBreakfast, BookingDetailFragment.Factory.newInstance(0, selectDate!!, department)!!)
        transaction.commit()
    }

}
