/*
 * Declares the HTTP API the app calls, as a Retrofit interface that Retrofit implements at
 * runtime. It covers patrol, energy, canteen, meal booking, repair, visitor, file upload, home
 * menu and dormitory features. Every method returns an RxJava 3 Observable of a ZMObjectResult
 * wrapping that endpoint's payload, so callers subscribe to run the request and then unwrap the
 * result. Each method except getLatestVersion takes the caller's token as the Authorization
 * header, so the caller must supply it on each call. The paths are relative and resolve against
 * the base URL of the Retrofit instance that creates this service.
 */
package com.alverel.wisdomfactory.main.api

import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.main.bean.AccommodationBean
import com.alverel.wisdomfactory.main.bean.AccommodationCodeDTO
import com.alverel.wisdomfactory.main.bean.AccommodationCodeSuccessDTO
import com.alverel.wisdomfactory.main.bean.BSMInfoBean
import com.alverel.wisdomfactory.main.bean.BannerBean
import com.alverel.wisdomfactory.main.bean.BookingDataDTO
import com.alverel.wisdomfactory.main.bean.BuildingRepairData
import com.alverel.wisdomfactory.main.bean.CircleWatchDataBean
import com.alverel.wisdomfactory.main.bean.CookBean
import com.alverel.wisdomfactory.main.bean.DishNameDTO
import com.alverel.wisdomfactory.main.bean.EmployeeBean
import com.alverel.wisdomfactory.main.bean.EnergyType
import com.alverel.wisdomfactory.main.bean.EvaluateDishDTO
import com.alverel.wisdomfactory.main.bean.FloorRoomBean
import com.alverel.wisdomfactory.main.bean.HomeMenuBean
import com.alverel.wisdomfactory.main.bean.KeepWatchBean
import com.alverel.wisdomfactory.main.bean.MenuDishDTO
import com.alverel.wisdomfactory.main.bean.MenuStatusDTO
import com.alverel.wisdomfactory.main.bean.NoticeBean
import com.alverel.wisdomfactory.main.bean.RepairDataBean
import com.alverel.wisdomfactory.main.bean.VersionResult
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchRecordBean
import com.alverel.wisdomfactory.main.bean.WatchingDetailBean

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

interface ApiService {


    //巡更上传
    @POST("patrol/patrol")
    fun submitPatrol(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ZMObjectResult<String?>?>?

    //巡更历史记录
    @GET("patrol/patrol-records")
    fun getPatrolRecords(@Header("Authorization") token: String?, @Query("patrolDate") date : String):Observable<ZMObjectResult<ArrayList<WatchRecordBean>?>?>?

    //巡更详情
    @GET("patrol/patrol-detail")
    fun getPatrolDetail(@Header("Authorization") token: String?, @Query("routeId") routeId : Int):Observable<ZMObjectResult<ArrayList<WatchingDetailBean>?>?>?

    /**
     * 用电用能相关接口
     */
    //用能类型
    @GET("energy/dateTypes")
    fun getEnergyDateTypes(@Header("Authorization") token: String?): Observable<ZMObjectResult<ArrayList<EnergyType>?>?>?

    //用能数据列表
    @POST("energy/list")
    fun getEnergyList(@Header("Authorization") token: String?,@Body body: RequestBody?): Observable<ZMObjectResult<ArrayList<WatchDataBean>?>?>?


    //用能数据新增
    @POST("energy/add")
    fun addEnergy(@Header("Authorization")token: String?,@Body body: RequestBody?): Observable<ZMObjectResult<String?>?>?

    //用能数据修改
    @POST("energy/update")
    fun updateEnergy(@Header("Authorization")token: String?,@Body body: RequestBody?): Observable<ZMObjectResult<String?>?>?

    //能耗用电报表查看
    @GET("report/period-energy")
    fun getEnergyByPeriod(@Header("Authorization")token: String?,@Query("meterTypeEnum") type: String?,@Query("period")period: Int):Observable<ZMObjectResult<ArrayList<WatchDataBean>?>?>?

    //能耗用电报表查看
    @GET("report/daily-energy")
    fun getDailyEnergyByDate(@Header("Authorization")token: String?, @Query("meterTypeEnum") type: String?, @Query("statisticalDate") statisticalDate: String?):Observable<ZMObjectResult<WatchDataBean?>?>?

    //能耗用电报表查看
    @GET("report/daily-energy")
    fun getDailyEnergy(@Header("Authorization")token: String?, @Query("meterTypeEnum") type: String?):Observable<ZMObjectResult<WatchDataBean?>?>?



    @GET("report/energy-sequential")
    fun getSequentialEnergyReport(@Header("Authorization")token: String?, @Query("meterTypeEnum") type: String?, @Query("statisticalDate") statisticalDate: String, @Query("type") t :Int):Observable<ZMObjectResult<ArrayList<CircleWatchDataBean>?>?>?

    @GET("report/daily-bsm")
    fun getDailyBsmReport(@Header("Authorization")token: String?, @Query("bsmUnitScopeEnum") scope: String?): Observable<ZMObjectResult<ArrayList<BSMInfoBean>?>?>?

    @GET("report/period-energy")
    fun getEnergyReport(@Header("Authorization")token: String?, @Query("meterTypeEnum") type: String?, @Query("statisticalDate") statisticalDate: String, @Query("type") t :Int): Observable<ZMObjectResult<ArrayList<WatchDataBean>?>?>?
    /**
     * 食堂就餐管理相关接口列表
     */
    //评价菜品列表
    @GET("meal-like/dishes")
    fun getEvaluateDishes(@Header("Authorization") token: String?, @Query("date") date : String?):Observable<ZMObjectResult<EvaluateDishDTO?>?>?
    //评价点赞
    @POST("meal-like/dish-like")
    fun likeDish(@Header("Authorization")token: String?, @Query("date") date : String?,@Query("mealTime")mealTime: String?,@Query("dishName")dishName: String?):Observable<ZMObjectResult<String?>?>?

    //点赞最爱厨师
    @POST("meal-like/cook-like")
    fun likeCook(@Header("Authorization")token: String?, @Query("date") date : String?,@Query("cookId") cookId: String?):Observable<ZMObjectResult<String>>?
    //厨师列表
    @GET("meal-like/cooks")
    fun getMealLikeCooks(@Header("Authorization")token: String?, @Query("date") date : String?):Observable<ZMObjectResult<ArrayList<CookBean>>>?

    //饮食状态
    @GET("diet/state")
    fun getDietState(@Header("Authorization") token: String?, @Query("startDate") startDate : String,@Query("endDate") endDate : String):Observable<ZMObjectResult<ArrayList<MenuStatusDTO>>>?// 饮食状态列表

    @POST("diet/diets")
    fun getDiets(@Header("Authorization")token: String?, @Query("entryDate") date : String?):Observable<ZMObjectResult<MenuDishDTO>>?
    // 饮食可选菜单反馈状态

    @POST("diet/check-change")
    fun checkDietChange(@Header("Authorization")token: String?,@Body body: RequestBody?):Observable<ZMObjectResult<Boolean?>?>?

    @POST("diet/add")
    fun addDiet(@Header("Authorization")token: String?,@Body body: RequestBody?):Observable<ZMObjectResult<String?>?>?


    //预订数据
    @GET("schedule-meal/period-shedule")
    fun getPeriodMealSchedule(@Header("Authorization")token: String?, @Query("period") period : Int):Observable<ZMObjectResult<ArrayList<BookingDataDTO>>>?

    @POST("schedule-meal/booking")
    fun bookMeal(@Header("Authorization")token: String?,@Body body: RequestBody?):Observable<ZMObjectResult<String?>?>?

    ///////// 维修申报相关
    @GET("report/building-repair")
    fun getBuildingRepairReport(@Header("Authorization")token: String?):Observable<ZMObjectResult<BuildingRepairData?>?>?  // 建筑维修

    @POST("repair-form/create")
    fun createRepairForm(@Header("Authorization")token: String?,@Body body: RequestBody?):Observable<ZMObjectResult<String?>?>?  // 创建维修


    @GET("carousel-figures")
    fun getBanners(@Header("Authorization")token: String?): Observable<ZMObjectResult<ArrayList<BannerBean>?>?>// 轮播图

    @GET("report/report-repair-count")
    fun getRepairCount(@Header("Authorization")token: String?,@Query("period") period : Int):Observable<ZMObjectResult<ArrayList<RepairDataBean>?>?>?  // 报修图表

    @GET("notice")
    fun getNotice(@Header("Authorization")token: String?):Observable<ZMObjectResult<NoticeBean?>?>?  // 公告


    //////// 访客预约管理相关
    @POST("visitor/appoint")
    fun submitVisitorAppointment(@Header("Authorization")token: String?,@Body body: RequestBody?):Observable<ZMObjectResult<String?>?>?

    //新版本
    @GET("version/latest-version")
    fun getLatestVersion(): Observable<ZMObjectResult<VersionResult?>?>?

    @Multipart
    @POST("upload")
    fun uploadFile(@Header("Authorization")token: String?,@Part fileBody: MultipartBody.Part?): Observable<ZMObjectResult<String?>?>?

    @POST("delete")
    fun deleteFile(@Header("Authorization")token: String?, @Query("filePath") path: String?): Observable<ZMObjectResult<String?>?>?

    //巡更路线
    @GET("patrol/routes")
    fun getPatrolRoutes(@Header("Authorization") token: String?) : Observable<ZMObjectResult<ArrayList<KeepWatchBean>?>?>?

    //Home首页
    @GET("system/menus")
    fun getMenus(@Header("Authorization") token:String?,@Query("skinType") skinStyle : String): Observable<ZMObjectResult<HomeMenuBean?>?>?

    //Home
    @GET("system/user-info")
    fun  getUserInfo(@Header("Authorization") token: String?):Observable<ZMObjectResult<UserInfo?>?>?

    ///////////////////////////////////////////////////////
    //劳模寝管理相关
    //楼内空房列
    @POST("dormitory/vacant")
    fun getVacantRooms(@Header("Authorization") token: String?):Observable<ZMObjectResult<ArrayList<FloorRoomBean>?>?>?

    //入住宿舍
    @POST("dormitory/check-in")
    fun checkInDormitory(@Header("Authorization") token: String?, @Body body: RequestBody?):Observable<ZMObjectResult<String?>?>?

    //退出宿舍
    @POST("dormitory/check-out")
    fun checkOutDormitory(@Header("Authorization") token: String?, @Query("userId") userId: String?,@Query("dormitoryNo") dormitoryNo : String?):Observable<ZMObjectResult<String?>?>?

    //查询用户
    @POST("system/users-by-name-or-phone")
    fun searchUsers(@Header("Authorization") token: String?, @Query("content") content: String?):Observable<ZMObjectResult<ArrayList<UserInfo>?>?>?

    //转入宿舍
    @POST("dormitory/change")
    fun changeDormitory(@Header("Authorization") token: String?, @Query("userId") userId: String?,@Query("ownDormitoryNo") ownDormitoryNo : String?, @Query("targetDormitoryNo") targetDormitoryNo: String?):Observable<ZMObjectResult<String?>?>?

    @GET("dormitory/dormitory-employees")
    fun getDormitoryEmployees(@Header("Authorization") token: String?, @Query("dormitoryNo") dormitoryNo: String?):Observable<ZMObjectResult<ArrayList<EmployeeBean>?>?>?// 房间内用户列表

    @POST("dormitory/stay-state")
    fun getStayState(@Header("Authorization") token: String?):Observable<ZMObjectResult<AccommodationCodeSuccessDTO?>?>?// 查询扫描状态

    @POST("dormitory/personnel-changes")
    fun getPersonnelChanges(@Header("Authorization") token: String?,@Query("dormitoryNo") dormitoryNo: String?):Observable<ZMObjectResult<ArrayList<String>?>?>?// 房间人员变动

    @POST("dormitory/stay")
    fun postDormitoryStay(@Header("Authorization") token: String?, @Query("content") content: String?):Observable<ZMObjectResult<AccommodationCodeSuccessDTO?>?>?// 宿舍住宿记录

    @POST("dormitory/employee")
    fun getFloorEmployees(@Header("Authorization") token: String?, @Query("floor") floor: Int?, @Query("content") content: String?):Observable<ZMObjectResult<ArrayList<AccommodationBean>?>?>?// 员工宿舍搜索

    @POST("dormitory/qrcode")
    fun getAccommodationQrCode(@Header("Authorization") token: String?):Observable<ZMObjectResult<AccommodationCodeDTO?>?>?// 住宿二维码

    @POST("dish/dishes")
    fun getDishNames(@Header("Authorization") token: String?,@Body body: RequestBody?):Observable<ZMObjectResult<ArrayList<DishNameDTO>>>?// 菜品名字获取


}
