/*
 * Gives each energy report one screen with a month page and a week page, while the subclass only
 * supplies the title, the two fragments and a reload call for each. Both fragments are added to
 * flElectric once, with the week page hidden, so switching only shows one and hides the other.
 * weekMode decides three things: which stored date a picked date goes into, what tv_date shows,
 * and which reload runs. A date chosen in the picker is formatted by the presenter, then passes
 * through pick into the stored date, the label and the subclass's load call.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.R
import kotlinx.android.synthetic.main.activity_month_electric.*
import skin.support.content.res.SkinCompatResources

/**
 * Host of one energy type's month page and week page, laid out like MonthElectricActivity:
 * ll_month_eye / ll_week_eye switch the page shown in flElectric, and tv_date opens the date picker
 * (year and month for the month page, a day for the week page). Each page keeps the date last picked
 * for it and is given it again when it is shown.
 */
abstract class EnergyReportActivity : AbsMvpActivity<DateFormatPresenter2>(), EmptyView2 {
    /**
     * String resource passed to setTitle in findViewById.
     */
    protected abstract val titleRes: Int
    /**
     * Both pages are added once in initData, and show, hide and the load calls act on them later,
     * so an override must return the same instance each time (the subclasses use property
     * initializers, which do this).
     */
    protected abstract val monthPage: Fragment
    protected abstract val weekPage: Fragment

    /** Reloads a page for a date (yyyy-MM-dd). */
    protected abstract fun loadMonth(date: String)
    /**
     * Called from pick and switchTo with the week page's own stored date.
     */
    protected abstract fun loadWeek(date: String)

    /**
     * Starts false because initData leaves the month page visible and hides the week page.
     */
    private var weekMode = false
    /**
     * Each page keeps its own last picked date, and both start at today. A switch therefore
     * reloads the page with the date picked for that page, not the date picked on the other one.
     */
    private var monthDate = DateUtils.getToday()
    private var weekDate = DateUtils.getToday()

    override fun getLayoutResId(): Int {
        com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder().applyNav(false).build(this).apply()
        return R.layout.activity_month_electric
    }

    override fun createPresenter(context: Context) = DateFormatPresenter2(context)

    override fun findViewById() {
        initToolbar(findViewById<Toolbar>(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(titleRes)
        // The activity is the click listener, and onClick dispatches on the view id.
        tv_date.setOnClickListener(this)
        ll_month_eye.setOnClickListener(this)
        ll_week_eye.setOnClickListener(this)
    }

    override fun initActions() {}

    override fun initData() {
        // The label is set from monthDate because weekMode is still false. No load call is made
        // here.
        showDate()
        supportFragmentManager.beginTransaction()
                .add(R.id.flElectric, monthPage)
                .add(R.id.flElectric, weekPage)
                .hide(weekPage)
                .commit()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The six flags pick the year, month, day, hour, minute and second columns. The day
            // column appears only in week mode, so the month page picks a year and month.
            R.id.tv_date -> TimePickerBuilder(this, OnTimeSelectListener { date, _ -> pick(presenter!!.formatDate(date)) })
                    .setDividerColor(resources.getColor(R.color.c999999))
                    .setSubmitColor(SkinCompatResources.getColor(this, R.color.main_color))
                    .setCancelColor(SkinCompatResources.getColor(this, R.color.main_color))
                    .setTitleText("选择日期")
                    .setType(booleanArrayOf(true, true, weekMode, false, false, false))
                    .build()
                    .show(v, false)
            R.id.ll_month_eye -> switchTo(false)
            R.id.ll_week_eye -> switchTo(true)
        }
    }

    private fun pick(date: String) {
        // The date is stored before showDate and the load run, because both read the new value.
        if (weekMode) weekDate = date else monthDate = date
        showDate()
        if (weekMode) loadWeek(date) else loadMonth(date)
    }

    /**
     * weekMode is set first because showDate reads it. Then come the tab colours and underlines,
     * the show/hide transaction, the label, and a reload with that page's stored date. Tapping the
     * tab that is already shown still reloads it.
     */
    private fun switchTo(week: Boolean) {
        weekMode = week
        val selected = SkinCompatResources.getColor(this, R.color.main_color)
        val unselected = SkinCompatResources.getColor(this, R.color.main_bottom_tab_unselect_color)
        tv_month_eye.setTextColor(if (week) unselected else selected)
        tv_week_eye.setTextColor(if (week) selected else unselected)
        view_month_eye.visibility = if (week) View.INVISIBLE else View.VISIBLE
        view_week_eye.visibility = if (week) View.VISIBLE else View.INVISIBLE
        supportFragmentManager.beginTransaction()
                .show(if (week) weekPage else monthPage)
                .hide(if (week) monthPage else weekPage)
                .commit()
        showDate()
        if (week) loadWeek(weekDate) else loadMonth(monthDate)
    }

    private fun showDate() {
        // Week mode shows the whole day and month mode only the year and month, both through
        // DateUtils.
        tv_date.text = if (weekMode) DateUtils.convertToSlashDate(weekDate) else DateUtils.convertToYearMonthSlash(monthDate)
    }
}
