/*
 * Shows one person's week of meal bookings in a popup, lets the user toggle breakfast, lunch and
 * dinner per day, and sends the whole week back to the server. Construction runs initViews, which
 * wires the back and confirm views and starts loadBookings. A successful load goes through
 * buildWeekEntities into the shared bookings list, and bindWeekViews paints the seven day rows
 * from it. Meal clicks flip 0/1 flags in bookings and repaint, while confirm turns bookings into
 * commit parameters, asks through CommitPopup, posts them, then notifies EditPopCallback and
 * closes.
 */
package com.alverel.wisdomfactory.mine.widget

import android.content.Context
import android.view.View
import android.widget.Button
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
import com.alverel.wisdomfactory.mine.model.BookingCommitParam
import com.alverel.wisdomfactory.mine.model.BookingDataDTO
import com.alverel.wisdomfactory.mine.model.BookingDataEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import razerdp.basepopup.BasePopupWindow
import skin.support.content.res.SkinCompatResources

/**
 * 约餐编辑弹窗
 */
class BookingEditPopup(private  val context: Context?,private  val userId:String,private val name:String) : BasePopupWindow(context) ,View.OnClickListener{

    /**
     * Optional listener set through setEditCallback. It stays null if nobody registers one, and
     * then a successful save only shows the toast and dismisses the popup.
     */
    private var editCallback: EditPopCallback?=null
    /**
     * Per-day model that the views are drawn from and that meal clicks change. It is empty until a
     * seven-item response arrives. After that it always holds exactly seven entries, because
     * buildWeekEntities only replaces it with a full week. Index 0 feeds the "one" row of views
     * and index 6 feeds the "seven" row, so the server's order decides which day lands in which
     * row.
     */
    private var bookings:ArrayList<BookingDataEntity> = arrayListOf()

    /**
     * Runs during construction, so the network request starts as soon as the object exists, not
     * when the popup is shown.
     */
    init {
        initViews()
    }
    private fun initViews(){
        // Back dismisses without submitting anything. Toggles made so far exist only in bookings.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener(this)
        // The same name is also placed in the confirmation text built by confirmCommit.
        findViewById<TextView>(R.id.tvUserName).setText(name)

        // Called last so the header is already filled before the asynchronous response can arrive.
        loadBookings()
    }

    /**
     * Fetches the week for userId using the current token. The request subscribes on the IO
     * scheduler and delivers on the main thread, which matters because onSuccess goes straight on
     * to view updates in bindWeekViews. Because of the ?. chain, nothing is subscribed if
     * getPeriodSchedule returns null.
     */
    private fun loadBookings(){
        HttpServiceFactory.create(MineApi::class.java,"https://api.example/application/2.1.3v/").getPeriodSchedule(UserUtil.getToken(),userId)?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object :
            ResultCallback<ArrayList<BookingDataDTO?>?>(getContext()){
            // A failed load shows the server message. bookings keeps its previous contents, empty on
            // first load, and the views keep their layout defaults.
            override fun onFailure(s: String?, flag: Boolean) {
                ToastUtils.show(s)
            }

            override fun onSuccess(t: ArrayList<BookingDataDTO?>?) {
               // Passes the raw list on. buildWeekEntities ignores any response that is not
               // exactly seven days.
               buildWeekEntities(t)
            }

            override fun onPageSuccess(t: ArrayList<BookingDataDTO?>?, page: Page?) {

            }

        })
    }
    /**
     * Redraws all seven rows from bookings and reads indexes 0 to 6 directly, so it must only run
     * once bookings holds seven entries. Both callers keep that rule: buildWeekEntities calls it
     * after a full rebuild, and onClick can only toggle through listeners installed here after
     * that rebuild. Every call repaints every row, so one toggle rebinds the whole week.
     */
    private fun bindWeekViews(){

        //周一
        findViewById<TextView>(R.id.tv_week_one_day).setText(bookings.get(0).dayOfWeek)
        // dateTime must be non-null for the !! to pass. The same value is formatted twice by
        // DateUtils, once as a month-day text and once as a year text.
        findViewById<TextView>(R.id.tv_week_one_date).setText(DateUtils.convertToMonthDayCn(bookings.get(0).dateTime!!))
        findViewById<TextView>(R.id.tv_week_one_year).setText(DateUtils.convertToYearCn(bookings.get(0).dateTime!!))
        //周二
        findViewById<TextView>(R.id.tv_week_two_day).setText(bookings.get(1).dayOfWeek)
        findViewById<TextView>(R.id.tv_week_two_date).setText(DateUtils.convertToMonthDayCn(bookings.get(1).dateTime!!))
        findViewById<TextView>(R.id.tv_week_two_year).setText(DateUtils.convertToYearCn(bookings.get(1).dateTime!!))
        //周三
        findViewById<TextView>(R.id.tv_week_three_day).setText(bookings.get(2).dayOfWeek)
        findViewById<TextView>(R.id.tv_week_three_date).setText(DateUtils.convertToMonthDayCn(bookings.get(2).dateTime!!))
        findViewById<TextView>(R.id.tv_week_three_year).setText(DateUtils.convertToYearCn(bookings.get(2).dateTime!!))
        //周四
        findViewById<TextView>(R.id.tv_week_four_day).setText(bookings.get(3).dayOfWeek)
        findViewById<TextView>(R.id.tv_week_four_date).setText(DateUtils.convertToMonthDayCn(bookings.get(3).dateTime!!))
        findViewById<TextView>(R.id.tv_week_four_year).setText(DateUtils.convertToYearCn(bookings.get(3).dateTime!!))
        //周五
        findViewById<TextView>(R.id.tv_week_five_day).setText(bookings.get(4).dayOfWeek)
        findViewById<TextView>(R.id.tv_week_five_date).setText(DateUtils.convertToMonthDayCn(bookings.get(4).dateTime!!))
        findViewById<TextView>(R.id.tv_week_five_year).setText(DateUtils.convertToYearCn(bookings.get(4).dateTime!!))
        //周六
        findViewById<TextView>(R.id.tv_week_six_day).setText(bookings.get(5).dayOfWeek)
        findViewById<TextView>(R.id.tv_week_six_date).setText(DateUtils.convertToMonthDayCn(bookings.get(5).dateTime!!))
        findViewById<TextView>(R.id.tv_week_six_year).setText(DateUtils.convertToYearCn(bookings.get(5).dateTime!!))
        //周日
        findViewById<TextView>(R.id.tv_week_seven_day).setText(bookings.get(6).dayOfWeek)
        findViewById<TextView>(R.id.tv_week_seven_date).setText(DateUtils.convertToMonthDayCn(bookings.get(6).dateTime!!))
        findViewById<TextView>(R.id.tv_week_seven_year).setText(DateUtils.convertToYearCn(bookings.get(6).dateTime!!))

        //周一预约界面控制
        if(bookings.get(0).allowed==0){
            if(bookings.get(0).breakfastState>0){
                findViewById<Button>(R.id.btn_one_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                // SkinCompatResources resolves the color through the skin library, while the
                // unbooked branch reads the color straight from the context's resources.
                findViewById<Button>(R.id.btn_one_breakfast).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_one_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                // The !! means this path needs the popup to have been built with a non-null
                // context, even though the constructor parameter is nullable.
                findViewById<Button>(R.id.btn_one_breakfast).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(0).lunchState>0){
                findViewById<Button>(R.id.btn_one_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_one_lunch).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_one_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_one_lunch).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(0).dinnerState>0){
                findViewById<Button>(R.id.btn_one_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_one_dinner).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_one_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_one_dinner).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
        }else{
            // Any allowed value other than 0 makes the day editable: its three buttons route to
            // onClick, and their selected state mirrors the flags. Example: breakfastState 1
            // selects breakfast, and 0 clears it.
            findViewById<Button>(R.id.btn_one_breakfast).setOnClickListener(this)
            findViewById<Button>(R.id.btn_one_lunch).setOnClickListener(this)
            findViewById<Button>(R.id.btn_one_dinner).setOnClickListener(this)


            // Only the selected state is set in this branch. Background and text color are not
            // touched here.
            findViewById<Button>(R.id.btn_one_breakfast).setSelected(bookings.get(0).breakfastState>0)
            findViewById<Button>(R.id.btn_one_lunch).setSelected(bookings.get(0).lunchState>0)
            findViewById<Button>(R.id.btn_one_dinner).setSelected(bookings.get(0).dinnerState>0)
        }

        //周二预约界面控制
        if(bookings.get(1).allowed==0){
            if(bookings.get(1).breakfastState>0){
                findViewById<Button>(R.id.btn_two_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_two_breakfast).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_two_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_two_breakfast).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(1).lunchState>0){
                findViewById<Button>(R.id.btn_two_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_two_lunch).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_two_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_two_lunch).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(1).dinnerState>0){
                findViewById<Button>(R.id.btn_two_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_two_dinner).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_two_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_two_dinner).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
        }else{
            findViewById<Button>(R.id.btn_two_breakfast).setOnClickListener(this)
            findViewById<Button>(R.id.btn_two_lunch).setOnClickListener(this)
            findViewById<Button>(R.id.btn_two_dinner).setOnClickListener(this)

            findViewById<Button>(R.id.btn_two_breakfast).setSelected(bookings.get(1).breakfastState>0)
            findViewById<Button>(R.id.btn_two_lunch).setSelected(bookings.get(1).lunchState>0)
            findViewById<Button>(R.id.btn_two_dinner).setSelected(bookings.get(1).dinnerState>0)
        }


        //周三预约界面控制
        if(bookings.get(2).allowed==0){
            if(bookings.get(2).breakfastState>0){
                findViewById<Button>(R.id.btn_three_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_three_breakfast).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_three_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_three_breakfast).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(2).lunchState>0){
                findViewById<Button>(R.id.btn_three_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_three_lunch).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_three_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_three_lunch).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(2).dinnerState>0){
                findViewById<Button>(R.id.btn_three_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_three_dinner).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_three_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_three_dinner).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
        }else{
            findViewById<Button>(R.id.btn_three_breakfast).setOnClickListener(this)
            findViewById<Button>(R.id.btn_three_lunch).setOnClickListener(this)
            findViewById<Button>(R.id.btn_three_dinner).setOnClickListener(this)

            findViewById<Button>(R.id.btn_three_breakfast).setSelected(bookings.get(2).breakfastState>0)
            findViewById<Button>(R.id.btn_three_lunch).setSelected(bookings.get(2).lunchState>0)
            findViewById<Button>(R.id.btn_three_dinner).setSelected(bookings.get(2).dinnerState>0)

        }

        //周四预约界面控制
        if(bookings.get(3).allowed==0){
            if(bookings.get(3).breakfastState>0){
                findViewById<Button>(R.id.btn_four_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_four_breakfast).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_four_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_four_breakfast).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(3).lunchState>0){
                findViewById<Button>(R.id.btn_four_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_four_lunch).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_four_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_four_lunch).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(3).dinnerState>0){
                findViewById<Button>(R.id.btn_four_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_four_dinner).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_four_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_four_dinner).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
        }else{
            findViewById<Button>(R.id.btn_four_breakfast).setOnClickListener(this)
            findViewById<Button>(R.id.btn_four_lunch).setOnClickListener(this)
            findViewById<Button>(R.id.btn_four_dinner).setOnClickListener(this)

            findViewById<Button>(R.id.btn_four_breakfast).setSelected(bookings.get(3).breakfastState>0)
            findViewById<Button>(R.id.btn_four_lunch).setSelected(bookings.get(3).lunchState>0)
            findViewById<Button>(R.id.btn_four_dinner).setSelected(bookings.get(3).dinnerState>0)
        }

        //周五预约界面控制
        if(bookings.get(4).allowed==0){
            if(bookings.get(4).breakfastState>0){
                findViewById<Button>(R.id.btn_five_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_five_breakfast).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_five_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_five_breakfast).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(4).lunchState>0){
                findViewById<Button>(R.id.btn_five_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_five_lunch).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_five_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_five_lunch).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(4).dinnerState>0){
                findViewById<Button>(R.id.btn_five_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_five_dinner).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_five_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_five_dinner).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
        }else{

            findViewById<Button>(R.id.btn_five_breakfast).setOnClickListener(this)
            findViewById<Button>(R.id.btn_five_lunch).setOnClickListener(this)
            findViewById<Button>(R.id.btn_five_dinner).setOnClickListener(this)

            findViewById<Button>(R.id.btn_five_breakfast).setSelected(bookings.get(4).breakfastState>0)
            findViewById<Button>(R.id.btn_five_lunch).setSelected(bookings.get(4).lunchState>0)
            findViewById<Button>(R.id.btn_five_dinner).setSelected(bookings.get(4).dinnerState>0)

        }

        //周六预约界面控制
        if(bookings.get(5).allowed==0){
            if(bookings.get(5).breakfastState>0){
                findViewById<Button>(R.id.btn_six_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_six_breakfast).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_six_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_six_breakfast).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(5).lunchState>0){
                findViewById<Button>(R.id.btn_six_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_six_lunch).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_six_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_six_lunch).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(5).dinnerState>0){
                findViewById<Button>(R.id.btn_six_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_six_dinner).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_six_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_six_dinner).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
        }else{
            findViewById<Button>(R.id.btn_six_breakfast).setOnClickListener(this)
            findViewById<Button>(R.id.btn_six_lunch).setOnClickListener(this)
            findViewById<Button>(R.id.btn_six_dinner).setOnClickListener(this)

            findViewById<Button>(R.id.btn_six_breakfast).setSelected(bookings.get(5).breakfastState>0)
            findViewById<Button>(R.id.btn_six_lunch).setSelected(bookings.get(5).lunchState>0)
            findViewById<Button>(R.id.btn_six_dinner).setSelected(bookings.get(5).dinnerState>0)
        }

        //周日预约界面控制
        if(bookings.get(6).allowed==0){
            if(bookings.get(6).breakfastState>0){
                findViewById<Button>(R.id.btn_seven_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_seven_breakfast).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_seven_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_seven_breakfast).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(6).lunchState>0){
                findViewById<Button>(R.id.btn_seven_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_seven_lunch).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_seven_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_seven_lunch).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
            if(bookings.get(6).dinnerState>0){
                findViewById<Button>(R.id.btn_seven_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
                findViewById<Button>(R.id.btn_seven_dinner).setTextColor(SkinCompatResources.getColor(context,R.color.booking_food_week_cannot_select_color))
            }else{
                findViewById<Button>(R.id.btn_seven_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_seven_dinner).setTextColor(context!!.getResources().getColor(R.color.cffffff))
            }
        }else{
            findViewById<Button>(R.id.btn_seven_breakfast).setOnClickListener(this)
            findViewById<Button>(R.id.btn_seven_lunch).setOnClickListener(this)
            findViewById<Button>(R.id.btn_seven_dinner).setOnClickListener(this)

            findViewById<Button>(R.id.btn_seven_breakfast).setSelected(bookings.get(6).breakfastState>0)
            findViewById<Button>(R.id.btn_seven_lunch).setSelected(bookings.get(6).lunchState>0)
            findViewById<Button>(R.id.btn_seven_dinner).setSelected(bookings.get(6).dinnerState>0)
        }

    }


    /**
     * Sends the whole list as one JSON body, serialised by JsonUtil with a UTF-8 JSON media type.
     * It uses the same base address and token source as loadBookings. It is only reached from the
     * confirm dialog's accept branch.
     */
    private fun commitBookings(list:ArrayList<BookingCommitParam>){
        val requestBody=RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(list))
        HttpServiceFactory.create(MineApi::class.java,"https://api.example/application/2.1.3v/").submitBooking(UserUtil.getToken(),requestBody)?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : ResultCallback<String>(getContext()){
            // On failure the popup stays open and bookings is unchanged, so the user can confirm
            // again with the same choices.
            override fun onFailure(s: String?, flag: Boolean) {
                ToastUtils.show(s)
            }

            // On success the order is toast, then callback, then dismiss, so the callback runs
            // while this popup is still showing.
            override fun onSuccess(t: String?) {
                ToastUtils.show("修改成功")
                if(editCallback!=null){
                    editCallback!!.onEditSaved()
                }

                dismiss()

            }

            override fun onPageSuccess(t: String?, page: Page?) {
            }
        })

    }

    /**
     * Puts commitBookings behind a CommitPopup whose message includes name. The list is captured
     * when the dialog opens, so later changes to bookings are not part of what gets sent.
     */
    private  fun confirmCommit(list:ArrayList<BookingCommitParam>){
        val commitPopup: CommitPopup= CommitPopup(context,"","确认修改"+name+"的约餐信息吗？","取消","");
        commitPopup.setOnViewClickListener(object : OnViewClickListener{
            override fun onViewClick(view: View?, vararg args: Any?) {
                // tv_look closes the dialog without sending anything. tv_back_home sends the list
                // first and then closes the dialog. Any other view id does nothing.
                if(view!!.getId()==R.id.tv_look){
                    commitPopup.dismiss()
                }else if(view!!.getId()==R.id.tv_back_home){
                    commitBookings(list)
                    commitPopup.dismiss()
                }

            }

        })
        commitPopup.showPopupWindow();
    }

    /**
     * Converts the server days into BookingDataEntity objects and fills bookings with them. A list
     * of any size other than seven leaves bookings and the views as they were; for example, a
     * six-day response shows nothing new. The list, each item in it and each bookingDate must be
     * non-null for the !! operators to pass.
     */
    private  fun buildWeekEntities(workWeeks:ArrayList<BookingDataDTO?>?){

        if(workWeeks!!.size==7){

            // Cleared only after the size check, so a wrong-sized response cannot empty a week
            // that was already loaded.
            bookings.clear()
            for(item in workWeeks){
                val entity=BookingDataEntity()
                entity.dayOfWeek=item!!.dayOfWeek
                entity.dateTime=item.bookingDate
                entity.id=item.id
                entity.allowed=item.allowed

                entity!!.dayStr=DateUtils.convertToMonthDayCn(item.bookingDate!!)

                // Each meal flag is normalised to 0 or 1, and only exactly 1 counts as booked.
                // Example: a breakfastBooking of 2 becomes breakfastState 0. This keeps the states
                // within the two values that the toggle logic in onClick and the commit parameters
                // expect.
                if(item.breakfastBooking==1){
                    entity.breakfastState=1
                }else{
                    entity.breakfastState=0
                }

                if(item.lunchBooking==1){
                    entity.lunchState=1
                }else{
                    entity.lunchState=0
                }

                if(item.dinnerBooking==1){
                    entity.dinnerState=1
                }else{
                    entity.dinnerState=0
                }

                bookings.add(entity)
            }

            // Drawn only after all seven entries are in, since bindWeekViews reads indexes 0 to 6.
            bindWeekViews()
        }
    }

    /**
     * Holds one listener only. A later call replaces the earlier one.
     */
    fun setEditCallback(editPopCallback:EditPopCallback){
        this.editCallback=editPopCallback
    }

    /**
     * Supplies the layout whose views initViews and bindWeekViews look up by id.
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_department_food_booking_edit)
    }

    /**
     * Dispatches by view id. Meal buttons only reach this method if bindWeekViews attached a
     * listener, which it does only for days whose allowed is not 0. With the single load done in
     * initViews, toggles therefore only reach days that were editable.
     */
    override fun onClick(v: View) {

        if(v.id==R.id.ivBack){
            dismiss()
        }else if(v.id==R.id.btnConfirm){
            // An empty list means no seven-day week was ever loaded, so there is nothing to send
            // and confirm does nothing.
            if(bookings.isEmpty()){
                return
            }
            // Builds one BookingCommitParam per day, in bookings order, so the server receives all
            // seven days, including ones that were not changed.
            var saveList:ArrayList<BookingCommitParam> = arrayListOf()

            for(item in bookings){
                val entity= BookingCommitParam()
                entity.bookingDate=item.dateTime
                entity.breakfastBooking=item.breakfastState
                entity.lunchBooking=item.lunchState
                entity.dinnerBooking=item.dinnerState
                entity.id=item.id
                // type is fixed at 0 for every day, and bookingPersonId is the userId passed to
                // the constructor, not the token's user.
                entity.type=0
                entity.dayOfWeek=item.dayOfWeek
                entity.bookingPersonId=userId

                saveList.add(entity)
            }
            confirmCommit(saveList)

        }else if(v.id==R.id.btn_one_breakfast){
            // Toggle rule shared by all 21 meal buttons: 0 becomes 1 and anything else becomes 0,
            // then the full week is redrawn so the selected state follows. Example: Monday
            // breakfast at 1, tap, the state becomes 0 and the button is deselected.
            if(bookings.get(0).breakfastState==0){
                bookings.get(0).breakfastState=1

            }else{
                bookings.get(0).breakfastState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_one_lunch){
            if(bookings.get(0).lunchState==0){
                bookings.get(0).lunchState=1

            }else{
                bookings.get(0).lunchState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_one_dinner){
            if(bookings.get(0).dinnerState==0){
                bookings.get(0).dinnerState=1

            }else{
                bookings.get(0).dinnerState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_two_breakfast){
            // Row "two" maps to index 1. The toggle branches below follow the same row-to-index
            // rule up to "seven" at index 6.
            if(bookings.get(1).breakfastState==0){
                bookings.get(1).breakfastState=1

            }else{
                bookings.get(1).breakfastState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_two_lunch){
            if(bookings.get(1).lunchState==0){
                bookings.get(1).lunchState=1

            }else{
                bookings.get(1).lunchState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_two_dinner){
            if(bookings.get(1).dinnerState==0){
                bookings.get(1).dinnerState=1

            }else{
                bookings.get(1).dinnerState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_three_breakfast){
            if(bookings.get(2).breakfastState==0){
                bookings.get(2).breakfastState=1

            }else{
                bookings.get(2).breakfastState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_three_lunch){
            if(bookings.get(2).lunchState==0){
                bookings.get(2).lunchState=1

            }else{
                bookings.get(2).lunchState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_three_dinner){
            if(bookings.get(2).dinnerState==0){
                bookings.get(2).dinnerState=1

            }else{
                bookings.get(2).dinnerState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_four_breakfast){
            if(bookings.get(3).breakfastState==0){
                bookings.get(3).breakfastState=1

            }else{
                bookings.get(3).breakfastState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_four_lunch){
            if(bookings.get(3).lunchState==0){
                bookings.get(3).lunchState=1

            }else{
                bookings.get(3).lunchState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_four_dinner){
            if(bookings.get(3).dinnerState==0){
                bookings.get(3).dinnerState=1

            }else{
                bookings.get(3).dinnerState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_five_breakfast){
            if(bookings.get(4).breakfastState==0){
                bookings.get(4).breakfastState=1

            }else{
                bookings.get(4).breakfastState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_five_lunch){
            if(bookings.get(4).lunchState==0){
                bookings.get(4).lunchState=1

            }else{
                bookings.get(4).lunchState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_five_dinner){
            if(bookings.get(4).dinnerState==0){
                bookings.get(4).dinnerState=1

            }else{
                bookings.get(4).dinnerState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_six_breakfast){
            if(bookings.get(5).breakfastState==0){
                bookings.get(5).breakfastState=1

            }else{
                bookings.get(5).breakfastState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_six_lunch){
            if(bookings.get(5).lunchState==0){
                bookings.get(5).lunchState=1

            }else{
                bookings.get(5).lunchState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_six_dinner){
            if(bookings.get(5).dinnerState==0){
                bookings.get(5).dinnerState=1

            }else{
                bookings.get(5).dinnerState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_seven_breakfast){
            if(bookings.get(6).breakfastState==0){
                bookings.get(6).breakfastState=1

            }else{
                bookings.get(6).breakfastState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_seven_lunch){
            if(bookings.get(6).lunchState==0){
                bookings.get(6).lunchState=1

            }else{
                bookings.get(6).lunchState=0
            }
            bindWeekViews()
        }else if(v.id==R.id.btn_seven_dinner){
            if(bookings.get(6).dinnerState==0){
                bookings.get(6).dinnerState=1

            }else{
                bookings.get(6).dinnerState=0
            }
            bindWeekViews()
        }
    }

    /**
     * Implemented by the host to learn that the edited week was saved. commitBookings calls it
     * after a successful submit, before the popup is dismissed.
     */
    interface EditPopCallback{
        //点击确认，保存成功;
        fun onEditSaved()
    }
}
