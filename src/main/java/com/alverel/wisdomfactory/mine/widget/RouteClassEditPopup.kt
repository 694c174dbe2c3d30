/*
 * Edits the shift time slots of one patrol route in a popup and sends them to the server. The
 * caller passes the route to loadRoute, which copies its schedules into the working list
 * schedules, and renderClassList rebuilds one row per entry with start and end time pickers and a
 * delete action. Edits go only to those copies, so hasScheduleChanges can compare them with the
 * route's own list. Deleted rows that had both times are kept in deletedSchedules and sent with
 * the rest. saveRoute posts them, then reloads from the route the server returns, and isSaved with
 * hasScheduleChanges decides whether closing needs a confirmation.
 */
package com.alverel.wisdomfactory.mine.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.listener.OnViewClickListener
import com.alverel.wisdomfactory.framework.base.widget.BasePopup as BasePopupWidget
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.AppContextHolder
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.framework.widget.CommitPopup
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.ScheduleCompareData
import com.alverel.wisdomfactory.mine.model.ScheduleDTO
import com.alverel.wisdomfactory.mine.model.WatchBeanParam
import com.alverel.wisdomfactory.mine.model.WatchRouteBeanDTO
import com.alverel.wisdomfactory.mine.ui.KeepWatchMangerActivity
import com.alverel.wisdomfactory.mine.widget.RouteNameAddPopup.RouteNameCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import skin.support.content.res.SkinCompatResources

/**
 * 编辑巡查路线 - 班次设置弹窗
 */
class RouteClassEditPopup(keepWatchMangerActivity: KeepWatchMangerActivity?) :
    BasePopupWidget(AppContextHolder.getCurrentActivity()) {

    /**
     * Holds one inflated row per entry of schedules, in list order; it is cleared and refilled on
     * every render.
     */
    private lateinit var classContainer: LinearLayout
    private lateinit var addClassLayout: LinearLayout
    /**
     * Working copies of the route's schedules; row index i in the container is always index i
     * here, because each edit writes through that index.
     */
    private var schedules: LinkedList<ScheduleDTO>? = null
    /**
     * Rows removed by the user, each with status set to 0, held until the next save and reset by
     * loadRoute.
     */
    private var deletedSchedules: LinkedList<ScheduleDTO>? = null
    private var backConfirmDialog: CommitPopup? = null
    private var saveConfirmDialog: CommitPopup? = null
    private var confirmButton: Button? = null
    private var resultCallback: RouteNameCallback? = null
    private var routeDto: WatchRouteBeanDTO? = null
    /**
     * Starts true and is set false by any time pick or delete, then back to true after a
     * successful save; closing asks for confirmation only while it is false and the schedules
     * differ.
     */
    private var isSaved = true

    override fun getLayoutId(): Int = R.layout.popup_route_class_add

    /**
     * The confirm button, close icon and add-row layout all route to this popup's onClick.
     */
    override fun initView() {
        confirmButton = findViewById<Button>(R.id.btn_confirm)?.also {
            it.setOnClickListener(this)
        }
        findViewById<ImageView>(R.id.iv_pop_close).setOnClickListener(this)
        classContainer = findViewById(R.id.ll_class_container)
        addClassLayout = findViewById<LinearLayout>(R.id.ll_add_class).apply {
            setOnClickListener(this@RouteClassEditPopup)
        }
    }

    override fun initData() {}

    /**
     * Wraps the route's own schedule list and the edited copies in ScheduleCompareData objects and
     * reports whether they differ; it needs loadRoute to have run, since both routeDto and
     * schedules are forced non-null.
     */
    private fun hasScheduleChanges(): Boolean {
        val route = routeDto!!
        val originalSchedules = route.scheduleDTOs
        val original = ScheduleCompareData().apply {
            columnMetaData.addAll(originalSchedules!!)
        }
        val current = ScheduleCompareData().apply {
            columnMetaData.addAll(schedules!!)
        }
        return original != current
    }

    /**
     * Must be called before the popup is used, since it creates the lists that every other method
     * forces non-null.
     */
    fun loadRoute(route: WatchRouteBeanDTO?) {
        schedules = LinkedList()
        deletedSchedules = LinkedList()
        routeDto = route
        val routeSchedules = route!!.scheduleDTOs!!
        // A route with no schedules still starts with one empty row, so the user always has a row
        // to fill in.
        if (routeSchedules.isEmpty()) {
            schedules?.add(ScheduleDTO())
        } else {
            routeSchedules.forEach {
                // Fresh objects are built rather than reusing the route's entries, so edits never
                // touch route.scheduleDTOs and the later comparison stays meaningful.
                val dto = ScheduleDTO().apply {
                    endTime = it.endTime
                    startTime = it.startTime
                    id = it.id
                    interval = it.interval
                    status = it.status
                }
                schedules!!.add(dto)
            }
        }
        renderClassList()
    }

    fun setResultCallback(resultCallback: RouteNameCallback?) {
        this.resultCallback = resultCallback
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Checks each row in order and stops at the first problem with a toast; an empty list
            // skips the loop and goes straight to the save prompt.
            R.id.btn_confirm -> {
                val list = schedules!!
                for (i in list.indices) {
                    if (StringUtils.isEmpty(list[i].startTime)) {
                        ToastUtils.show("开始时间未设置")
                        return
                    }
                    if (StringUtils.isEmpty(list[i].endTime)) {
                        ToastUtils.show("结束时间未设置")
                        return
                    }
                    // Compares the two times as millisecond values, so equal times pass and only a
                    // start after the end is rejected; for example 18:00 to 09:00 fails while
                    // 08:00 to 17:30 passes.
                    if (DateUtils.parseHourMinuteToMillis(list[i].startTime)!! >
                        DateUtils.parseHourMinuteToMillis(list[i].endTime)!!
                    ) {
                        ToastUtils.show("班次开始时间不能大于班次结束时间")
                        return
                    }
                }
                showSaveConfirm()
            }
            // Closes directly when nothing differs from the route or the last change was saved;
            // otherwise the back confirmation decides.
            R.id.iv_pop_close -> {
                if (hasScheduleChanges() && !isSaved) {
                    showBackConfirm()
                    return
                }
                // On a direct close the caller receives routeDto, which after a save is the route
                // returned by the server.
                resultCallback?.onRouteSaved(routeDto)
                dismiss()
            }
            // A new row is appended only when every existing row has both times set, so at most
            // one incomplete row can exist through this path; an empty list gets its row at once.
            R.id.ll_add_class -> {
                val list = schedules!!
                if (list.size == 0) {
                    schedules!!.add(ScheduleDTO())
                    renderClassList()
                    return
                }
                for (i in list.indices) {
                    if (StringUtils.isEmpty(list[i].startTime)) {
                        ToastUtils.show("开始时间未设置")
                        return
                    }
                    if (StringUtils.isEmpty(list[i].endTime)) {
                        ToastUtils.show("结束时间未设置")
                        return
                    }
                }
                schedules!!.add(ScheduleDTO())
                renderClassList()
            }
        }
    }

    /**
     * The dialog is created once and reused, but its listener is set again on every show.
     */
    private fun showSaveConfirm() {
        if (saveConfirmDialog == null) {
            saveConfirmDialog = CommitPopup(
                context, "", "是否保存该班次？", "取消", ""
            )
        }
        saveConfirmDialog?.setOnViewClickListener(object : OnViewClickListener {
            override fun onViewClick(v: View, vararg data: Any?) {
                // The tv_look button only closes the prompt, while tv_back_home starts the save
                // before closing it.
                if (v.id == R.id.tv_look) {
                    saveConfirmDialog!!.dismiss()
                } else if (v.id == R.id.tv_back_home) {
                    saveRoute()
                    saveConfirmDialog!!.dismiss()
                }
            }
        })
        saveConfirmDialog!!.showPopupWindow()
    }

    private fun showBackConfirm() {
        if (backConfirmDialog == null) {
            backConfirmDialog = CommitPopup(
                context, "", "返回将不保存您设置的班次，确认返回吗？", "取消", ""
            )
        }
        backConfirmDialog?.setOnViewClickListener(object : OnViewClickListener {
            override fun onViewClick(v: View, vararg data: Any?) {
                if (v.id == R.id.tv_look) {
                    backConfirmDialog!!.dismiss()
                } else if (v.id == R.id.tv_back_home) {
                    // This path dismisses the popup without calling resultCallback, so the caller
                    // is not given the route.
                    backConfirmDialog!!.dismiss()
                    dismiss()
                }
            }
        })
        backConfirmDialog!!.showPopupWindow()
    }

    /**
     * Builds the request from the current route's id, points and name, plus every live and deleted
     * schedule, and sends it as a JSON body.
     */
    private fun saveRoute() {
        val param = WatchBeanParam().apply {
            id = routeDto!!.id
            setPointParams(routeDto!!.pointDTOs)
            // 已删除的班次（status = 0）随当前班次一并提交
            setScheduleParams(LinkedList(schedules!!).apply {
                addAll(deletedSchedules!!)
            })
            routeName = routeDto!!.routeName
            type = 2
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtil.toJson(param)
        )
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callback may touch views.
        HttpServiceFactory.create(MineApi::class.java, "https://monitor.example/application/2.1.3v/")
            .upsertPatrolRoute(UserUtil.getToken(), body)?.observeOn(
                AndroidSchedulers.mainThread()
            )?.subscribeOn(Schedulers.io())?.subscribe(object : ResultCallback<WatchRouteBeanDTO>(context) {
                // Replaces routeDto with the server's copy, then reloads, which also clears
                // deletedSchedules so deleted rows are not sent twice.
                override fun onSuccess(watchRouteBeanDTO: WatchRouteBeanDTO?) {
                    routeDto = watchRouteBeanDTO
                    isSaved = true
                    // Runs before loadRoute, so it compares the returned route's schedules with
                    // the rows still held in schedules.
                    if (hasScheduleChanges()) {
                        confirmButton!!.isEnabled = false
                    }
                    loadRoute(routeDto)
                    ToastUtils.show("保存成功")
                }

                override fun onFailure(errMessage: String?, isRefreshToken: Boolean) {}
                override fun onPageSuccess(watchRouteBeanDTO: WatchRouteBeanDTO?, page: Page?) {}
            })
    }

    /**
     * Drops every row view and inflates a fresh one per schedule, so callers re-render after any
     * change to the list's size or order.
     */
    private fun renderClassList() {
        classContainer.removeAllViews()
        // Each row's listeners capture its index i, which stays correct because any removal
        // triggers a full re-render with new indices.
        schedules!!.forEachIndexed { i, schedule ->
            val itemView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater)
                .inflate(R.layout.layout_route_item_class_add_info, null)
            itemView.findViewById<TextView>(R.id.tv_class_num).text = "班次${i + 1}"

            // Filled times use the main text colour; empty ones show a placeholder label instead.
            if (!StringUtils.isEmpty(schedule.startTime)) {
                itemView.findViewById<TextView>(R.id.tv_class_start_time).apply {
                    text = schedule.startTime
                }
                itemView.findViewById<TextView>(R.id.tv_class_start_time)
                    .setTextColor(SkinCompatResources.getColor(context, R.color.text_main_color))
            } else {
                itemView.findViewById<TextView>(R.id.tv_class_start_time).text = "开始时间"
            }

            if (!StringUtils.isEmpty(schedule.endTime)) {
                itemView.findViewById<TextView>(R.id.tv_class_end_time)
                    .setTextColor(SkinCompatResources.getColor(context, R.color.text_main_color))
                itemView.findViewById<TextView>(R.id.tv_class_end_time).text = schedule.endTime
            } else {
                itemView.findViewById<TextView>(R.id.tv_class_end_time).text = "结束时间"
            }

            // 开始时间选择
            itemView.findViewById<TextView>(R.id.tv_class_start_time)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val calendar = Calendar.getInstance()
                        // Sets the calendar to 1 February 2300, the upper end of the picker range;
                        // the lower end is the current moment.
                        calendar[2300, 1] = 1
                        TimePickerBuilder(context, object : OnTimeSelectListener {
                            override fun onTimeSelect(date: Date, v: View) {
                                // Any pick enables confirm and marks the state unsaved, even if
                                // the same time is chosen again.
                                confirmButton!!.isEnabled = true
                                isSaved = false
                                itemView.findViewById<TextView>(R.id.tv_class_start_time).text =
                                    formatTime(date)
                                // The stored value is read back from the label, so it is the
                                // formatTime text, for example 14:05.
                                schedules!![i].startTime =
                                    itemView.findViewById<TextView>(R.id.tv_class_start_time).text.toString()
                                itemView.findViewById<TextView>(R.id.tv_class_start_time)
                                    .setTextColor(
                                        SkinCompatResources.getColor(
                                            context,
                                            R.color.text_main_color
                                        )
                                    )
                            }
                        }).setDividerColor(context.resources.getColor(R.color.c999999))
                            .setSubmitColor(SkinCompatResources.getColor(context, R.color.text_main_color))
                            .setTitleText("开始时间")
                            .setTitleBgColor(context.resources.getColor(R.color.cffffff))
                            .setTitleColor(context.resources.getColor(R.color.c333333))
                            .setTitleSize(16)
                            .setRangDate(Calendar.getInstance(), calendar)
                            .setType(booleanArrayOf(false, false, false, true, true, false))
                            .isDialog(true).build().show(view, false)
                    }
                })

            // 结束时间选择
            itemView.findViewById<TextView>(R.id.tv_class_end_time)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val calendar = Calendar.getInstance()
                        // Same range as the start picker; the picker type shows only hour and
                        // minute columns.
                        calendar[2300, 1] = 1
                        TimePickerBuilder(context, object : OnTimeSelectListener {
                            override fun onTimeSelect(date: Date, v: View) {
                                confirmButton!!.isEnabled = true
                                isSaved = false
                                itemView.findViewById<TextView>(R.id.tv_class_end_time).text =
                                    formatTime(date)
                                itemView.findViewById<TextView>(R.id.tv_class_end_time)
                                    .setTextColor(
                                        SkinCompatResources.getColor(
                                            context,
                                            R.color.text_main_color
                                        )
                                    )
                                // Only this row's end time changes; no check against the start
                                // time happens until confirm.
                                schedules!![i].endTime =
                                    itemView.findViewById<TextView>(R.id.tv_class_end_time).text.toString()
                            }
                        }).setDividerColor(context.resources.getColor(R.color.c999999))
                            .setSubmitColor(SkinCompatResources.getColor(context, R.color.text_main_color))
                            .setTitleText("结束时间")
                            .setTitleBgColor(context.resources.getColor(R.color.cffffff))
                            .setTitleColor(context.resources.getColor(R.color.c333333))
                            .setTitleSize(16)
                            .setRangDate(Calendar.getInstance(), calendar)
                            .setType(booleanArrayOf(false, false, false, true, true, false))
                            .isDialog(true).build().show(view, false)
                    }
                })

            itemView.findViewById<TextView>(R.id.tv_class_num).text = "班次${i + 1}"

            // 删除按钮
            itemView.findViewById<View>(R.id.tv_delete)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Setting status to 0 changes the object itself, and an entry is kept for
                        // the server only when both times are set; a row with either time missing
                        // is simply dropped.
                        val scheduleDTO = schedules!![i]
                        scheduleDTO.status = 0
                        if (!StringUtils.isEmpty(scheduleDTO.startTime) && !StringUtils.isEmpty(scheduleDTO.endTime)) {
                            deletedSchedules!!.add(scheduleDTO)
                        }
                        // Removal shifts later rows down, which the following re-render renumbers.
                        schedules!!.removeAt(i)
                        renderClassList()
                        confirmButton!!.isEnabled = true
                        isSaved = false
                    }
                })
            classContainer.addView(itemView)
        }
    }

    /**
     * Formats in 24-hour hours and minutes, so 2:05 pm becomes 14:05.
     */
    fun formatTime(date: Date?): String {
        return SimpleDateFormat("HH:mm").format(date)
    }
}
