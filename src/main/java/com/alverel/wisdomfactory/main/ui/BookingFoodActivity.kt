/*
 * Runs a seven-day meal booking screen. Each day has breakfast, lunch and dinner toggles, plus a
 * day header that toggles all three, and a select-all control sits above the grid. initData shows
 * the saved user's details and asks the presenter to load the week. The presenter answers through
 * showBookingData, which copies seven DTOs into handledData and calls refreshData. Every tap
 * changes the 0/1 meal states in handledData and calls refreshData again, which recounts each
 * day's allDayState and the allSelect flag and then repaints all headers, dates and buttons from
 * that list. Submitting copies handledData into BookingCommitParam objects and asks for
 * confirmation in a CommitPopup; only then does it call presenter.commitBooking, and
 * onCommitSuccess toasts, routes to the commit success page and finishes.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.base.listener.OnViewClickListener
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.framework.widget.CommitPopup
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.BookingCommitParam
import com.alverel.wisdomfactory.main.bean.BookingDataDTO
import com.alverel.wisdomfactory.main.bean.BookingDataEntity
import com.alverel.wisdomfactory.main.widget.BookingRulesPopup
import java.util.ArrayList
import skin.support.content.res.SkinCompatResources

/**
 * 约餐activity
 */
@Route(path = "/moudle_main/booking_food")
class BookingFoodActivity : AbsMvpActivity<BookingPresenter>(), BookingView {

    /**
     * True only when the seven allDayState values add up to 21. It is recomputed at the end of
     * each refreshData and read by the select-all click to choose between clearing and filling. It
     * stays false until a full week of data has been refreshed at least once.
     */
    private var allSelect = false

    /**订餐界面的数据 周 早中晚*/
    private val handledData: ArrayList<BookingDataEntity> = ArrayList()
    /**
     * Looked up in initActions and passed, together with mTitle, to the base class's initToolbar.
     */
    private var mToolbar: Toolbar? = null
    /**
     * lateinit, so it must not be read before initActions assigns it.
     */
    private lateinit var mTitle: TextView

    /**
     * Repaints the whole week from handledData and derives allDayState and allSelect along the
     * way. Every data load and every tap ends here, so a change to a meal state reaches the screen
     * only through this call. Entries 0 to 6 map in order to the one to seven view ids, and
     * entries past the seventh are ignored. For allowed days it also sets this activity as the
     * click listener of the header and the meal buttons, which is what lets onClick index
     * handledData safely.
     */
    private fun refreshData() {
        // 数据不足7天时无法刷新视图
        if (handledData.size < 7) {
            // Returning here also leaves allSelect and the select-all icon at their previous
            // values and sets no day listeners. Before a week is loaded, the day views get no
            // click listener from this class.
            return
        }
        // Header labels show dayOfWeek. The same text is written again to the separate *_day views
        // further down, next to the dates.
        findViewById<TextView>(R.id.tv_week_one).text = handledData[0].dayOfWeek
        findViewById<TextView>(R.id.tv_week_two).text = handledData[1].dayOfWeek
        findViewById<TextView>(R.id.tv_week_three).text = handledData[2].dayOfWeek
        findViewById<TextView>(R.id.tv_week_four).text = handledData[3].dayOfWeek
        findViewById<TextView>(R.id.tv_week_five).text = handledData[4].dayOfWeek
        findViewById<TextView>(R.id.tv_week_six).text = handledData[5].dayOfWeek
        findViewById<TextView>(R.id.tv_week_seven).text = handledData[6].dayOfWeek

        // For an allowed day, allDayState is the number of booked meals, 0 to 3, because each
        // state is 0 or 1. For example, breakfast 1, lunch 0, dinner 1 gives 2. A day whose
        // allowed is not 1 is forced to 3, so it counts as full in the select-all total and never
        // stops allSelect from becoming true.
        if (handledData[0].allowed == 1) {
            handledData[0].allDayState = handledData[0].breakfastState + handledData[0].lunchState + handledData[0].dinnerState
        } else {
            handledData[0].allDayState = 3
        }

        // Same count for the second day. The seven blocks differ only in the index.
        if (handledData[1].allowed == 1) {
            handledData[1].allDayState = handledData[1].breakfastState + handledData[1].lunchState + handledData[1].dinnerState
        } else {
            handledData[1].allDayState = 3
        }

        if (handledData[2].allowed == 1) {
            handledData[2].allDayState = handledData[2].breakfastState + handledData[2].lunchState + handledData[2].dinnerState
        } else {
            handledData[2].allDayState = 3
        }

        if (handledData[3].allowed == 1) {
            handledData[3].allDayState = handledData[3].breakfastState + handledData[3].lunchState + handledData[3].dinnerState
        } else {
            handledData[3].allDayState = 3
        }

        if (handledData[4].allowed == 1) {
            handledData[4].allDayState = handledData[4].breakfastState + handledData[4].lunchState + handledData[4].dinnerState
        } else {
            handledData[4].allDayState = 3
        }

        if (handledData[5].allowed == 1) {
            handledData[5].allDayState = handledData[5].breakfastState + handledData[5].lunchState + handledData[5].dinnerState
        } else {
            handledData[5].allDayState = 3
        }

        // Seventh day, index 6. After this block every entry has an allDayState consistent with
        // its meal states, and the header styling below reads that value.
        if (handledData[6].allowed == 1) {
            handledData[6].allDayState = handledData[6].breakfastState + handledData[6].lunchState + handledData[6].dinnerState
        }else{
            handledData[6].allDayState = 3
        }


        // Seven days of at most 3 each gives a maximum of 21, so the flag is true only when every
        // day is at 3. Example: five allowed days fully booked plus two days that are not allowed
        // give 15 + 6 = 21, so the flag is true. If one of those allowed days has only lunch
        // booked, the total is 13 + 6 = 19, so it is false.
        allSelect = handledData[0].allDayState + handledData[1].allDayState + handledData[2].allDayState + handledData[3].allDayState + handledData[4].allDayState + handledData[5].allDayState + handledData[6].allDayState == 21

        //全选按钮的显示
        val ivSelectAll = findViewById<ImageView>(R.id.iv_select_all)
        // isSelected is set from allSelect on every refresh rather than flipped in onClick, so the
        // icon always matches the data.
        ivSelectAll.isSelected = allSelect
        //周
        if (handledData[0].allowed == 0) {
            findViewById<TextView>(R.id.tv_week_one).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food_4)
            findViewById<TextView>(R.id.tv_week_one).setTextColor(resources.getColor(R.color.cffffff))
        } else {
            when (handledData[0].allDayState) {
                0 -> {
                    findViewById<TextView>(R.id.tv_week_one).setBackgroundResource(R.drawable.shape_stroke_c6b7392_4) //:0未选择状态
                    findViewById<TextView>(R.id.tv_week_one).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_text_color))
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_week_one).setBackgroundResource(R.drawable.shape_solid_c015aeb_4) //:3全选状态
                    findViewById<TextView>(R.id.tv_week_one).setTextColor(resources.getColor(R.color.cffffff))
                }
                else -> {
                    findViewById<TextView>(R.id.tv_week_one).setBackgroundResource(R.drawable.shape_stroke_c015aeb_4) //:1和2选择状态
                    findViewById<TextView>(R.id.tv_week_one).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_one_text_color))
                }
            }
        }
        // Second day header, with the same allowed check and the same three-way choice on
        // allDayState.
        if (handledData[1].allowed == 0) {
            findViewById<TextView>(R.id.tv_week_two).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food_4)
            findViewById<TextView>(R.id.tv_week_two).setTextColor(resources.getColor(R.color.cffffff))
        } else {
            when (handledData[1].allDayState) {
                0 -> {
                    findViewById<TextView>(R.id.tv_week_two).setBackgroundResource(R.drawable.shape_stroke_c6b7392_4) //:0未选择状态
                    findViewById<TextView>(R.id.tv_week_two).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_text_color))
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_week_two).setBackgroundResource(R.drawable.shape_solid_c015aeb_4) //:3全选状态
                    findViewById<TextView>(R.id.tv_week_two).setTextColor(resources.getColor(R.color.cffffff))
                }
                else -> {
                    findViewById<TextView>(R.id.tv_week_two).setBackgroundResource(R.drawable.shape_stroke_c015aeb_4) //:1和2选择状态
                    findViewById<TextView>(R.id.tv_week_two).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_one_text_color))
                }
            }
        }

        // Third day header, same rules, index 2.
        if (handledData[2].allowed == 0) {
            findViewById<TextView>(R.id.tv_week_three).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food_4)
            findViewById<TextView>(R.id.tv_week_three).setTextColor(resources.getColor(R.color.cffffff))
        } else {
            when (handledData[2].allDayState) {
                0 -> {
                    findViewById<TextView>(R.id.tv_week_three).setBackgroundResource(R.drawable.shape_stroke_c6b7392_4) //:0未选择状态
                    findViewById<TextView>(R.id.tv_week_three).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_text_color))
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_week_three).setBackgroundResource(R.drawable.shape_solid_c015aeb_4) //:3全选状态
                    findViewById<TextView>(R.id.tv_week_three).setTextColor(resources.getColor(R.color.cffffff))
                }
                else -> {
                    findViewById<TextView>(R.id.tv_week_three).setBackgroundResource(R.drawable.shape_stroke_c015aeb_4) //:1和2选择状态
                    findViewById<TextView>(R.id.tv_week_three).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_one_text_color))
                }
            }
        }

        // Fourth day header, same rules, index 3.
        if (handledData[3].allowed == 0) {
            findViewById<TextView>(R.id.tv_week_four).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food_4)
            findViewById<TextView>(R.id.tv_week_four).setTextColor(resources.getColor(R.color.cffffff))
        } else {
            when (handledData[3].allDayState) {
                0 -> {
                    findViewById<TextView>(R.id.tv_week_four).setBackgroundResource(R.drawable.shape_stroke_c6b7392_4) //:0未选择状态
                    findViewById<TextView>(R.id.tv_week_four).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_text_color))
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_week_four).setBackgroundResource(R.drawable.shape_solid_c015aeb_4) //:3全选状态
                    findViewById<TextView>(R.id.tv_week_four).setTextColor(resources.getColor(R.color.cffffff))
                }
                else -> {
                    findViewById<TextView>(R.id.tv_week_four).setBackgroundResource(R.drawable.shape_stroke_c015aeb_4) //:1和2选择状态
                    findViewById<TextView>(R.id.tv_week_four).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_one_text_color))
                }
            }
        }

        // Fifth day header, same rules, index 4.
        if (handledData[4].allowed == 0) {
            findViewById<TextView>(R.id.tv_week_five).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food_4)
            findViewById<TextView>(R.id.tv_week_five).setTextColor(resources.getColor(R.color.cffffff))
        } else {
            when (handledData[4].allDayState) {
                0 -> {
                    findViewById<TextView>(R.id.tv_week_five).setBackgroundResource(R.drawable.shape_stroke_c6b7392_4) //:0未选择状态
                    findViewById<TextView>(R.id.tv_week_five).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_text_color))
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_week_five).setBackgroundResource(R.drawable.shape_solid_c015aeb_4) //:3全选状态
                    findViewById<TextView>(R.id.tv_week_five).setTextColor(resources.getColor(R.color.cffffff))
                }
                else -> {
                    findViewById<TextView>(R.id.tv_week_five).setBackgroundResource(R.drawable.shape_stroke_c015aeb_4) //:1和2选择状态
                    findViewById<TextView>(R.id.tv_week_five).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_one_text_color))
                }
            }
        }

        // Sixth day header, same rules, index 5.
        if (handledData[5].allowed == 0) {
            findViewById<TextView>(R.id.tv_week_six).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food_4)
            findViewById<TextView>(R.id.tv_week_six).setTextColor(resources.getColor(R.color.cffffff))
        } else {
            when (handledData[5].allDayState) {
                0 -> {
                    findViewById<TextView>(R.id.tv_week_six).setBackgroundResource(R.drawable.shape_stroke_c6b7392_4) //:0未选择状态
                    findViewById<TextView>(R.id.tv_week_six).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_text_color))
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_week_six).setBackgroundResource(R.drawable.shape_solid_c015aeb_4) //:3全选状态
                    findViewById<TextView>(R.id.tv_week_six).setTextColor(resources.getColor(R.color.cffffff))
                }
                else -> {
                    findViewById<TextView>(R.id.tv_week_six).setBackgroundResource(R.drawable.shape_stroke_c015aeb_4) //:1和2选择状态
                    findViewById<TextView>(R.id.tv_week_six).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_one_text_color))
                }
            }
        }

        // Seventh day header, same rules, index 6.
        if (handledData[6].allowed == 0) {
            findViewById<TextView>(R.id.tv_week_seven).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food_4)
            findViewById<TextView>(R.id.tv_week_seven).setTextColor(resources.getColor(R.color.cffffff))
        } else {
            when (handledData[6].allDayState) {
                0 -> {
                    findViewById<TextView>(R.id.tv_week_seven).setBackgroundResource(R.drawable.shape_stroke_c6b7392_4) //:0未选择状态
                    findViewById<TextView>(R.id.tv_week_seven).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_text_color))
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_week_seven).setBackgroundResource(R.drawable.shape_solid_c015aeb_4) //:3全选状态
                    findViewById<TextView>(R.id.tv_week_seven).setTextColor(resources.getColor(R.color.cffffff))
                }
                else -> {
                    findViewById<TextView>(R.id.tv_week_seven).setBackgroundResource(R.drawable.shape_stroke_c015aeb_4) //:1和2选择状态
                    findViewById<TextView>(R.id.tv_week_seven).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_select_one_text_color))
                }
            }
        }

        // 日期
        findViewById<TextView>(R.id.tv_week_one_date).setText(handledData[0].dayStr)
        // Date and weekday texts are rewritten on every refresh, even though after a tap only the
        // states change. dayStr was formatted once in showBookingData.
        findViewById<TextView>(R.id.tv_week_one_day).setText(handledData[0].dayOfWeek)
        findViewById<TextView>(R.id.tv_week_two_date).setText(handledData[1].dayStr)
        findViewById<TextView>(R.id.tv_week_two_day).setText(handledData[1].dayOfWeek)
        findViewById<TextView>(R.id.tv_week_three_date).setText(handledData[2].dayStr)
        findViewById<TextView>(R.id.tv_week_three_day).setText(handledData[2].dayOfWeek)
        findViewById<TextView>(R.id.tv_week_four_date).setText(handledData[3].dayStr)
        findViewById<TextView>(R.id.tv_week_four_day).setText(handledData[3].dayOfWeek)
        findViewById<TextView>(R.id.tv_week_five_date).setText(handledData[4].dayStr)
        findViewById<TextView>(R.id.tv_week_five_day).setText(handledData[4].dayOfWeek)
        findViewById<TextView>(R.id.tv_week_six_date).setText(handledData[5].dayStr)
        findViewById<TextView>(R.id.tv_week_six_day).setText(handledData[5].dayOfWeek)
        findViewById<TextView>(R.id.tv_week_seven_date).setText(handledData[6].dayStr)
        findViewById<TextView>(R.id.tv_week_seven_day).setText(handledData[6].dayOfWeek)



        // 第一天
        if (handledData[0].allowed == 1) {
            // For an allowed day, the three meal buttons show their 0/1 states through isSelected.
            // This activity also becomes the listener of the header and buttons; setting the same
            // listener again on later refreshes just replaces it with itself.
            findViewById<Button>(R.id.btn_one_breakfast).isSelected = handledData[0].breakfastState > 0
            findViewById<Button>(R.id.btn_one_lunch).isSelected = handledData[0].lunchState > 0
            findViewById<Button>(R.id.btn_one_dinner).isSelected =  handledData[0].dinnerState > 0

            findViewById<TextView>(R.id.tv_week_one).setOnClickListener( this)
            findViewById<Button>(R.id.btn_one_breakfast).setOnClickListener( this)
            findViewById<Button>(R.id.btn_one_lunch).setOnClickListener( this)
            findViewById<Button>(R.id.btn_one_dinner).setOnClickListener( this)
        } else {
            // For a day that is not allowed, no listener is set here and isSelected is not
            // changed. Each meal is drawn either as booked but locked (the mipmap background with
            // the skinned cannot-select colour) when its state is above 0, or as the grey
            // unavailable shape with R.color.cffffff text.
            if (handledData[0].breakfastState > 0) {
                findViewById<Button>(R.id.btn_one_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select) //1已约就餐按钮不可选择
                findViewById<Button>(R.id.btn_one_breakfast).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
            } else {
                // Unlike the other meals, this one sets the drawable through the background
                // property with a null theme; it still replaces the whole background.
                findViewById<Button>(R.id.btn_one_breakfast).background = resources.getDrawable(R.drawable.shape_solid_ce2e2e2_booking_food, null) //0不允许选择不可选
                findViewById<Button>(R.id.btn_one_breakfast).setTextColor(resources.getColor(R.color.cffffff))
            }
            if (handledData[0].lunchState > 0) {
                findViewById<Button>(R.id.btn_one_lunch).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_one_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_one_lunch).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_one_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }

            if (handledData[0].dinnerState > 0) {
                findViewById<Button>(R.id.btn_one_dinner).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_one_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_one_dinner).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_one_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
        }


        // 第二天
        if (handledData[1].allowed == 1) {
            // Second day, same rules as the first. Listeners are attached before isSelected is set
            // here; the order does not matter, because neither call fires onClick.
            findViewById<TextView>(R.id.tv_week_two).setOnClickListener( this)
            findViewById<Button>(R.id.btn_two_breakfast).setOnClickListener( this)
            findViewById<Button>(R.id.btn_two_lunch).setOnClickListener( this)
            findViewById<Button>(R.id.btn_two_dinner).setOnClickListener( this)

            findViewById<Button>(R.id.btn_two_breakfast).isSelected = handledData[1].breakfastState > 0
            findViewById<Button>(R.id.btn_two_lunch).isSelected = handledData[1].lunchState > 0
            findViewById<Button>(R.id.btn_two_dinner).isSelected = handledData[1].dinnerState > 0
        } else {
            // Locked rendering for a second day that is not allowed, same as the first day.
            if (handledData[1].breakfastState > 0) {
                findViewById<Button>(R.id.btn_two_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select) //1已约就餐按钮不可选择
                findViewById<Button>(R.id.btn_two_breakfast).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
            } else {
                findViewById<Button>(R.id.btn_two_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_two_breakfast).setTextColor(resources.getColor(R.color.cffffff))
            }
            if (handledData[1].lunchState > 0) {
                findViewById<Button>(R.id.btn_two_lunch).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_two_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_two_lunch).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_two_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
            if (handledData[1].dinnerState > 0) {
                findViewById<Button>(R.id.btn_two_dinner).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_two_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_two_dinner).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_two_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
        }


        // 第三天
        if (handledData[2].allowed == 1) {
            // Third day, index 2, with the same allowed and locked rules.
            findViewById<Button>(R.id.btn_three_breakfast).setOnClickListener( this)
            findViewById<Button>(R.id.btn_three_lunch).setOnClickListener( this)
            findViewById<Button>(R.id.btn_three_dinner).setOnClickListener( this)
            findViewById<TextView>(R.id.tv_week_three).setOnClickListener( this)
            findViewById<Button>(R.id.btn_three_breakfast).isSelected = handledData[2].breakfastState > 0
            findViewById<Button>(R.id.btn_three_lunch).isSelected = handledData[2].lunchState > 0
            findViewById<Button>(R.id.btn_three_dinner).isSelected = handledData[2].dinnerState > 0
        } else {
            if (handledData[2].breakfastState > 0) {
                findViewById<Button>(R.id.btn_three_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select) //1已约就餐按钮不可选择
                findViewById<Button>(R.id.btn_three_breakfast).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
            } else {
                findViewById<Button>(R.id.btn_three_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_three_breakfast).setTextColor(resources.getColor(R.color.cffffff))
            }
            if (handledData[2].lunchState > 0) {
                findViewById<Button>(R.id.btn_three_lunch).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_three_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_three_lunch).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_three_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
            if (handledData[2].dinnerState > 0) {
                findViewById<Button>(R.id.btn_three_dinner).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_three_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_three_dinner).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_three_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
        }


        // 第四天
        if (handledData[3].allowed == 1) {
            // Fourth day, index 3, with the same allowed and locked rules.
            findViewById<TextView>(R.id.tv_week_four).setOnClickListener( this)
            findViewById<Button>(R.id.btn_four_breakfast).setOnClickListener( this)
            findViewById<Button>(R.id.btn_four_lunch).setOnClickListener( this)
            findViewById<Button>(R.id.btn_four_dinner).setOnClickListener( this)


            findViewById<Button>(R.id.btn_four_breakfast).isSelected = handledData[3].breakfastState > 0
            findViewById<Button>(R.id.btn_four_lunch).isSelected = handledData[3].lunchState > 0
            findViewById<Button>(R.id.btn_four_dinner).isSelected = handledData[3].dinnerState > 0
        } else {
            if (handledData[3].breakfastState > 0) {
                findViewById<Button>(R.id.btn_four_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select) //1已约就餐按钮不可选择
                findViewById<Button>(R.id.btn_four_breakfast).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
            } else {
                findViewById<Button>(R.id.btn_four_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_four_breakfast).setTextColor(resources.getColor(R.color.cffffff))
            }
            if (handledData[3].lunchState > 0) {
                findViewById<Button>(R.id.btn_four_lunch).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_four_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_four_lunch).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_four_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
            if (handledData[3].dinnerState > 0) {
                findViewById<Button>(R.id.btn_four_dinner).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_four_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_four_dinner).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_four_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
        }


        // 第五天
        if (handledData[4].allowed == 1) {
            // Fifth day, index 4, with the same allowed and locked rules.
            findViewById<Button>(R.id.btn_five_breakfast).setOnClickListener( this)
            findViewById<Button>(R.id.btn_five_lunch).setOnClickListener( this)
            findViewById<Button>(R.id.btn_five_dinner).setOnClickListener( this)
            findViewById<TextView>(R.id.tv_week_five).setOnClickListener( this)

            findViewById<Button>(R.id.btn_five_breakfast).isSelected = handledData[4].breakfastState > 0
            findViewById<Button>(R.id.btn_five_lunch).isSelected = handledData[4].lunchState > 0
            findViewById<Button>(R.id.btn_five_dinner).isSelected = handledData[4].dinnerState > 0
        } else {
            if (handledData[4].breakfastState > 0) {
                findViewById<Button>(R.id.btn_five_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select) //1已约就餐按钮不可选择
                findViewById<Button>(R.id.btn_five_breakfast).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
            } else {
                findViewById<Button>(R.id.btn_five_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_five_breakfast).setTextColor(resources.getColor(R.color.cffffff))
            }
            if (handledData[4].lunchState > 0) {
                findViewById<Button>(R.id.btn_five_lunch).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_five_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_five_lunch).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_five_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
            if (handledData[4].dinnerState > 0) {
                findViewById<Button>(R.id.btn_five_dinner).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_five_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_five_dinner).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_five_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
        }


        // 第6天
        if (handledData[5].allowed == 1) {
            // Sixth day, index 5, with the same allowed and locked rules.
            findViewById<Button>(R.id.btn_six_breakfast).setOnClickListener( this)
            findViewById<Button>(R.id.btn_six_lunch).setOnClickListener( this)
            findViewById<Button>(R.id.btn_six_dinner).setOnClickListener( this)
            findViewById<TextView>(R.id.tv_week_six).setOnClickListener( this)

            findViewById<Button>(R.id.btn_six_breakfast).isSelected = handledData[5].breakfastState > 0
            findViewById<Button>(R.id.btn_six_lunch).isSelected = handledData[5].lunchState > 0
            findViewById<Button>(R.id.btn_six_dinner).isSelected = handledData[5].dinnerState > 0
        } else {
            if (handledData[5].breakfastState > 0) {
                findViewById<Button>(R.id.btn_six_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select) //1已约就餐按钮不可选择
                findViewById<Button>(R.id.btn_six_breakfast).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
            } else {
                findViewById<Button>(R.id.btn_six_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_six_breakfast).setTextColor(resources.getColor(R.color.cffffff))
            }
            if (handledData[5].lunchState > 0) {
                findViewById<Button>(R.id.btn_six_lunch).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_six_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_six_lunch).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_six_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
            if (handledData[5].dinnerState > 0) {
                findViewById<Button>(R.id.btn_six_dinner).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_six_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_six_dinner).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_six_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
        }


        // 第7天
        if (handledData[6].allowed == 1) {
            // Seventh day, index 6, with the same allowed and locked rules.
            findViewById<Button>(R.id.btn_seven_breakfast).setOnClickListener( this)
            findViewById<Button>(R.id.btn_seven_lunch).setOnClickListener( this)
            findViewById<Button>(R.id.btn_seven_dinner).setOnClickListener( this)
            findViewById<TextView>(R.id.tv_week_seven).setOnClickListener( this)

            findViewById<Button>(R.id.btn_seven_breakfast).isSelected = handledData[6].breakfastState > 0
            findViewById<Button>(R.id.btn_seven_lunch).isSelected = handledData[6].lunchState > 0
            findViewById<Button>(R.id.btn_seven_dinner).isSelected = handledData[6].dinnerState > 0
        } else {
            if (handledData[6].breakfastState > 0) {
                findViewById<Button>(R.id.btn_seven_breakfast).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select) //1已约就餐按钮不可选择
                findViewById<Button>(R.id.btn_seven_breakfast).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
            } else {
                findViewById<Button>(R.id.btn_seven_breakfast).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
                findViewById<Button>(R.id.btn_seven_breakfast).setTextColor(resources.getColor(R.color.cffffff))
            }
            if (handledData[6].lunchState > 0) {
                findViewById<Button>(R.id.btn_seven_lunch).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_seven_lunch).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_seven_lunch).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_seven_lunch).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
            if (handledData[6].dinnerState > 0) {
                findViewById<Button>(R.id.btn_seven_dinner).setTextColor(SkinCompatResources.getColor(this, R.color.booking_food_week_cannot_select_color))
                findViewById<Button>(R.id.btn_seven_dinner).setBackgroundResource(R.mipmap.ic_booking_food_booked_cant_select)
            } else {
                findViewById<Button>(R.id.btn_seven_dinner).setTextColor(resources.getColor(R.color.cffffff))
                findViewById<Button>(R.id.btn_seven_dinner).setBackgroundResource(R.drawable.shape_solid_ce2e2e2_booking_food)
            }
        }

    }

    /**
     * 展示提交信息对话框
     */
    private fun showCommitPop(listParam: ArrayList<BookingCommitParam>) {
        // The popup gets the confirmation question and the cancel label; its callback branches on
        // the id of the view tapped inside it.
        val commitPopup = CommitPopup(this, "", "确认提交该约餐信息吗？", "取消", "")
        commitPopup.setOnViewClickListener(object : OnViewClickListener{
            override fun onViewClick(view: View, os: Array<out Any>?) {
                when (view.id) {
                    // Tapping tv_look only closes the popup, and nothing is sent.
                    R.id.tv_look -> commitPopup.dismiss()
                    R.id.tv_back_home -> {
                        //发送约餐数据到后台
                        presenter!!.commitBooking(listParam)
                        // The popup closes right after the request is handed to the presenter. A
                        // successful result comes back later through onCommitSuccess.
                        commitPopup.dismiss()
                    }
                }
            }

        })
        // Nothing is sent until the user confirms in this popup.
        commitPopup.showPopupWindow()
    }


    /**
     * list!! throws on null. Any size other than 7 is ignored without touching handledData, so the
     * screen keeps the week it already showed.
     */
    override fun showBookingData(list: ArrayList<BookingDataDTO>?) {
        if (list!!.size == 7) {
            // Cleared only after the size check passes, so a rejected list never empties the data
            // behind the screen.
            handledData.clear()
            for (bookingDataDTO in list) {
                val bookingDataEntity = BookingDataEntity()
                // A null element, or a null bookingDate at the convertToMonthDayCn call, throws
                // from the !! after handledData has already been cleared and partly refilled.
                bookingDataEntity.dayOfWeek = bookingDataDTO!!.dayOfWeek
                // dateTime keeps the raw bookingDate for the submit request, while dayStr is a
                // display form made by DateUtils.convertToMonthDayCn.
                bookingDataEntity.dateTime = bookingDataDTO.bookingDate
                bookingDataEntity.id = bookingDataDTO.id
                // allowed is copied as is. refreshData treats 1 as bookable and builds the locked
                // view otherwise.
                bookingDataEntity.allowed = bookingDataDTO.allowed
                bookingDataEntity.dayStr = DateUtils.convertToMonthDayCn(bookingDataDTO.bookingDate!!)
                val breakfastBooking = bookingDataDTO.breakfastBooking
                // Only a value whose toInt() is exactly 1 counts as booked. Null, 0 or any other
                // number maps to 0, so a 2 from the server is shown, and later submitted, as not
                // booked.
                if (breakfastBooking == null || 1 != breakfastBooking.toInt()) {
                    bookingDataEntity.breakfastState = 0
                } else {
                    bookingDataEntity.breakfastState = 1//:1已选择正常状态
                }
                val lunchBooking = bookingDataDTO.lunchBooking
                // Same 0/1 mapping for lunch.
                if (lunchBooking == null || 1 != lunchBooking.toInt()) {
                    bookingDataEntity.lunchState = 0//:0未选择正常状态
                } else {
                    bookingDataEntity.lunchState = 1
                }
                val dinnerBooking = bookingDataDTO.dinnerBooking
                // Same 0/1 mapping for dinner.
                if (dinnerBooking == null || 1 != dinnerBooking.toInt()) {
                    bookingDataEntity.dinnerState = 0//:0未选择正常状态  :1已选择正常状态
                } else {
                    bookingDataEntity.dinnerState = 1
                }
                // The order of the incoming list is kept, so index 0 becomes the first column and
                // index 6 the seventh.
                handledData.add(bookingDataEntity)
            }

            // First repaint of the new week. This is also where the day listeners get attached.
            refreshData()
        }
    }

    /**
     * Binds the toolbar through the base class and hooks the select-all icon, its label and the
     * submit button to onClick. These listeners exist before any data is loaded.
     */
    override fun initActions() {
        mTitle = findViewById(R.id.tv_toolbar_title)
        mToolbar = findViewById<Toolbar>(R.id.toolbar)
        initToolbar(mToolbar, mTitle, true, true)
        setTitle(R.string.str_title_booking_food)
        //全选按钮
        findViewById<TextView>(R.id.tv_select_all).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_select_all).setOnClickListener(this)
        //提交按钮
        findViewById<Button>(R.id.btn_food_booking_submit).setOnClickListener(this)
    }

    /**
     * Besides returning the layout, this applies UltimateBar's immersion style with
     * applyNav(false) to this activity. When this runs relative to setting the content view is up
     * to AbsMvpActivity.
     */
    override fun getLayoutResId(): Int {
        com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder()
            .applyNav(false)
            .build(this)
            .apply()

        return R.layout.activity_booking_food
    }

    /**
     * Fills the user header from UserUtil.getSavedUserInfo and starts the week load. The result
     * comes back through showBookingData.
     */
    override fun initData() {
        val info: UserInfo = UserUtil.getSavedUserInfo()
        findViewById<TextView>(R.id.tv_watch_watch_name).text = info.name
        findViewById<TextView>(R.id.tv_watch_watch_departmentName).text = info.departmentName
        findViewById<TextView>(R.id.tv_watch_watch_phone).text = info.phoneNumber
        findViewById<ImageView>(R.id.iv_booking_rules).setOnClickListener(this)
        // Safe call: with no presenter nothing is requested and refreshData never runs.
        presenter?.loadBookingData()
    }

    /**
     * Called after a successful commit. It toasts, opens the commit success route with
     * INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM set to 1, then finishes, so this screen is removed from
     * the back stack.
     */
    override fun onCommitSuccess() {
        ToastUtils.show("提交成功")
        ARouter.getInstance().build("/moudle_main/commit_success")
                .withInt("INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM", 1)
                .navigation()
        finish()
    }

    /**
     * One dispatcher for every view this activity listens to. Each booking branch changes
     * handledData and then calls refreshData, which recounts the derived fields and redraws. Day
     * and meal branches index handledData directly; their listeners are only attached by
     * refreshData once seven entries exist.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_booking_rules -> {
                showBookingRulesPop()
            }
            // Submit can be tapped before data arrives. The list is then empty, but the
            // confirmation popup still opens.
            R.id.btn_food_booking_submit-> {
                // Builds one BookingCommitParam per loaded day from the current states, in column
                // order.
                val listParam = ArrayList<BookingCommitParam>()
                for (bookingDataEntity in handledData) {
                    val bookingCommitParam = BookingCommitParam()
                    bookingCommitParam.bookingDate = bookingDataEntity.dateTime
                    bookingCommitParam.breakfastBooking = bookingDataEntity.breakfastState
                    bookingCommitParam.lunchBooking = bookingDataEntity.lunchState
                    bookingCommitParam.dinnerBooking = bookingDataEntity.dinnerState
                    bookingCommitParam.id = bookingDataEntity.id
                    // Every entry gets type 0. Days that are not allowed are sent too, with their
                    // states as loaded, since they cannot be toggled here.
                    bookingCommitParam.type = 0
                    bookingCommitParam.dayOfWeek = bookingDataEntity.dayOfWeek
                    listParam.add(bookingCommitParam)
                }
                // Sending waits for the confirmation popup.
                showCommitPop(listParam)
            }
            // Chooses the action from allSelect as computed at the last refresh. When every day
            // was full, it clears the allowed days; otherwise it fills them. Days that are not
            // allowed keep their meal states either way. With no data, both loops do nothing and
            // refreshData returns early.
            R.id.iv_select_all,R.id.tv_select_all -> {
                //全选
                if (allSelect) {
                    // Example: all allowed days are full, so allSelect is true. This sets only
                    // those days to 0, and the next refresh sums them to 0 and sets allSelect to
                    // false.
                    for (i in handledData.indices) {
                        if (handledData[i].allowed == 1) {
                            handledData[i].breakfastState = 0
                            handledData[i].lunchState = 0
                            handledData[i].dinnerState = 0
                            handledData[i].allDayState = 0
                        }
                    }

                    //刷新视图
                    refreshData()
                } else {
                    // Fills every allowed day, even ones already partly booked. After the refresh
                    // every day is at 3, so the total is 21 and allSelect becomes true.
                    for (i in handledData.indices) {
                        if (handledData[i].allowed == 1) {
                            handledData[i].breakfastState = 1
                            handledData[i].lunchState = 1
                            handledData[i].dinnerState = 1
                            handledData[i].allDayState = 3
                        } else {
                            // refreshData forces 3 on days that are not allowed anyway, so this
                            // value matches what the recount would give.
                            handledData[i].allDayState = 3
                        }
                    }
                    //刷新视图
                    refreshData()
                }
            }
            // Day header toggle: a full day (3) is cleared, and any other day is filled. A day
            // with only lunch booked (1) therefore becomes fully booked on the first tap, not
            // cleared. refreshData's recount then gives the same allDayState.
            R.id.tv_week_one -> {
                if (handledData[0].allDayState == 3) {
                    handledData[0].breakfastState = 0
                    handledData[0].lunchState = 0
                    handledData[0].dinnerState = 0
                    handledData[0].allDayState = 0
                } else {
                    handledData[0].breakfastState = 1
                    handledData[0].lunchState = 1
                    handledData[0].dinnerState = 1
                    handledData[0].allDayState = 3
                }
                refreshData()
            }
            // Second day header, same toggle, index 1.
            R.id.tv_week_two -> {
                if (handledData[1].allDayState == 3) {
                    handledData[1].breakfastState = 0
                    handledData[1].lunchState = 0
                    handledData[1].dinnerState = 0
                    handledData[1].allDayState = 0
                } else {
                    handledData[1].breakfastState = 1
                    handledData[1].lunchState = 1
                    handledData[1].dinnerState = 1
                    handledData[1].allDayState = 3
                }
                refreshData()
            }
            // Third day header, same toggle, index 2.
            R.id.tv_week_three -> {
                if (handledData[2].allDayState == 3) {
                    handledData[2].breakfastState = 0
                    handledData[2].lunchState = 0
                    handledData[2].dinnerState = 0
                    handledData[2].allDayState = 0
                } else {
                    handledData[2].breakfastState = 1
                    handledData[2].lunchState = 1
                    handledData[2].dinnerState = 1
                    handledData[2].allDayState = 3
                }
                refreshData()
            }
            // Fourth day header, same toggle, index 3.
            R.id.tv_week_four -> {
                if (handledData[3].allDayState == 3) {
                    handledData[3].breakfastState = 0
                    handledData[3].lunchState = 0
                    handledData[3].dinnerState = 0
                    handledData[3].allDayState = 0
                } else {
                    handledData[3].breakfastState = 1
                    handledData[3].lunchState = 1
                    handledData[3].dinnerState = 1
                    handledData[3].allDayState = 3
                }
                refreshData()
            }
            // Fifth day header, same toggle, index 4.
            R.id.tv_week_five -> {
                if (handledData[4].allDayState == 3) {
                    handledData[4].breakfastState = 0
                    handledData[4].lunchState = 0
                    handledData[4].dinnerState = 0
                    handledData[4].allDayState = 0
                } else {
                    handledData[4].breakfastState = 1
                    handledData[4].lunchState = 1
                    handledData[4].dinnerState = 1
                    handledData[4].allDayState = 3
                }
                refreshData()
            }
            // Sixth day header, same toggle, index 5.
            R.id.tv_week_six -> {
                if (handledData[5].allDayState == 3) {
                    handledData[5].breakfastState = 0
                    handledData[5].lunchState = 0
                    handledData[5].dinnerState = 0
                    handledData[5].allDayState = 0
                } else {
                    handledData[5].breakfastState = 1
                    handledData[5].lunchState = 1
                    handledData[5].dinnerState = 1
                    handledData[5].allDayState = 3
                }
                refreshData()
            }
            // Seventh day header, same toggle, index 6.
            R.id.tv_week_seven -> {
                if (handledData[6].allDayState == 3) {
                    handledData[6].breakfastState = 0
                    handledData[6].lunchState = 0
                    handledData[6].dinnerState = 0
                    handledData[6].allDayState = 0
                } else {
                    handledData[6].breakfastState = 1
                    handledData[6].lunchState = 1
                    handledData[6].dinnerState = 1
                    handledData[6].allDayState = 3
                }
                refreshData()
            }
            // A meal button flips one 0/1 state and leaves allDayState to refreshData's recount.
            // For example, turning breakfast on for a day with lunch and dinner booked moves it
            // from 2 to 3, which switches the header to the full style and may make allSelect
            // true.
            R.id.btn_one_breakfast -> {
                if (handledData[0].breakfastState == 0) {
                    handledData[0].breakfastState = 1
                } else {
                    handledData[0].breakfastState = 0
                }
                refreshData()
            }
            // Lunch toggle for the first day. The header and select-all state follow from the
            // recount.
            R.id.btn_one_lunch -> {
                if (handledData[0].lunchState == 0) {
                    handledData[0].lunchState = 1
                } else {
                    handledData[0].lunchState = 0
                }
                refreshData()
            }
            R.id.btn_one_dinner -> {
                if (handledData[0].dinnerState == 0) {
                    handledData[0].dinnerState = 1
                } else {
                    handledData[0].dinnerState = 0
                }
                refreshData()
            }
            // Second day meal toggles, index 1, same flip-then-refresh pattern.
            R.id.btn_two_breakfast -> {
                if (handledData[1].breakfastState == 0) {
                    handledData[1].breakfastState = 1
                } else {
                    handledData[1].breakfastState = 0
                }
                refreshData()
            }
            R.id.btn_two_lunch -> {
                if (handledData[1].lunchState == 0) {
                    handledData[1].lunchState = 1
                } else {
                    handledData[1].lunchState = 0
                }
                refreshData()
            }
            R.id.btn_two_dinner -> {
                if (handledData[1].dinnerState == 0) {
                    handledData[1].dinnerState = 1
                } else {
                    handledData[1].dinnerState = 0
                }
                refreshData()
            }
            // Third day meal toggles, index 2.
            R.id.btn_three_breakfast -> {
                if (handledData[2].breakfastState == 0) {
                    handledData[2].breakfastState = 1
                } else {
                    handledData[2].breakfastState = 0
                }
                refreshData()
            }
            R.id.btn_three_lunch -> {
                if (handledData[2].lunchState == 0) {
                    handledData[2].lunchState = 1
                } else {
                    handledData[2].lunchState = 0
                }
                refreshData()
            }
            R.id.btn_three_dinner -> {
                if (handledData[2].dinnerState == 0) {
                    handledData[2].dinnerState = 1
                } else {
                    handledData[2].dinnerState = 0
                }
                refreshData()
            }
            // Fourth day meal toggles, index 3.
            R.id.btn_four_breakfast -> {
                if (handledData[3].breakfastState == 0) {
                    handledData[3].breakfastState = 1
                } else {
                    handledData[3].breakfastState = 0
                }
                refreshData()
            }
            R.id.btn_four_lunch -> {
                if (handledData[3].lunchState == 0) {
                    handledData[3].lunchState = 1
                } else {
                    handledData[3].lunchState = 0
                }
                refreshData()
            }
            R.id.btn_four_dinner -> {
                if (handledData[3].dinnerState == 0) {
                    handledData[3].dinnerState = 1
                } else {
                    handledData[3].dinnerState = 0
                }
                refreshData()
            }
            // Fifth day meal toggles, index 4.
            R.id.btn_five_breakfast -> {
                if (handledData[4].breakfastState == 0) {
                    handledData[4].breakfastState = 1
                } else {
                    handledData[4].breakfastState = 0
                }
                refreshData()
            }
            R.id.btn_five_lunch -> {
                if (handledData[4].lunchState == 0) {
                    handledData[4].lunchState = 1
                } else {
                    handledData[4].lunchState = 0
                }
                refreshData()
            }
            R.id.btn_five_dinner -> {
                if (handledData[4].dinnerState == 0) {
                    handledData[4].dinnerState = 1
                } else {
                    handledData[4].dinnerState = 0
                }
                refreshData()
            }
            // Sixth day meal toggles, index 5.
            R.id.btn_six_breakfast -> {
                if (handledData[5].breakfastState == 0) {
                    handledData[5].breakfastState = 1
                } else {
                    handledData[5].breakfastState = 0
                }
                refreshData()
            }
            R.id.btn_six_lunch -> {
                if (handledData[5].lunchState == 0) {
                    handledData[5].lunchState = 1
                } else {
                    handledData[5].lunchState = 0
                }
                refreshData()
            }
            R.id.btn_six_dinner -> {
                if (handledData[5].dinnerState == 0) {
                    handledData[5].dinnerState = 1
                } else {
                    handledData[5].dinnerState = 0
                }
                refreshData()
            }
            // Seventh day meal toggles, index 6, the last column.
            R.id.btn_seven_breakfast -> {
                if (handledData[6].breakfastState == 0) {
                    handledData[6].breakfastState = 1
                } else {
                    handledData[6].breakfastState = 0
                }
                refreshData()
            }
            R.id.btn_seven_lunch -> {
                if (handledData[6].lunchState == 0) {
                    handledData[6].lunchState = 1
                } else {
                    handledData[6].lunchState = 0
                }
                refreshData()
            }
            R.id.btn_seven_dinner -> {
                if (handledData[6].dinnerState == 0) {
                    handledData[6].dinnerState = 1
                } else {
                    handledData[6].dinnerState = 0
                }
                refreshData()
            }
        }
    }

    /**
     * Adds nothing to the base class's onCreate; setup runs through the base class's hooks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * No work here. View wiring is in initActions and data loading in initData.
     */
    override fun onViewReady() {

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // The rules popup opens on every resume until the rules are accepted, so returning to this
        // screen shows it again. It is shown before super.onResume.
        if (!UserUtil.isBookingRulesAccepted()) {
            showBookingRulesPop()
        }
        super.onResume()
    }

    /**
     * Part of the BookingView contract; it closes the screen with finish.
     */
    override fun closeActivity() {
        finish()
    }

    /**
     * Gives AbsMvpActivity the BookingPresenter that the presenter calls in this class use.
     */
    override fun createPresenter(context: Context): BookingPresenter {
        return BookingPresenter(context)
    }
    /**
     * Turns off the base class's swipe-back for this screen.
     */
    override fun swipeBackEnable(): Boolean {
        return false
    }

    /**
     * 展示约餐规则弹窗
     */
    private fun showBookingRulesPop() {
        // A new BookingRulesPopup is created on every call rather than reused, both from the rules
        // icon and from onResume.
        val rulesPop = BookingRulesPopup(this)
        rulesPop.showPopupWindow()
    }
}
