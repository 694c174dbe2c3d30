/*
 * Collects a visit booking from the form and validates it in a fixed order. It then builds a
 * BookingVisitParam and hands it to BookingPresenter2. The date is held in a field rather than
 * read from a view, because it comes from a dialog. The presenter answers through
 * showBookingResult, which routes on and closes this screen. The car-number row is visible only
 * while the "yes" parking button is checked.
 */
package com.alverel.wisdomfactory.main.ui

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.BookingVisitParam
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * 访客预约: the visitor, the day of the visit, its reason, a parking space (with the car's number)
 * and a remark. Every field but the remark is required; success opens the result screen (from = 4).
 */
@Route(path = "/moudle_main/booking_visit")
class BookingVisitActivity : AbsMvpActivity<BookingPresenter2>(), BookingView2 {
    /** The chosen day as sent ("yyyy-MM-dd 00:00:00"), null until one is chosen. */
    private var accessTime: String? = null

    override fun createPresenter(context: Context): BookingPresenter2 {
        return BookingPresenter2(context)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_booking_visit
    }

    override fun findViewById() {
        initToolbar(findViewById<Toolbar>(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_booking_visit)
        findViewById<View>(R.id.tv_visit_date).setOnClickListener(this)
        findViewById<View>(R.id.btn_submit).setOnClickListener(this)
    }

    override fun initActions() {
        // Hides the car-number row unless the yes button is checked. submit reads the same radio
        // state, so text left in a hidden row is not sent.
        findViewById<RadioGroup>(R.id.rg_visit_need_car).setOnCheckedChangeListener { _, checkedId ->
            findViewById<View>(R.id.ll_car_num).visibility =
                if (checkedId == R.id.rb_visit_need_car_yes) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_visit_date -> pickDate()
            R.id.btn_submit -> submit()
        }
    }

    /** A calendar from today on. */
    private fun pickDate() {
        val today = Calendar.getInstance()
        // The picker opens on today. The chosen day is kept twice, both formatted by the
        // presenter: as the start-of-day string that is sent and as the date that is shown.
        val dialog = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            val day = GregorianCalendar(year, month, dayOfMonth).time
            accessTime = presenter.formatStartOfDay(day)
            findViewById<TextView>(R.id.tv_visit_date).text = presenter.formatDate(day)
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        // Set one second before now, so today itself stays selectable while earlier days are not.
        dialog.datePicker.minDate = today.timeInMillis - 1000
        dialog.show()
    }

    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    private fun submit() {
        val needCar = findViewById<RadioGroup>(R.id.rg_visit_need_car).checkedRadioButtonId == R.id.rb_visit_need_car_yes
        // The first empty field wins, so each tap shows only one prompt, and the user is asked in
        // the order listed here.
        val missing = when {
            text(R.id.et_visit_name).isEmpty() -> "请输入访客姓名"
            text(R.id.et_visit_phone).isEmpty() -> "请输入访客手机号"
            text(R.id.et_visit_num).isEmpty() -> "请输入来访人数"
            accessTime == null -> "请选择来访日期"
            text(R.id.et_visit_reason).isEmpty() -> "请输入来访事由"
            needCar && text(R.id.et_car_num).isEmpty() -> "请输入车牌号"
            else -> null
        }
        if (missing != null) {
            ToastUtils.show(missing)
            return
        }
        val param = BookingVisitParam()
        param.visitorName = text(R.id.et_visit_name)
        param.visitorPhoneNumber = text(R.id.et_visit_phone)
        // A count that is not a whole number becomes 0 instead of failing, e.g. "3a" gives 0.
        param.visitorCount = text(R.id.et_visit_num).toIntOrNull() ?: 0
        param.accessTime = accessTime
        param.visitingReason = text(R.id.et_visit_reason)
        param.requiredParkingSpace = if (needCar) 1 else 0
        // Without parking, the car number is sent as empty text, whatever was typed.
        param.carNumber = if (needCar) text(R.id.et_car_num) else ""
        param.description = text(R.id.et_visit_description)
        presenter.submitBooking(param)
    }

    /**
     * The result string is not read; any success leads to the result screen. finish keeps Back
     * from returning to the filled form.
     */
    override fun showBookingResult(result: String?) {
        ARouter.getInstance().build("/moudle_main/commit_success")
            .withInt("INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM", 4)
            .navigation()
        finish()
    }
}
