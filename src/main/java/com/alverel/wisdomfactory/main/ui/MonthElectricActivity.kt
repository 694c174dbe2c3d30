/*
 * Shows electricity data in a month view and a week view that share one container, switched by two
 * tabs. A time picker, rebuilt to match the active tab, turns the chosen date into a string
 * through the presenter's formatDate. That string goes to the visible fragment, and a readable
 * copy is shown in tv_date. Each mode keeps its own display text and parameter string, so
 * switching tabs restores the last choice made in that mode. seletedType decides which fragment,
 * picker layout and strings are in use.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.R
import kotlinx.android.synthetic.main.activity_month_electric.*
import skin.support.content.res.SkinCompatResources
import java.util.Calendar

/**
 * Registered with ARouter under this path so other modules can open the screen by its path string.
 */
@Route(path = "/moudle_main/month_electric")
class MonthElectricActivity : AbsMvpActivity<DateFormatPresenter2>(), EmptyView2 {

    private lateinit var mTitle: TextView
    private lateinit var mToolbar: Toolbar

    private lateinit var monthEyeElectricFragment: MonthElectricFragment
    private lateinit var weekEyeElectricFragment: WeekElectricFragment

    private lateinit var pvTime: TimePickerView
    /**
     * Year/month text shown in tv_date while the month tab is active; the week tab uses
     * selectMonth instead.
     */
    private var selectDate = DateUtils.getCurrentYearMonthSlash() // 月查询的

    /**
     * Full slash date shown in tv_date while the week tab is active; it is updated only by the
     * week picker's callback.
     */
    private var selectMonth = DateUtils.getTodaySlash()

    private var seletedType = 0 // 0 是月查询的  1 是周查询的

    /**
     * Raw formatDate output last sent to the week fragment, replayed to it by updateData on each
     * switch to the week tab.
     */
    private var selectWeekParmStr: String = DateUtils.getToday()

    /**
     * Raw formatDate output last sent to the month fragment, replayed by updateData on each switch
     * to the month tab.
     */
    private var selectMonthParmStr: String = DateUtils.getToday()
    /**
     * Applies the immersive status bar before handing back the layout id.
     */
    override fun getLayoutResId(): Int {
        // status bar setup (UltimateBar)
        com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder()
                .applyNav(false)
                .build(this)
                .apply()
        return R.layout.activity_month_electric
    }

    override fun createPresenter(context: Context) = DateFormatPresenter2(context)

    override fun findViewById() {
        mTitle = findViewById(R.id.tv_toolbar_title)
        mToolbar = findViewById(R.id.toolbar)
        initToolbar(mToolbar, mTitle, true, true)

        setTitle(R.string.str_month_electric)


        // Built in month mode to match the default tab; updateData replaces pvTime on every tab
        // tap.
        initTimePicker()
        // The activity is the listener for these three views, and onClick dispatches by view id.
        tv_date.setOnClickListener(this)
        ll_month_eye.setOnClickListener(this)
        ll_week_eye.setOnClickListener(this)

    }


    override fun initData() {
        tv_date.text = selectDate

        // Both fragments start with today's date, the same value the two parameter strings default
        // to.
        monthEyeElectricFragment = MonthElectricFragment.newInstance(DateUtils.getToday())
        weekEyeElectricFragment = WeekElectricFragment.newInstance(DateUtils.getToday())

        // Both fragments are added to flElectric once and afterwards only shown or hidden, so each
        // keeps its state across tab switches instead of being recreated.
        supportFragmentManager.beginTransaction()
                .add(R.id.flElectric, monthEyeElectricFragment)
                .add(R.id.flElectric, weekEyeElectricFragment)
                .hide(weekEyeElectricFragment)
                .show(monthEyeElectricFragment)
                .commit()
    }

    /**
     * 初始化选择月份
     */

    private fun initTimePicker() {
        // On confirm, the chosen date is formatted by the presenter, stored both as year/month
        // display text and as the raw parameter, and pushed to the month fragment. The picker
        // shows only the year and month columns.
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            tv_date.text = DateUtils.convertToYearMonthSlash(presenter!!.formatDate(date)!!)
            selectDate = DateUtils.convertToYearMonthSlash(presenter!!.formatDate(date)!!)
            selectMonthParmStr = presenter!!.formatDate(date)
            monthEyeElectricFragment.setSelectDate(presenter!!.formatDate(date))

        }).setDividerColor(resources.getColor(R.color.c999999))
                .setSubmitColor(SkinCompatResources.getColor(this, R.color.main_color))//确定按钮文字颜色
                .setTitleText("选择日期")
                .setTitleBgColor(resources.getColor(R.color.cffffff))
                .setTitleColor(resources.getColor(R.color.c333333))
                .setTitleSize(16)//标题文字大小
                //年月日时分秒 的显示与否
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setCancelColor(SkinCompatResources.getColor(this, R.color.main_color))//取消按钮文字颜色
                .build()
    }

    override fun initActions() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_date -> {
                val selectedDate = Calendar.getInstance()
                // Opens whichever picker updateData last built, so the columns match the active
                // tab.
                pvTime.show(v, false)
            }
            R.id.ll_month_eye -> {
                // The type must be set before updateData, because updateData branches on it.
                seletedType = 0

                updateData()
                tv_month_eye.setTextColor(SkinCompatResources.getColor(this, R.color.main_color))

                tv_week_eye.setTextColor(SkinCompatResources.getColor(this, R.color.main_bottom_tab_unselect_color))
                view_month_eye.visibility = View.VISIBLE
                view_week_eye.visibility = View.INVISIBLE
            }

            R.id.ll_week_eye -> {
                seletedType = 1
                updateData()
                tv_week_eye.setTextColor(SkinCompatResources.getColor(this, R.color.main_color))

                tv_month_eye.setTextColor(SkinCompatResources.getColor(this, R.color.main_bottom_tab_unselect_color))
                view_month_eye.visibility = View.INVISIBLE
                view_week_eye.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Restores the stored display text and parameter for the chosen mode and re-sends the
     * parameter to that fragment. It then rebuilds pvTime for the mode and swaps which fragment is
     * visible. Tapping the tab that is already active still runs all of this.
     */
    private fun updateData() {
        if (seletedType == 0) {


            tv_date.text = selectDate
            monthEyeElectricFragment.setSelectDate(selectMonthParmStr)

            // Same month-mode picker as in initTimePicker, rebuilt so it replaces a week-mode
            // picker that may have been built earlier.
            pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
                tv_date.text = DateUtils.convertToYearMonthSlash(presenter!!.formatDate(date)!!)
                selectDate = DateUtils.convertToYearMonthSlash(presenter!!.formatDate(date)!!)
                selectMonthParmStr = presenter!!.formatDate(date)
                monthEyeElectricFragment.setSelectDate(presenter!!.formatDate(date))



            }).setDividerColor(resources.getColor(R.color.c999999))
                    .setSubmitColor(SkinCompatResources.getColor(this, R.color.main_color))//确定按钮文字颜色
                    .setTitleText("选择日期")
                    .setTitleBgColor(resources.getColor(R.color.cffffff))
                    .setTitleColor(resources.getColor(R.color.c333333))
                    .setTitleSize(16)//标题文字大小
                    //年月日时分秒 的显示与否
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .setCancelColor(SkinCompatResources.getColor(this, R.color.main_color))//取消按钮文字颜色
                    .build()

            // Showing the month fragment and hiding the week fragment keeps exactly one visible in
            // the shared container.
            supportFragmentManager.beginTransaction()
                    .show(monthEyeElectricFragment)
                    .hide(weekEyeElectricFragment)
                    .commit()
        } else {
            tv_date.text = selectMonth
            weekEyeElectricFragment.setSelectDate(selectWeekParmStr)

            // Week-mode picker: the callback uses convertToSlashDate for a full date and updates
            // only the week fields and fragment. Its type array also enables the day column.
            pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
                tv_date.text = DateUtils.convertToSlashDate(presenter!!.formatDate(date))
                selectMonth = DateUtils.convertToSlashDate(presenter!!.formatDate(date))
                selectWeekParmStr = presenter!!.formatDate(date)
                weekEyeElectricFragment.setSelectDate(presenter!!.formatDate(date))

            }).setDividerColor(resources.getColor(R.color.c999999))
                    .setSubmitColor(SkinCompatResources.getColor(this, R.color.main_color))//确定按钮文字颜色
                    .setTitleText("选择日期")
                    .setTitleBgColor(resources.getColor(R.color.cffffff))
                    .setTitleColor(resources.getColor(R.color.c333333))
                    .setTitleSize(16)//标题文字大小
                    //年月日时分秒 的显示与否
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelColor(SkinCompatResources.getColor(this, R.color.main_color))//取消按钮文字颜色
                    .build()

            // Mirror of the month branch: the week fragment is shown and the month fragment
            // hidden.
            supportFragmentManager.beginTransaction()
                    .show(weekEyeElectricFragment)
                    .hide(monthEyeElectricFragment)
                    .commit()
        }
    }

    override fun swipeBackEnable() = true

    /**
     * These six public flags all start true and can be read or written from outside the activity.
     */
    var centerSelect = true

    var logsicSelect = true

    var powerSelect = true

    var rBSelect = true

    var rawSelect = true

    var workShopSelect = true

}
