package com.alverel.wisdomfactory.mine.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.widget.BasePopup
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.AppContextHolder
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.RoutePointBean
import com.alverel.wisdomfactory.mine.model.WatchBeanParam
import com.alverel.wisdomfactory.mine.model.WatchRouteBeanDTO
import com.alverel.wisdomfactory.mine.ui.KeepWatchMangerActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 编辑巡查路线 - 点位设置弹窗: one row per point (its name; a row can be deleted, one added).
 * Confirming saves the points with the route's shifts (patrol/upsert, type 1): every name must be
 * filled in. Closing hands the route (as saved) to the result callback.
 */
class PointEditPopup(activity: KeepWatchMangerActivity?) : BasePopup(AppContextHolder.get()) {
    private lateinit var pointContainer: LinearLayout
    private var routeDto: WatchRouteBeanDTO? = null
    private val points = ArrayList<RoutePointBean>()
    private var resultCallback: RouteNameAddPopup.RouteNameCallback? = null

    override fun getLayoutId() = R.layout.popup_route_point_add

    override fun initView() {
        pointContainer = findViewById(R.id.ll_point_container)
        findViewById<View>(R.id.iv_pop_close).setOnClickListener(this)
        findViewById<View>(R.id.ll_add_point).setOnClickListener(this)
        findViewById<View>(R.id.btn_confirm).setOnClickListener(this)
    }

    /** Shows the route's points (one blank row when it has none); edits touch copies only. */
    fun loadRoute(route: WatchRouteBeanDTO?) {
        routeDto = route
        points.clear()
        route?.pointDTOs.orEmpty().mapTo(points) { RoutePointBean().apply { id = it.id; pointName = it.pointName } }
        if (points.isEmpty()) points.add(RoutePointBean())
        renderPoints()
    }

    fun setResultCallback(callback: RouteNameAddPopup.RouteNameCallback?) {
        resultCallback = callback
    }

    private fun renderPoints() {
        pointContainer.removeAllViews()
        points.forEachIndexed { i, point ->
            val row = LayoutInflater.from(context).inflate(R.layout.layout_route_item_point_add_info, pointContainer, false)
            row.findViewById<TextView>(R.id.tv_point_num).text = context.getString(R.string.str_point_name, i + 1)
            row.findViewById<EditText>(R.id.et_point_name).setText(point.pointName)
            row.findViewById<View>(R.id.tv_delete).setOnClickListener {
                readNames()
                points.removeAt(i)
                renderPoints()
            }
            pointContainer.addView(row)
        }
    }

    private fun readNames() {
        points.forEachIndexed { i, point ->
            point.pointName = pointContainer.getChildAt(i).findViewById<EditText>(R.id.et_point_name).text.toString().trim()
        }
    }

    private fun savePoints() {
        val param = WatchBeanParam().apply {
            id = routeDto!!.id
            routeName = routeDto!!.routeName
            pointParams = points
            scheduleParams = routeDto!!.scheduleDTOs
            type = 1
        }
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(param))
        HttpServiceFactory.create(MineApi::class.java, "https://api.example/application/2.1.3v/")
            .upsertPatrolRoute(UserUtil.getToken(), body)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultCallback<WatchRouteBeanDTO>(context) {
                override fun onSuccess(data: WatchRouteBeanDTO?) {
                    routeDto = data
                    ToastUtils.show("保存成功")
                    resultCallback?.onRouteSaved(routeDto)
                    dismiss()
                }

                override fun onPageSuccess(data: WatchRouteBeanDTO?, page: Page?) {}

                override fun onFailure(msg: String?, flag: Boolean) {
                    ToastUtils.show(msg)
                }
            })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_add_point -> {
                readNames()
                points.add(RoutePointBean())
                renderPoints()
            }
            R.id.btn_confirm -> {
                readNames()
                when {
                    points.isEmpty() -> ToastUtils.show("请添加巡更点位")
                    points.any { it.pointName.isNullOrEmpty() } -> ToastUtils.show("点位名称未设置")
                    else -> savePoints()
                }
            }
            R.id.iv_pop_close -> {
                resultCallback?.onRouteSaved(routeDto)
                dismiss()
            }
        }
    }
}
