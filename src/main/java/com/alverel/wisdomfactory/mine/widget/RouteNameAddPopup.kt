/*
 * Shows a popup for naming a new patrol route or renaming an existing one, hosted by the activity
 * passed to the constructor. initView wires up the confirm button, the close icon and a text
 * watcher that enables confirm only while the field has text. Confirm checks the trimmed name,
 * then asks through a CommitPopup before saveRoute posts the route as JSON. A successful reply
 * replaces the held route. Close either warns that a typed name will be lost, or hands the current
 * route to the RouteNameCallback and dismisses. bindRoute writes into the input field, so it must
 * run after initView has found that field.
 */
package com.alverel.wisdomfactory.mine.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.widget.BasePopup as BasePopupWidget
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.AppContextHolder
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.framework.widget.CommitPopup
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.WatchBeanParam
import com.alverel.wisdomfactory.mine.model.WatchRouteBeanDTO
import com.alverel.wisdomfactory.mine.ui.KeepWatchMangerActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class RouteNameAddPopup(private val activity: KeepWatchMangerActivity) : BasePopupWidget(AppContextHolder.get()) {

    private var routeNameInput: EditText? = null
    private var confirmButton: Button? = null
    private var backConfirmDialog: CommitPopup? = null
    private var saveConfirmDialog: CommitPopup? = null
    private var saveListener: RouteNameCallback? = null
    /**
     * The route being edited, or null for a new route. A successful save replaces it with the
     * server's reply, so later saves send that reply's id.
     */
    private var route: WatchRouteBeanDTO? = null

    private fun hideKeyboard() {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager?.hideSoftInputFromWindow(
            routeNameInput!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Builds a WatchBeanParam from the trimmed input, with type always 0. When a route is bound,
     * its id, points and schedules are copied so the request updates that route instead of
     * creating one.
     */
    private fun saveRoute() {
        val requestParams = WatchBeanParam()
        if (route != null) {
            // Name unchanged: nothing to send
            if (route!!.routeName.equals(routeNameInput!!.text.toString().trim())) {
                ToastUtils.show("保存成功")
                return
            }
            requestParams.id = route!!.id
            requestParams.pointParams = route!!.pointDTOs
            requestParams.scheduleParams = route!!.scheduleDTOs
        }

        requestParams.routeName = routeNameInput!!.text.toString().trim()
        requestParams.type = 0

        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtil.toJson(requestParams)
        )

        // onSuccess stores the returned route so that a later close passes it to the listener.
        // Failure and paged responses do nothing.
        HttpServiceFactory
            .create(MineApi::class.java, "https://api.example/application/2.1.3v/")
            .upsertPatrolRoute(UserUtil.getToken(), requestBody)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<WatchRouteBeanDTO>(context) {
                override fun onSuccess(data: WatchRouteBeanDTO?) {
                    route = data
                    ToastUtils.show("保存成功")
                }

                override fun onFailure(errNo: String?, message: Boolean) {}
                override fun onPageSuccess(data: WatchRouteBeanDTO?, page: Page?) {}
            })
    }

    /**
     * The dialog is built once and reused, but its click listener is attached again on each call.
     * tv_look closes only the dialog. tv_back_home closes the dialog and this popup without
     * saving.
     */
    private fun showBackConfirmDialog() {
        if (backConfirmDialog == null) {
            backConfirmDialog = CommitPopup(
                context,
                "",
                "返回将不保存您设置的名称，确认返回吗？",
                "取消",
                ""
            )
        }
        backConfirmDialog?.setOnViewClickListener { view, args ->
            when (view.id) {
                R.id.tv_look -> backConfirmDialog!!.dismiss()
                R.id.tv_back_home -> {
                    backConfirmDialog!!.dismiss()
                    dismiss()
                }
            }
        }
        backConfirmDialog!!.showPopupWindow()
    }

    /**
     * tv_back_home starts the save and closes the dialog at once. The request is asynchronous, so
     * the dialog is gone before the reply arrives.
     */
    private fun showSaveConfirmDialog() {
        if (saveConfirmDialog == null) {
            saveConfirmDialog = CommitPopup(
                context,
                "",
                "是否保存该路线？",
                "取消",
                ""
            )
        }
        saveConfirmDialog?.setOnViewClickListener { view, args ->
            when (view.id) {
                R.id.tv_look -> saveConfirmDialog!!.dismiss()
                R.id.tv_back_home -> {
                    saveRoute()
                    saveConfirmDialog!!.dismiss()
                }
            }
        }
        saveConfirmDialog!!.showPopupWindow()
    }

    override fun initView() {
        confirmButton = findViewById(R.id.btn_confirm)
        confirmButton?.setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_pop_close).setOnClickListener(this)

        routeNameInput = findViewById(R.id.et_route_name)
        routeNameInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables the button, even spaces only. onClick rejects a name
                // that is blank after trimming.
                confirmButton?.isEnabled = s.toString().isNotEmpty()
            }
        })
    }

    override fun initData() {}

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_confirm -> {
                hideKeyboard()
                val input = routeNameInput!!.text.toString()
                if (input.trim().isEmpty()) {
                    ToastUtils.show("请输入路线名称")
                    return
                }
                showSaveConfirmDialog()
            }
            R.id.iv_pop_close -> {
                // Compares the bound name with the untrimmed input. With a name of "A" and an
                // input of "A ", this warns here, even though saveRoute would treat the name as
                // unchanged.
                if (routeNameInput!!.text.isNotEmpty() &&
                    route != null &&
                    !route!!.routeName.equals(routeNameInput!!.text.toString())
                ) {
                    showBackConfirmDialog()
                    return
                }

                // A new route with typed text also warns. Otherwise, when the field is empty or
                // the name is unchanged, the current route, which may be null, goes to the
                // listener.
                if (routeNameInput!!.text.isNotEmpty() && route == null) {
                    showBackConfirmDialog()
                } else {
                    saveListener?.onRouteSaved(route)
                    dismiss()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.popup_route_name_add

    /**
     * Stores the route and shows its name in the field. This relies on routeNameInput having been
     * set by initView.
     */
    fun bindRoute(route: WatchRouteBeanDTO?) {
        this.route = route
        routeNameInput!!.setText(this.route!!.routeName)
    }

    fun setSaveListener(listener: RouteNameCallback?) {
        this.saveListener = listener
    }

    /**
     * Receives the route when the popup closes without an unsaved name change.
     */
    interface RouteNameCallback {
        fun onRouteSaved(route: WatchRouteBeanDTO?)
    }
}
