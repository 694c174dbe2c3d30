/*
 * Declares the HTTP endpoints for logout, menus and user info, feedback, dormitory stay records,
 * visitor approval, meal booking, patrol routes and records, energy data, repair forms, file
 * upload and the latest-version check. Retrofit generates the implementation from these
 * annotations. Calling a method only builds the request, which runs when the returned Observable
 * is subscribed and yields one ZMObjectResult parameterised with the payload type. Every method
 * except getLatestVersion takes the token as the Authorization header, so callers must already
 * hold one.
 */
package com.alverel.wisdomfactory.mine.api

import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.mine.model.AccommodationRecordDTO
import com.alverel.wisdomfactory.mine.model.AccommodationRecordSummaryDTO
import com.alverel.wisdomfactory.mine.model.BookingDataDTO
import com.alverel.wisdomfactory.mine.model.BookingDataPersonBean
import com.alverel.wisdomfactory.mine.model.BookingFoodSummaryDTO
import com.alverel.wisdomfactory.mine.model.CollaboratorBean
import com.alverel.wisdomfactory.mine.model.DepartmentFoodBookingDTO
import com.alverel.wisdomfactory.mine.model.KeepWatchMangerBean
import com.alverel.wisdomfactory.mine.model.MineMenuBean
import com.alverel.wisdomfactory.mine.model.RepairBean
import com.alverel.wisdomfactory.mine.model.RoutePointBean
import com.alverel.wisdomfactory.mine.model.SloganBean
import com.alverel.wisdomfactory.mine.model.StayResultDTO
import com.alverel.wisdomfactory.mine.model.ThirdBookingDataDTO
import com.alverel.wisdomfactory.mine.model.VersionResult
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import com.alverel.wisdomfactory.mine.model.VisitApplyCountBean
import com.alverel.wisdomfactory.mine.model.WatchDataBean
import com.alverel.wisdomfactory.mine.model.WatchRecordBean
import com.alverel.wisdomfactory.mine.model.WatchRecordStatusDTO
import com.alverel.wisdomfactory.mine.model.WatchRouteBeanDTO
import com.alverel.wisdomfactory.mine.model.WatchingDetailBean

import io.reactivex.rxjava3.core.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface MineApi {

    /**
     * Calls system/logout with a GET carrying only the token. As everywhere in this interface, the
     * Observable type is declared nullable, so callers use a safe call before subscribing. Dates
     * and ids travel as plain strings or ints, and no format is checked here, so the server
     * decides what it accepts. uploadFile is the one multipart call and sends a single
     * caller-built MultipartBody.Part. cancelRepairForm and cancelRepair declare the same path and
     * parameters, so they send identical requests.
     */
    @GET("system/logout")
    fun logout(@Header("Authorization") token: String?):
            Observable<ZMObjectResult<String>>?


    @GET("system/menus")
    fun getMineMenus(@Header("Authorization") token: String?, @Query("skinType") city: String):
            Observable<ZMObjectResult<MineMenuBean>>?

    @GET("system/user-info")
    fun getUserInfo(@Header("Authorization") token: String?):
            Observable<ZMObjectResult<UserInfo>>?

    @POST("feedback/feedback")
    fun submitFeedback(
        @Header("Authorization") token: String?,
        @Query("content") content: String?,
        @Query("type") type: String?): Observable<ZMObjectResult<String>>?

    @POST("dormitory/stay-record")
    fun getStayRecord(
        @Header("Authorization") token: String?,
        @Query("date") date: String?,
    ): Observable<ZMObjectResult<AccommodationRecordDTO>>?

    @GET("dormitory/department-record-detail")
    fun getDormitoryDepartmentRecords(
        @Header("Authorization") token: String?,
        @Query("date") date: String?,
        @Query("departmentName") departmentName: String?,
    ): Observable<ZMObjectResult<ArrayList<StayResultDTO>>>?

    @POST("dormitory/summary-record")
    fun getAccommodationSummary(
        @Header("Authorization") token: String?,
        @Query("date") date: String?,
    ): Observable<ZMObjectResult<AccommodationRecordSummaryDTO>>?

    @GET("visitor/visit-count")
    fun getVisitCount(@Header("Authorization") token: String?, @Query("accessTime") accessTime: String)
            : Observable<ZMObjectResult<VisitApplyCountBean>>?

    @POST("visitor/approve")
    fun approveVisitor(
        @Header("Authorization") token: String?,
        @Query("appointId") appointId: Int,
        @Query("state") state: Int,
        @Query("description")description: String?
    ): Observable<ZMObjectResult<String>>?

    @POST("visitor/records")
    fun getVisitRecords(@Header("Authorization") token: String?, @Body params: RequestBody?)
            : Observable<ZMObjectResult<ArrayList<VisitApplyBean>>>?

    @POST("visitor/approves")
    fun getVisitApproves(@Header("Authorization") token: String?, @Body params: RequestBody?)
            : Observable<ZMObjectResult<ArrayList<VisitApplyBean>>>?

    @POST("visitor/appoints")
    fun getVisitAppoints(@Header("Authorization") token: String?, @Body params: RequestBody?)
            : Observable<ZMObjectResult<ArrayList<VisitApplyBean>>>?

    @POST("visitor/cancel")
    fun cancelVisit(@Header("Authorization") token: String?, @Query("appointId") appointId: Int)
            : Observable<ZMObjectResult<String>>?

    @POST("schedule-meal/booking")
    fun submitBooking(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<String>>?

    @POST("schedule-meal/detail")
    fun getBookingDetails(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<ArrayList<BookingDataPersonBean>>>?

    @GET("schedule-meal/week-summary")
    fun getWeekFoodSummary(
        @Header("Authorization") token: String?
    ):
            Observable<ZMObjectResult<DepartmentFoodBookingDTO>>?

    @GET("schedule-meal/booking-record")
    fun getBookingRecords(
        @Header("Authorization") token: String?,
        @Query("startDate") beginTime: String,
        @Query("endDate") endTime: String
    ): Observable<ZMObjectResult<ArrayList<BookingDataDTO>>>?

    @GET("schedule-meal/period-shedule")
    fun getPeriodSchedule(
        @Header("Authorization") token: String?,
        @Query("userId") userId: String
    ): Observable<ZMObjectResult<ArrayList<BookingDataDTO?>?>>?

    @POST("repair-form/repair-forms")
    fun submitRepairForm(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<ArrayList<RepairBean>>>?

    @GET("schedule-meal/third-schedule")
    fun getThirdBookingSchedule(
        @Header("Authorization") token: String?,
        @Query("department") beginTime: String
    ): Observable<ZMObjectResult<ArrayList<ThirdBookingDataDTO>>>?

    @POST("schedule-meal/third-booking")
    fun submitThirdBooking(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<String>>?

    @POST("energy/list")
    fun getEnergyList(@Header("Authorization") token: String?, @Body params: RequestBody?)
    : Observable<ZMObjectResult<ArrayList<WatchDataBean>>>?

    @POST("patrol/create")
    fun createPatrol(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<String>>?

    @GET("patrol/patrol-state")
    fun getPatrolStates(
        @Header("Authorization") token: String?,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Observable<ZMObjectResult<ArrayList<WatchRecordStatusDTO>>>?

    @POST("patrol/update")
    fun updatePatrol(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<String>>?

    @GET("patrol/patrol-records")
    fun getPatrolRecords(
        @Header("Authorization") token: String?,
        @Query("patrolDate") day: String
    ): Observable<ZMObjectResult<ArrayList<WatchRecordBean>>>?

    @GET("patrol/set-routes")
    fun getSetRoutes(@Header("Authorization") token: String?)
    : Observable<ZMObjectResult<ArrayList<KeepWatchMangerBean>>>?

    @POST("patrol/upsert")
    fun upsertPatrolRoute(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<WatchRouteBeanDTO>>?

    @POST("patrol/delete")
    fun deletePatrolRoute(@Header("Authorization") token: String?, @Query("routeId") pointName: Int)
    : Observable<ZMObjectResult<String>>?

    @GET("patrol/patrol-detail")
    fun getPatrolDetail(
        @Header("Authorization") token: String?,
        @Query("routeId") routeId: Int,
        @Query("patrolDate") time: String
    ): Observable<ZMObjectResult<ArrayList<WatchingDetailBean>>>?

    @GET("patrol/route-detail")
    fun getPatrolRouteDetail(
        @Header("Authorization") token: String?,
        @Query("routeId") routeId: Int
    ): Observable<ZMObjectResult<ArrayList<RoutePointBean>>>?

    @GET("patrol/slogans")
    fun getPatrolSlogans(@Header("Authorization") token: String?)
    : Observable<ZMObjectResult<ArrayList<SloganBean>>>?

    @Multipart
    @POST("upload")
    fun uploadFile(
        @Header("Authorization") token: String?,
        @Part part: MultipartBody.Part?): Observable<ZMObjectResult<String>>?

    @POST("repair-form/repair")
    fun submitRepair(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<String>>?

    @GET("repair-form/collaborators")
    fun getRepairCollaborators(@Header("Authorization") token: String?)
            : Observable<ZMObjectResult<ArrayList<CollaboratorBean>>>?

    @POST("repair-form/cancel")
    fun cancelRepairForm(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<String>>?
    @POST("repair-form/cancel")
    fun cancelRepair(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<String>>?

    @POST("repair-form/accept")
    fun acceptRepair(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<ZMObjectResult<String>>?

    //获取最新版本
    @GET("version/latest-version")
    fun getLatestVersion(): Observable<ZMObjectResult<VersionResult>>?

    @GET("schedule-meal/summary2")
    fun getBookingFoodSummary(
        @Header("Authorization") tokan:String?,
        @Query("bookingDate") data:String
    ):Observable<ZMObjectResult<BookingFoodSummaryDTO>>?

}
