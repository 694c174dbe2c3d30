/*
 * Shows a popup in which one person's meal booking counts for seven days can be viewed, changed
 * and sent back to the server. On creation it looks up its views and requests the schedule for
 * userId. The reply fills the day headers, copies each entry into bookingParams, and unlocks or
 * locks each day's buttons by its allowed flag. bookingParams is the shared state: the +/-
 * handlers in onClick write to it, and refreshCountTexts redraws all 21 count fields from it.
 * Confirm opens a CommitPopup whose submit button posts bookingParams as JSON; on success the
 * registered EditPopCallback is told and the popup closes.
 */
package com.alverel.wisdomfactory.mine.widget

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.listener.OnViewClickListener
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.framework.widget.CommitPopup
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.ThirdBookingCommitParam
import com.alverel.wisdomfactory.mine.model.ThirdBookingDataDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import razerdp.basepopup.BasePopupWindow

/**
 * 三方人员餐厅订餐修改弹窗
 */
class ThirdBookingEditPopup(private val context: Context?, private var userId:String, private val name:String) :
    BasePopupWindow(context), View.OnClickListener {

    /**
     * Breakfast count fields, one per day in the order of the server list. DayOne shows
     * bookingParams[0] and DaySeven shows bookingParams[6]. They are null until initViews assigns
     * them, and every later !! on them assumes that has already happened.
     */
    private var breakfastDayOne: EditText? = null
    private var breakfastDayTwo: EditText? = null
    private var breakfastDayThree: EditText? = null
    private var breakfastDayFour: EditText? = null
    private var breakfastDayFive: EditText? = null
    private var breakfastDaySix: EditText? = null
    private var breakfastDaySeven: EditText? = null
    /**
     * Lunch count fields, with the same day-to-index mapping as breakfast: DayOne is entry 0 and
     * DaySeven is entry 6.
     */
    private var lunchDayOne: EditText? = null
    private var lunchDayTwo: EditText? = null
    private var lunchDayThree: EditText? = null
    private var lunchDayFour: EditText? = null
    private var lunchDayFive: EditText? = null
    private var lunchDaySix: EditText? = null
    private var lunchDaySeven: EditText? = null
    /**
     * Dinner count fields, with the same mapping: DayOne is entry 0 and DaySeven is entry 6.
     * Together with the other two groups they make the 21 fields that refreshCountTexts redraws.
     */
    private var dinnerDayOne: EditText? = null
    private var dinnerDayTwo: EditText? = null
    private var dinnerDayThree: EditText? = null
    private var dinnerDayFour: EditText? = null
    private var dinnerDayFive: EditText? = null
    private var dinnerDaySix: EditText? = null
    private var dinnerDaySeven: EditText? = null

    /**
     * Set only through setEditPopCallback. While it is null, a successful save still shows its
     * toast and closes the popup, but nobody outside is told.
     */
    private var editCallback: EditPopCallback? = null

    /**
     * Working copy of the week, sent as a whole on confirm. bindWeekData fills it once, in the
     * server's order, so index i matches the i-th row of fields. It stays empty until a load
     * succeeds, and that keeps confirm inert. The same list object is passed to the dialog and to
     * the submit, so the submit always carries the counts as they are when the second button is
     * tapped.
     */
    private val bookingParams = ArrayList<ThirdBookingCommitParam>()

    /**
     * Runs once per popup instance after the superclass constructor, so the view lookup and the
     * schedule request each happen exactly once per popup.
     */
    init {
        initViews()
    }

    /**
     * Looks up every field before loadBookingData starts the request, because the reply handler
     * writes into these fields. Back and confirm get their listeners here at once. The per-day +/-
     * buttons get theirs only later, in bindWeekData, and only for days that are open.
     */
    private fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(this)
        // The header shows the name passed to the constructor as it is. It is only shown and never
        // sent to the server; userId is what is sent.
        findViewById<TextView>(R.id.tvUserName).text = name

        // Breakfast fields are matched to rows one to seven by their ids. These ids must be
        // present in the layout from onCreateContentView.
        breakfastDayOne = findViewById(R.id.tv_week_day_one_breakfast)
        breakfastDayTwo = findViewById(R.id.tv_week_day_two_breakfast)
        breakfastDayThree = findViewById(R.id.tv_week_day_three_breakfast)
        breakfastDayFour = findViewById(R.id.tv_week_day_four_breakfast)
        breakfastDayFive = findViewById(R.id.tv_week_day_five_breakfast)
        breakfastDaySix = findViewById(R.id.tv_week_day_six_breakfast)
        breakfastDaySeven = findViewById(R.id.tv_week_day_seven_breakfast)

        // Lunch fields use the "lunching" ids, the same word the lunch +/- button ids use in
        // bindWeekData and onClick.
        lunchDayOne = findViewById(R.id.tv_week_day_one_lunching)
        lunchDayTwo = findViewById(R.id.tv_week_day_two_lunching)
        lunchDayThree = findViewById(R.id.tv_week_day_three_lunching)
        lunchDayFour = findViewById(R.id.tv_week_day_four_lunching)
        lunchDayFive = findViewById(R.id.tv_week_day_five_lunching)
        lunchDaySix = findViewById(R.id.tv_week_day_six_lunching)
        lunchDaySeven = findViewById(R.id.tv_week_day_seven_lunching)

        // Dinner fields for rows one to seven. After this every count field is assigned, which
        // refreshCountTexts relies on.
        dinnerDayOne = findViewById(R.id.tv_week_day_one_dinner)
        dinnerDayTwo = findViewById(R.id.tv_week_day_two_dinner)
        dinnerDayThree = findViewById(R.id.tv_week_day_three_dinner)
        dinnerDayFour = findViewById(R.id.tv_week_day_four_dinner)
        dinnerDayFive = findViewById(R.id.tv_week_day_five_dinner)
        dinnerDaySix = findViewById(R.id.tv_week_day_six_dinner)
        dinnerDaySeven = findViewById(R.id.tv_week_day_seven_dinner)

        // Called last, so the request goes out only after every field is assigned. Its callback
        // runs later on the main thread and writes into them.
        loadBookingData()
    }

    /**
     * Builds a MineApi service and asks for userId's schedule with the current token. The request
     * is subscribed on the io scheduler and observed on the main thread, so onSuccess can touch
     * views directly. If the API method returns null, the safe calls skip the subscribe: nothing
     * is loaded, no toast appears, and bookingParams stays empty.
     */
    private fun loadBookingData(){
        // A new service object is built on each call, using the same base address as
        // submitBookings.
        HttpServiceFactory.create(MineApi::class.java, "https://monitor.example/application/2.1.3v/").let {
            // The token from UserUtil authenticates the call. userId picks whose week comes back,
            // and it is also copied into each commit entry later.
            it.getThirdBookingSchedule(UserUtil.getToken(), userId)?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(
                Schedulers.io())?.subscribe(object : ResultCallback<ArrayList<ThirdBookingDataDTO>>(getContext()){
                override fun onSuccess(result: ArrayList<ThirdBookingDataDTO>?) {
                    // The list is passed on as received. bindWeekData needs at least seven
                    // entries, each with a non-null date, or it throws while binding.
                    bindWeekData(result)
                }

                // On failure the message is shown. No views are bound and bookingParams stays
                // empty. The +/- listeners are never attached, and confirm does nothing while the
                // list is empty.
                override fun onFailure(message: String?, isException: Boolean) {
                    ToastUtils.show(message)
                }

                override fun onPageSuccess(result: ArrayList<ThirdBookingDataDTO>?, page: Page?) {

                }

            })
        }
    }

    /**
     * Redraws all 21 count fields from bookingParams, which makes the list the source of truth:
     * any text in a field, whether typed or invalid, is replaced by the stored count. It reads
     * indices 0 to 6 directly, so with fewer than seven entries it throws
     * IndexOutOfBoundsException. Example: with bookingParams[2].lunchBookingCount = 4,
     * lunchDayThree shows "4", whatever was typed there before.
     */
    private fun refreshCountTexts() {
        // Each count is written with toString, so the field always holds plain digits, which the
        // parse in onClick can read back.
        breakfastDayOne!!.setText(bookingParams[0].breakfastBookingCount.toString())
        breakfastDayTwo!!.setText(bookingParams[1].breakfastBookingCount.toString())
        breakfastDayThree!!.setText(bookingParams[2].breakfastBookingCount.toString())
        breakfastDayFour!!.setText(bookingParams[3].breakfastBookingCount.toString())
        breakfastDayFive!!.setText(bookingParams[4].breakfastBookingCount.toString())
        breakfastDaySix!!.setText(bookingParams[5].breakfastBookingCount.toString())
        breakfastDaySeven!!.setText(bookingParams[6].breakfastBookingCount.toString())
        lunchDayOne!!.setText(bookingParams[0].lunchBookingCount.toString())
        lunchDayTwo!!.setText(bookingParams[1].lunchBookingCount.toString())
        lunchDayThree!!.setText(bookingParams[2].lunchBookingCount.toString())
        lunchDayFour!!.setText(bookingParams[3].lunchBookingCount.toString())
        lunchDayFive!!.setText(bookingParams[4].lunchBookingCount.toString())
        lunchDaySix!!.setText(bookingParams[5].lunchBookingCount.toString())
        lunchDaySeven!!.setText(bookingParams[6].lunchBookingCount.toString())
        dinnerDayOne!!.setText(bookingParams[0].dinnerBookingCount.toString())
        dinnerDayTwo!!.setText(bookingParams[1].dinnerBookingCount.toString())
        dinnerDayThree!!.setText(bookingParams[2].dinnerBookingCount.toString())
        dinnerDayFour!!.setText(bookingParams[3].dinnerBookingCount.toString())
        dinnerDayFive!!.setText(bookingParams[4].dinnerBookingCount.toString())
        dinnerDaySix!!.setText(bookingParams[5].dinnerBookingCount.toString())
        dinnerDaySeven!!.setText(bookingParams[6].dinnerBookingCount.toString())
    }

    /**
     * Asks for confirmation before saving; nothing is sent until the second button is tapped. The
     * message asks the user to confirm changing this person's meal bookings, and the cancel button
     * carries its own label. c is the live bookingParams list, not a snapshot.
     */
    private fun showConfirmDialog(c: ArrayList<ThirdBookingCommitParam>) {
        val commitPopup = CommitPopup(context, "", "确认修改三方人员的约餐信息吗？", "取消", "")

        commitPopup.setOnViewClickListener(object : OnViewClickListener {
            override fun onViewClick(v: View?, os: Array<out Any?>?) {
                // v is taken as non-null. The view with id tv_look only closes the dialog, and any
                // other id does nothing.
                if (v!!.id == R.id.tv_look) {
                    commitPopup.dismiss()
                } else if (v.id == R.id.tv_back_home) {
                    // submitBookings returns right after subscribing, so the dialog closes before
                    // the server answers. Success or failure is then reported by toasts from this
                    // popup.
                    submitBookings(c)
                    commitPopup.dismiss()
                }
            }
        })
        // The dialog is shown on top of this popup, which stays open underneath so that a cancel
        // returns to the same edited counts.
        commitPopup.showPopupWindow()
    }

    /**
     * Serializes the whole list with JsonUtil and posts it with the token, locked days included.
     * Each entry carries id, bookingDate, the three counts, and userId in department, exactly as
     * bindWeekData set them plus any +/- changes.
     */
    private fun submitBookings(c:ArrayList<ThirdBookingCommitParam>){
        val json = JsonUtil.toJson(c)
        // RequestBody.create with a media type and a string encodes the text using the charset
        // named in the content type, here UTF-8.
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            json
        )

        // Same scheduler split as loadBookingData: the network work runs on io and the callbacks
        // run on main, because they show toasts and dismiss the popup.
        HttpServiceFactory.create(MineApi::class.java, "https://monitor.example/application/2.1.3v/").let {
            it.submitThirdBooking(UserUtil.getToken(),body)?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(
                Schedulers.io())?.subscribe(object : ResultCallback<String>(getContext()){
                // The popup stays open with its edited counts still in bookingParams, so confirm
                // can be tapped again to retry with the same values.
                override fun onFailure(message: String?, isException: Boolean) {
                    ToastUtils.show(message)
                }

                // A success toast is shown, then the callback runs, then the popup closes. The
                // callback therefore runs while this popup is still showing.
                override fun onSuccess(result: String?) {
                    ToastUtils.show("修改成功")
                    editCallback?.onEditSaved()
                    dismiss()
                }

                override fun onPageSuccess(result: String?, page: Page?) {

                }
            })
        }

    }

    /**
     * Fills the seven day headers, builds bookingParams from the reply, sets each day's buttons to
     * open or locked, and finally draws the counts. Entries 0 to 6 are read by index, so the list
     * must hold at least seven items. The !! after the safe calls throws NullPointerException when
     * the list or any of the first seven dates is null. Only the weekday label falls back to empty
     * text when it is missing.
     */
    private fun bindWeekData(weekData: ArrayList<ThirdBookingDataDTO>?) {
        // Row one header: the weekday label, then month-day and year text, both derived by
        // DateUtils from the same date value.
        findViewById<TextView>(R.id.tv_week_one_day).text = weekData?.get(0)?.dayOfWeek ?: ""
        findViewById<TextView>(R.id.tv_week_one_date).text =
            DateUtils.convertToMonthDayCn(weekData?.get(0)?.date!!)
        findViewById<TextView>(R.id.tv_week_one_year).text =
            DateUtils.convertToYearCn(weekData?.get(0)?.date!!)


        // Row two header, from entry 1, built the same way as row one.
        findViewById<TextView>(R.id.tv_week_two_day).text = weekData?.get(1)?.dayOfWeek ?: ""
        findViewById<TextView>(R.id.tv_week_two_date).text =
            DateUtils.convertToMonthDayCn(weekData?.get(1)?.date!!)
        findViewById<TextView>(R.id.tv_week_two_year).text =
            DateUtils.convertToYearCn(weekData?.get(1)?.date!!)


        // Row three header from entry 2. Every header is set before the loop, so a null date here
        // stops binding before bookingParams gets any entry.
        findViewById<TextView>(R.id.tv_week_three_day).text = weekData?.get(2)?.dayOfWeek ?: ""
        findViewById<TextView>(R.id.tv_week_three_date).text =
            DateUtils.convertToMonthDayCn(weekData?.get(2)?.date!!)
        findViewById<TextView>(R.id.tv_week_three_year).text =
            DateUtils.convertToYearCn(weekData?.get(2)?.date!!)

        // Row four header from entry 3.
        findViewById<TextView>(R.id.tv_week_four_day).text = weekData?.get(3)?.dayOfWeek ?: ""
        findViewById<TextView>(R.id.tv_week_four_date).text =
            DateUtils.convertToMonthDayCn(weekData?.get(3)?.date!!)
        findViewById<TextView>(R.id.tv_week_four_year).text =
            DateUtils.convertToYearCn(weekData?.get(3)?.date!!)

        // Row five header from entry 4.
        findViewById<TextView>(R.id.tv_week_five_day).text = weekData?.get(4)?.dayOfWeek ?: ""
        findViewById<TextView>(R.id.tv_week_five_date).text =
            DateUtils.convertToMonthDayCn(weekData?.get(4)?.date!!)
        findViewById<TextView>(R.id.tv_week_five_year).text =
            DateUtils.convertToYearCn(weekData?.get(4)?.date!!)

        // Row six header from entry 5.
        findViewById<TextView>(R.id.tv_week_six_day).text = weekData?.get(5)?.dayOfWeek ?: ""
        findViewById<TextView>(R.id.tv_week_six_date).text =
            DateUtils.convertToMonthDayCn(weekData?.get(5)?.date!!)
        findViewById<TextView>(R.id.tv_week_six_year).text =
            DateUtils.convertToYearCn(weekData?.get(5)?.date!!)

        // Row seven header from entry 6, the last one shown. Entries beyond index 6 get no header.
        findViewById<TextView>(R.id.tv_week_seven_day).text = weekData?.get(6)?.dayOfWeek ?: ""
        findViewById<TextView>(R.id.tv_week_seven_date).text =
            DateUtils.convertToMonthDayCn(weekData?.get(6)?.date!!)
        findViewById<TextView>(R.id.tv_week_seven_year).text =
            DateUtils.convertToYearCn(weekData?.get(6)?.date!!)



        // Copies every entry, not only the first seven, into a new commit param. A reply with nine
        // days therefore submits nine entries, though only seven are shown. The list is only
        // appended to, so binding a second time would add a second week after the first while the
        // fields kept showing the first seven.
        for (i in weekData!!){
            var param = ThirdBookingCommitParam()
            // The server's date goes into bookingDate, and id is kept, so each submitted entry
            // refers to the same day record that was loaded.
            param.bookingDate = i.date
            param.breakfastBookingCount = i.breakfastBookingCount
            param.lunchBookingCount = i.lunchBookingCount
            param.dinnerBookingCount = i.dinnerBookingCount
            param.id = i.id
            // department receives userId for every entry.
            param.department = userId
            bookingParams.add(param)
        }

        // Day one, from weekData[0]. When allowed == 0, the six buttons show disabled icons, get
        // no listener, and the three fields are made unfocusable, so the counts can be neither
        // tapped up or down nor typed. Any other value shows the enabled icons, routes the buttons
        // to onClick, and makes the fields focusable.
        if (weekData[0].allowed == 0){
            findViewById<ImageView>(R.id.iv_week_day_one_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_one_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_one_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_one_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_one_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_one_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)

            // A field that cannot take focus cannot receive typed input. Its server count is still
            // in bookingParams and is still sent on submit.
            breakfastDayOne!!.isFocusable = false
            lunchDayOne!!.isFocusable = false
            dinnerDayOne!!.isFocusable = false
        }else{
            findViewById<ImageView>(R.id.iv_week_day_one_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_one_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_one_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_one_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_one_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_one_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)

            // Only open days get listeners, and that is what actually blocks changes on locked
            // days; the icon swap alone would not. All six buttons share this popup's onClick,
            // which tells them apart by id.
            findViewById<ImageView>(R.id.iv_week_day_one_breakfast_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_one_breakfast_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_one_lunching_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_one_lunching_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_one_dinner_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_one_dinner_add).setOnClickListener(this)

            breakfastDayOne!!.isFocusable = true
            lunchDayOne!!.isFocusable = true
            dinnerDayOne!!.isFocusable = true
        }

        // Day two uses weekData[1]. Each day is decided on its own, so a week can mix states:
        // allowed values 0,1,1,0,1,1,1 lock only days one and four.
        if (weekData[1].allowed == 0){
            findViewById<ImageView>(R.id.iv_week_day_two_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_two_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_two_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_two_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_two_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_two_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)

            breakfastDayTwo!!.isFocusable = false
            lunchDayTwo!!.isFocusable = false
            dinnerDayTwo!!.isFocusable = false
        }else{
            findViewById<ImageView>(R.id.iv_week_day_two_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_two_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_two_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_two_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_two_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_two_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)

            findViewById<ImageView>(R.id.iv_week_day_two_breakfast_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_two_breakfast_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_two_lunching_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_two_lunching_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_two_dinner_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_two_dinner_add).setOnClickListener(this)

            breakfastDayTwo!!.isFocusable = true
            lunchDayTwo!!.isFocusable = true
            dinnerDayTwo!!.isFocusable = true
        }

        // Day three uses weekData[2] and the fields of row three. bookingParams[2] keeps the
        // server counts whether or not the row is locked.
        if (weekData[2].allowed == 0){
            findViewById<ImageView>(R.id.iv_week_day_three_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_three_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_three_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_three_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_three_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_three_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)

            breakfastDayThree!!.isFocusable = false
            lunchDayThree!!.isFocusable = false
            dinnerDayThree!!.isFocusable = false
        }else{
            findViewById<ImageView>(R.id.iv_week_day_three_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_three_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_three_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_three_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_three_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_three_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)

            findViewById<ImageView>(R.id.iv_week_day_three_breakfast_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_three_breakfast_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_three_lunching_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_three_lunching_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_three_dinner_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_three_dinner_add).setOnClickListener(this)

            breakfastDayThree!!.isFocusable = true
            lunchDayThree!!.isFocusable = true
            dinnerDayThree!!.isFocusable = true
        }

        // Day four uses weekData[3]. The button ids set here must match onClick's day-four cases;
        // a tap on a button whose id has no case falls through the when and does nothing.
        if (weekData[3].allowed == 0){
            findViewById<ImageView>(R.id.iv_week_day_four_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_four_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_four_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_four_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_four_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_four_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)

            breakfastDayFour!!.isFocusable = false
            lunchDayFour!!.isFocusable = false
            dinnerDayFour!!.isFocusable = false
        }else{
            findViewById<ImageView>(R.id.iv_week_day_four_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_four_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_four_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_four_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_four_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_four_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)

            findViewById<ImageView>(R.id.iv_week_day_four_breakfast_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_four_breakfast_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_four_lunching_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_four_lunching_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_four_dinner_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_four_dinner_add).setOnClickListener(this)

            breakfastDayFour!!.isFocusable = true
            lunchDayFour!!.isFocusable = true
            dinnerDayFour!!.isFocusable = true
        }

        // Day five uses weekData[4]. Icons are set as background resources, so the open and locked
        // states differ in the background drawable, not in the image source.
        if (weekData[4].allowed == 0){
            findViewById<ImageView>(R.id.iv_week_day_five_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_five_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_five_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_five_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_five_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_five_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)

            breakfastDayFive!!.isFocusable = false
            lunchDayFive!!.isFocusable = false
            dinnerDayFive!!.isFocusable = false
        }else{
            findViewById<ImageView>(R.id.iv_week_day_five_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_five_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_five_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_five_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_five_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_five_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)

            findViewById<ImageView>(R.id.iv_week_day_five_breakfast_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_five_breakfast_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_five_lunching_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_five_lunching_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_five_dinner_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_five_dinner_add).setOnClickListener(this)

            breakfastDayFive!!.isFocusable = true
            lunchDayFive!!.isFocusable = true
            dinnerDayFive!!.isFocusable = true
        }

        // Day six uses weekData[5]. Only the value 0 locks a day; any other value counts as open.
        if (weekData[5].allowed == 0){
            findViewById<ImageView>(R.id.iv_week_day_six_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_six_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_six_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_six_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_six_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_six_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)

            breakfastDaySix!!.isFocusable = false
            lunchDaySix!!.isFocusable = false
            dinnerDaySix!!.isFocusable = false
        }else{
            findViewById<ImageView>(R.id.iv_week_day_six_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_six_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_six_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_six_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_six_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_six_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)

            findViewById<ImageView>(R.id.iv_week_day_six_breakfast_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_six_breakfast_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_six_lunching_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_six_lunching_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_six_dinner_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_six_dinner_add).setOnClickListener(this)

            breakfastDaySix!!.isFocusable = true
            lunchDaySix!!.isFocusable = true
            dinnerDaySix!!.isFocusable = true
        }

        // Day seven uses weekData[6] and is the last row bound. Entries past index 6 get no fields
        // or buttons, so their counts can only be sent unchanged.
        if (weekData[6].allowed == 0){
            findViewById<ImageView>(R.id.iv_week_day_seven_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_seven_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_seven_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_seven_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)
            findViewById<ImageView>(R.id.iv_week_day_seven_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_thrid_mlus_disable)
            findViewById<ImageView>(R.id.iv_week_day_seven_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_thrid_add_disable)

            breakfastDaySeven!!.isFocusable = false
            lunchDaySeven!!.isFocusable = false
            dinnerDaySeven!!.isFocusable = false
        }else{
            findViewById<ImageView>(R.id.iv_week_day_seven_breakfast_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_seven_breakfast_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_seven_lunching_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_seven_lunching_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)
            findViewById<ImageView>(R.id.iv_week_day_seven_dinner_minus).setBackgroundResource(R.mipmap.ic_food_booking_third_mlus_enable)
            findViewById<ImageView>(R.id.iv_week_day_seven_dinner_add).setBackgroundResource(R.mipmap.ic_food_booking_third_add_enable)

            findViewById<ImageView>(R.id.iv_week_day_seven_breakfast_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_seven_breakfast_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_seven_lunching_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_seven_lunching_add).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_seven_dinner_minus).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_week_day_seven_dinner_add).setOnClickListener(this)

            breakfastDaySeven!!.isFocusable = true
            lunchDaySeven!!.isFocusable = true
            dinnerDaySeven!!.isFocusable = true
        }

        // Drawn only after bookingParams is complete. Calling it before the loop would read an
        // empty list and throw.
        refreshCountTexts()
    }

    /**
     * Supplies the layout whose views initViews and bindWeekData look up by id. Every id used in
     * this class must exist in it.
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_department_food_booking_third_edit)
    }

    /**
     * Registers the single listener that is told after a successful save; a second call replaces
     * the first. It takes effect for any save reply that arrives after it is set.
     */
    fun setEditPopCallback(editPopCallback: EditPopCallback){
        this.editCallback = editPopCallback
    }

    /**
     * onEditSaved runs on the main thread after the server accepts the change, just before the
     * popup dismisses. It is not called on failure or when the user backs out.
     */
    interface EditPopCallback{
        fun onEditSaved()
    }

    /**
     * Handles back, confirm and the 42 +/- buttons. Each +/- case parses the field's trimmed text
     * as an Int, checks it against 0 or 999, writes that value plus or minus one into the matching
     * bookingParams entry, and redraws. Because the new value comes from the text, a number typed
     * into the field is adopted when its button is tapped: typing 20 and tapping + stores 21.
     * Typing 1200 and tapping - stores 1199, since - checks only the lower bound. A typed number
     * on which no button is tapped is not sent, because confirm submits bookingParams as it
     * stands.
     */
    override fun onClick(v: View) {
        try {
        when (v.id) {
            // Back closes without saving, and the edits in bookingParams go with the popup.
            R.id.ivBack -> dismiss()
            // Confirm does nothing until a load has filled bookingParams, so an empty list is
            // never submitted.
            R.id.tvConfirm -> if (bookingParams.isNotEmpty()) showConfirmDialog(bookingParams)
            // Breakfast, day one. Text "3" stores 2. At "0" a toast says the count cannot go below
            // 0 and the stored count stays. This case redraws in both branches, so on the toast
            // branch a typed value is also replaced by the stored one.
            R.id.iv_week_day_one_breakfast_minus -> {
                // The text is parsed twice, once for the check and once for the new value. Both
                // parses read the same unchanged field, so they agree.
                if (breakfastDayOne!!.text.toString().trim().toInt() > 0) {
                    bookingParams[0].breakfastBookingCount =
                        breakfastDayOne!!.text.toString().trim().toInt() - 1
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
                refreshCountTexts()
            }
            // Text "998" stores 999. At "999" a toast says the count cannot exceed 999, and the
            // field keeps its text because this branch does not redraw.
            R.id.iv_week_day_one_breakfast_add -> {
                if (breakfastDayOne!!.text.toString().trim().toInt() < 999) {
                    bookingParams[0].breakfastBookingCount =
                        breakfastDayOne!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            // Lunch, day one. It redraws only when the count changes. On the toast branch a typed
            // value stays in the field while bookingParams keeps the old count.
            R.id.iv_week_day_one_lunching_minus -> {
                if (lunchDayOne!!.text.toString().trim().toInt() > 0) {
                    bookingParams[0].lunchBookingCount =
                        lunchDayOne!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_one_lunching_add -> {
                if (lunchDayOne!!.text.toString().trim().toInt() < 999) {
                    bookingParams[0].lunchBookingCount =
                        lunchDayOne!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            // Dinner, day one, writes dinnerBookingCount of entry 0. The meal is fixed by which
            // field is read and which property is written, and the two must name the same meal.
            R.id.iv_week_day_one_dinner_minus -> {
                if (dinnerDayOne!!.text.toString().trim().toInt() > 0) {
                    bookingParams[0].dinnerBookingCount =
                        dinnerDayOne!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_one_dinner_add -> {
                if (dinnerDayOne!!.text.toString().trim().toInt() < 999) {
                    bookingParams[0].dinnerBookingCount =
                        dinnerDayOne!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            // Day two cases write entry 1. The list index picks the day and must match the row of
            // the field that was read, or the count would land on another day.
            R.id.iv_week_day_two_breakfast_minus -> {
                if (breakfastDayTwo!!.text.toString().trim().toInt() > 0) {
                    bookingParams[1].breakfastBookingCount =
                        breakfastDayTwo!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_two_breakfast_add -> {
                if (breakfastDayTwo!!.text.toString().trim().toInt() < 999) {
                    bookingParams[1].breakfastBookingCount =
                        breakfastDayTwo!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_two_lunching_minus -> {
                if (lunchDayTwo!!.text.toString().trim().toInt() > 0) {
                    bookingParams[1].lunchBookingCount =
                        lunchDayTwo!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_two_lunching_add -> {
                if (lunchDayTwo!!.text.toString().trim().toInt() < 999) {
                    bookingParams[1].lunchBookingCount =
                        lunchDayTwo!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_two_dinner_minus -> {
                if (dinnerDayTwo!!.text.toString().trim().toInt() > 0) {
                    bookingParams[1].dinnerBookingCount =
                        dinnerDayTwo!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_two_dinner_add -> {
                if (dinnerDayTwo!!.text.toString().trim().toInt() < 999) {
                    bookingParams[1].dinnerBookingCount =
                        dinnerDayTwo!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            // Day three cases write entry 2, with the same bounds: a value of 0 blocks -, and 999
            // blocks +.
            R.id.iv_week_day_three_breakfast_minus -> {
                if (breakfastDayThree!!.text.toString().trim().toInt() > 0) {
                    bookingParams[2].breakfastBookingCount =
                        breakfastDayThree!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_three_breakfast_add -> {
                if (breakfastDayThree!!.text.toString().trim().toInt() < 999) {
                    bookingParams[2].breakfastBookingCount =
                        breakfastDayThree!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_three_lunching_minus -> {
                if (lunchDayThree!!.text.toString().trim().toInt() > 0) {
                    bookingParams[2].lunchBookingCount =
                        lunchDayThree!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_three_lunching_add -> {
                if (lunchDayThree!!.text.toString().trim().toInt() < 999) {
                    bookingParams[2].lunchBookingCount =
                        lunchDayThree!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_three_dinner_minus -> {
                if (dinnerDayThree!!.text.toString().trim().toInt() > 0) {
                    bookingParams[2].dinnerBookingCount =
                        dinnerDayThree!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_three_dinner_add -> {
                if (dinnerDayThree!!.text.toString().trim().toInt() < 999) {
                    bookingParams[2].dinnerBookingCount =
                        dinnerDayThree!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            // Day four cases write entry 3. Example: breakfast text "12" and + stores 13, then all
            // 21 fields are redrawn, not just this one.
            R.id.iv_week_day_four_breakfast_minus -> {
                if (breakfastDayFour!!.text.toString().trim().toInt() > 0) {
                    bookingParams[3].breakfastBookingCount =
                        breakfastDayFour!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_four_breakfast_add -> {
                if (breakfastDayFour!!.text.toString().trim().toInt() < 999) {
                    bookingParams[3].breakfastBookingCount =
                        breakfastDayFour!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_four_lunching_minus -> {
                if (lunchDayFour!!.text.toString().trim().toInt() > 0) {
                    bookingParams[3].lunchBookingCount =
                        lunchDayFour!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_four_lunching_add -> {
                if (lunchDayFour!!.text.toString().trim().toInt() < 999) {
                    bookingParams[3].lunchBookingCount =
                        lunchDayFour!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_four_dinner_minus -> {
                if (dinnerDayFour!!.text.toString().trim().toInt() > 0) {
                    bookingParams[3].dinnerBookingCount =
                        dinnerDayFour!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_four_dinner_add -> {
                if (dinnerDayFour!!.text.toString().trim().toInt() < 999) {
                    bookingParams[3].dinnerBookingCount =
                        dinnerDayFour!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            // Day five cases write entry 4. Example: dinner text "7" and - stores 6, and the
            // redraw shows "6" in dinnerDayFive.
            R.id.iv_week_day_five_breakfast_minus -> {
                if (breakfastDayFive!!.text.toString().trim().toInt() > 0) {
                    bookingParams[4].breakfastBookingCount =
                        breakfastDayFive!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_five_breakfast_add -> {
                if (breakfastDayFive!!.text.toString().trim().toInt() < 999) {
                    bookingParams[4].breakfastBookingCount =
                        breakfastDayFive!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_five_lunching_minus -> {
                if (lunchDayFive!!.text.toString().trim().toInt() > 0) {
                    bookingParams[4].lunchBookingCount =
                        lunchDayFive!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_five_lunching_add -> {
                if (lunchDayFive!!.text.toString().trim().toInt() < 999) {
                    bookingParams[4].lunchBookingCount =
                        lunchDayFive!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_five_dinner_minus -> {
                if (dinnerDayFive!!.text.toString().trim().toInt() > 0) {
                    bookingParams[4].dinnerBookingCount =
                        dinnerDayFive!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_five_dinner_add -> {
                if (dinnerDayFive!!.text.toString().trim().toInt() < 999) {
                    bookingParams[4].dinnerBookingCount =
                        dinnerDayFive!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            // Day six cases write entry 5. These listeners exist only if weekData[5].allowed was
            // not 0, so these cases run only for open days.
            R.id.iv_week_day_six_breakfast_minus -> {
                if (breakfastDaySix!!.text.toString().trim().toInt() > 0) {
                    bookingParams[5].breakfastBookingCount =
                        breakfastDaySix!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_six_breakfast_add -> {
                if (breakfastDaySix!!.text.toString().trim().toInt() < 999) {
                    bookingParams[5].breakfastBookingCount =
                        breakfastDaySix!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_six_lunching_minus -> {
                if (lunchDaySix!!.text.toString().trim().toInt() > 0) {
                    bookingParams[5].lunchBookingCount =
                        lunchDaySix!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_six_lunching_add -> {
                if (lunchDaySix!!.text.toString().trim().toInt() < 999) {
                    bookingParams[5].lunchBookingCount =
                        lunchDaySix!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_six_dinner_minus -> {
                if (dinnerDaySix!!.text.toString().trim().toInt() > 0) {
                    bookingParams[5].dinnerBookingCount =
                        dinnerDaySix!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_six_dinner_add -> {
                if (dinnerDaySix!!.text.toString().trim().toInt() < 999) {
                    bookingParams[5].dinnerBookingCount =
                        dinnerDaySix!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            // Day seven cases write entry 6, the last shown row.
            R.id.iv_week_day_seven_breakfast_minus -> {
                if (breakfastDaySeven!!.text.toString().trim().toInt() > 0) {
                    bookingParams[6].breakfastBookingCount =
                        breakfastDaySeven!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_seven_breakfast_add -> {
                if (breakfastDaySeven!!.text.toString().trim().toInt() < 999) {
                    bookingParams[6].breakfastBookingCount =
                        breakfastDaySeven!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_seven_lunching_minus -> {
                if (lunchDaySeven!!.text.toString().trim().toInt() > 0) {
                    bookingParams[6].lunchBookingCount =
                        lunchDaySeven!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_seven_lunching_add -> {
                if (lunchDaySeven!!.text.toString().trim().toInt() < 999) {
                    bookingParams[6].lunchBookingCount =
                        lunchDaySeven!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
            R.id.iv_week_day_seven_dinner_minus -> {
                if (dinnerDaySeven!!.text.toString().trim().toInt() > 0) {
                    bookingParams[6].dinnerBookingCount =
                        dinnerDaySeven!!.text.toString().trim().toInt() - 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能小于0哟")
                }
            }
            R.id.iv_week_day_seven_dinner_add -> {
                if (dinnerDaySeven!!.text.toString().trim().toInt() < 999) {
                    bookingParams[6].dinnerBookingCount =
                        dinnerDaySeven!!.text.toString().trim().toInt() + 1

                    refreshCountTexts()
                } else {
                    ToastUtils.show("约餐数量不能大于999哟")
                }
            }
        }
        } catch (e: NumberFormatException) {
            // Reached when a field's trimmed text is not a whole number that fits an Int, for
            // example blank, "2a" or "99999999999". The redraw puts the stored counts back, so the
            // tap changes nothing. Only NumberFormatException is caught here, and any other
            // exception leaves onClick.
            refreshCountTexts()
        }
    }
}
