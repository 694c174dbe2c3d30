/*
 * Declares the login module's HTTP endpoints as a Retrofit interface. Each call returns a nullable
 * RxJava Observable of ZMObjectResult, and the paths resolve against the base URL given to
 * HttpServiceFactory.create, as SplashActivity does for checkVersion.
 */
package com.alverel.wisdomfactory.login.api

import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.bean.UserInfo
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LoginApi {

    /**
     * FormUrlEncoded makes Retrofit send each entry of the login params map as a form field in the
     * POST body.
     */
    @FormUrlEncoded
    @POST("login")
    fun login(@FieldMap params: Map<String, String>) : Observable<ZMObjectResult<UserInfo>>?

    @GET("sms/sms-login-code")
    fun sendSmsLoginCode(@QueryMap params: Map<String, String?>?) : Observable<ZMObjectResult<String>>?

    @POST("system/apply-account")
    fun applyAccount(@Body body: RequestBody?) : Observable<ZMObjectResult<String>>?


    /**
     *  绑定 registrationId
     */
    @POST("system/bind-registrationId")
    fun bindRegistrationId(@Header("Authorization") token: String?,
                           @Query("registrationId") registrationId : String?
                            ) : Observable<ZMObjectResult<String>>?

    @GET("version/android-launched")
    fun checkVersion() : Observable<ZMObjectResult<Boolean>>?

}
