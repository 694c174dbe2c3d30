/*
 * Runs the dormitory actions of an employee/floor screen against the remote ApiService: changing
 * rooms, listing vacant floor rooms, names for a floor, a room's employees, and checking out. Each
 * public method follows the same path: skip if no view is attached, show loading, build the
 * service, call one endpoint with the current user token, then subscribe a ResultCallback. Work
 * runs on the io scheduler and callbacks come back on the Android main thread. Every callback
 * checks the view again before touching it and hides the loading state.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.EmployeeBean
import com.alverel.wisdomfactory.main.bean.FloorRoomBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The view comes from BasePresenter and may be null at any time, which is why each method and
 * callback starts with a null check rather than relying on the earlier one.
 */
class DormPresenter(context: Context?) : BasePresenter<EmployeeFloorView>(context) {

    fun changeRoom(employeeId: String?, oldRoom: String?, mSelectRoom: String) {
        // With no attached view the method returns before any request is made, so no loading state
        // is shown.
        if (view == null) return
        view!!.showLoading()
        // The service is created anew for each call, and the token is read at call time. Every
        // step is chained with ?., so if create returns null, build is null and the subscribe
        // below is skipped.
        val build = HttpServiceFactory.create(ApiService::class.java, "https://monitor.company.example/application/2.1.3v/")
            ?.changeDormitory(
                UserUtil.getToken(),
                employeeId,
                oldRoom,
                mSelectRoom
            )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
        // The callback is typed to String because the endpoint's success body is only checked for
        // arrival; result itself is never read.
        build?.subscribe(object : ResultCallback<String>(context) {
            override fun onSuccess(result: String?) {
                // view is read again here instead of captured, so a view cleared while the
                // request was running receives no calls.
                if (view == null) return
                view!!.hideLoading()
                ToastUtils.show("更换成功")
                view!!.onRoomChanged()
            }

            /**
             * 错误提示数据
             */
            override fun onFailure(msg: String?, flag: Boolean) {
                if (view == null) return
                view!!.hideLoading()
                // The message and flag given to onFailure are not shown; the user always sees the
                // same fixed failure toast.
                ToastUtils.show("更换失败")
            }

            /**
             * 分页数据
             */
            override fun onPageSuccess(result: String?, page: Page?) {
                // A paged reply only ends the loading state; its result and Page are discarded.
                if (view == null) return
                view!!.hideLoading()
            }

        })
    }

    /**
     * Sends floorId to getPersonnelChanges and hands the returned strings to the view's
     * showFloors.
     */
    fun loadRoomNames(floorId: String?) {
        if (view == null) return
        view!!.showLoading()
        val build = HttpServiceFactory.create(ApiService::class.java, "https://monitor.company.example/application/2.1.3v/")
            ?.getPersonnelChanges(
                UserUtil.getToken(),
                floorId
            )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
        build?.subscribe(object : ResultCallback<ArrayList<String>>(context) {
            override fun onSuccess(result: ArrayList<String>?) {
                if (view == null) return
                view!!.hideLoading()
                // result can be null and is passed on unchanged, so the view's showFloors must
                // accept null.
                view!!.showFloors(result)
            }

            /**
             * 错误提示数据
             */
            override fun onFailure(msg: String?, flag: Boolean) {
                if (view == null) return
                view!!.hideLoading()
            }

            /**
             * 分页数据
             */
            override fun onPageSuccess(result: ArrayList<String>?, page: Page?) {
                if (view == null) return
                view!!.hideLoading()
            }

        })
    }

    /**
     * Needs no argument: only the token is sent to getVacantRooms.
     */
    fun loadFloorRooms() {
        if (view == null) return
        view!!.showLoading()
        val build = HttpServiceFactory.create(ApiService::class.java, "https://monitor.company.example/application/2.1.3v/")
            ?.getVacantRooms(UserUtil.getToken())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
        build?.subscribe(object : ResultCallback<ArrayList<FloorRoomBean>>(context) {
            override fun onSuccess(result: ArrayList<FloorRoomBean>?) {
                if (view == null) {
                    return
                }
                view!!.hideLoading()
                // The list of FloorRoomBean, possibly null, goes straight to the view without
                // filtering.
                view!!.showFloorRooms(result)
            }

            /**
             * 错误提示数据
             */
            override fun onFailure(msg: String?, flag: Boolean) {
                if (view == null) {
                    return
                }
                view!!.hideLoading()
            }

            /**
             * 分页数据
             */
            override fun onPageSuccess(result: ArrayList<FloorRoomBean>?, page: Page?) {
                if (view == null) {
                    return
                }
                view!!.hideLoading()
            }

        })
    }

    /**
     * Fetches the employees for roomId with getDormitoryEmployees and passes them to
     * showEmployees.
     */
    fun loadEmployees(roomId: String?) {
        if (view == null) return
        view!!.showLoading()
        val build = HttpServiceFactory.create(ApiService::class.java, "https://monitor.company.example/application/2.1.3v/")
            ?.getDormitoryEmployees(
                UserUtil.getToken(),
                roomId
            )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
        build?.subscribe(object : ResultCallback<ArrayList<EmployeeBean>>(context) {
            override fun onSuccess(result: ArrayList<EmployeeBean>?) {
                if (view == null) return
                view!!.hideLoading()
                // As with the other loaders, a null result is forwarded to showEmployees as is.
                view!!.showEmployees(result)
            }

            /**
             * 错误提示数据
             */
            override fun onFailure(msg: String?, flag: Boolean) {
                if (view == null) return
                view!!.hideLoading()
            }

            /**
             * 分页数据
             */
            override fun onPageSuccess(result: ArrayList<EmployeeBean>?, page: Page?) {
                if (view == null) return
                view!!.hideLoading()
            }

        })
    }

    /**
     * Sends personnelId and roomId to checkOutDormitory; on success the view is told through
     * onCheckedOut.
     */
    fun checkOut(personnelId: String?, roomId: String?) {
        if (view == null) return
        view!!.showLoading()
        val build = HttpServiceFactory.create(ApiService::class.java, "https://monitor.company.example/application/2.1.3v/")
            ?.checkOutDormitory(
                UserUtil.getToken(),
                personnelId,
                roomId
            )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
        build?.subscribe(object : ResultCallback<String>(context) {
            override fun onSuccess(result: String?) {
                if (view == null) return
                view!!.hideLoading()
                // Here the view callback runs before the success toast, the reverse of the order
                // used in changeRoom.
                view!!.onCheckedOut()
                ToastUtils.show("退宿成功")
            }

            /**
             * 错误提示数据
             */
            override fun onFailure(msg: String?, flag: Boolean) {
                if (view == null) return
                view!!.hideLoading()
                // A failed checkout shows a fixed toast and makes no view call, so the view keeps
                // its current data.
                ToastUtils.show("退宿失败")
            }

            /**
             * 分页数据
             */
            override fun onPageSuccess(result: String?, page: Page?) {
                if (view == null) return
                view!!.hideLoading()
            }

        })
    }

}
