/*
 * Declares the app's Retrofit HTTP calls for account login and registration, digital-man
 * management and binding, user validity, and AI chat. Most are suspend functions returning a
 * BaseResponse wrapper around a typed payload, and calls that act for a signed-in user pass the
 * session token in a "token" header. The chat calls take any object as the body and return
 * CommonResponse. streamPostRequest is not suspend and returns a streamed Call of the raw
 * ResponseBody, so the caller runs it and reads the body itself. Paths are relative to the
 * Retrofit base URL.
 */
package com.mellaro.aibot.api

import com.mellaro.aibot.model.AddDigitalManRequest
import com.mellaro.aibot.model.BaseResponse
import com.mellaro.aibot.model.BindDigitalManRequest
import com.mellaro.aibot.model.CancelAccountRequest
import com.mellaro.aibot.model.CommonResponse
import com.mellaro.aibot.model.DeleteDigitalManRequest
import com.mellaro.aibot.model.DigitalMan
import com.mellaro.aibot.model.LoginByCodeRequest
import com.mellaro.aibot.model.LoginByPasswordRequest
import com.mellaro.aibot.model.LoginResponse
import com.mellaro.aibot.model.QueryDigitalManRequest
import com.mellaro.aibot.model.RegisterRequest
import com.mellaro.aibot.model.ResetPasswordRequest
import com.mellaro.aibot.model.SendSmsRequest
import com.mellaro.aibot.model.UnbindDigitalManRequest
import com.mellaro.aibot.model.UpdateDigitalManRequest
import com.mellaro.aibot.model.UserValidResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ApiService {

    //=============user 接口=============
    @POST("customer/auth/resetPassword")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): BaseResponse<Any>//忘记密码

    /**
     * Sent without a token header, as are resetPassword, loginByCode, register and login.
     */
    @POST("customer/auth/sendVerificationCode")
    suspend fun sendSms(@Body request: SendSmsRequest): BaseResponse<Any>//-获取短信验证码

    /**
     * This call and login are the only auth calls with a typed payload, LoginResponse; the others
     * return Any, so callers can check only the wrapper.
     */
    @POST("customer/auth/loginByVerificationCode")
    suspend fun loginByCode(@Body request: LoginByCodeRequest): BaseResponse<LoginResponse>//验证码登录

    @POST("customer/auth/register")
    suspend fun register(@Body request: RegisterRequest): BaseResponse<Any>//注册

    @POST("customer/auth/loginByPassword")
    suspend fun login(@Body request: LoginByPasswordRequest): BaseResponse<LoginResponse>//密码登录

    /**
     * Posts under the user/auth prefix, not customer/auth, with the token header and a
     * CancelAccountRequest body.
     */
    @POST("user/auth/cancel-request")
    suspend fun cancelAccount(
        @Header("token") token: String,
        @Body request:CancelAccountRequest
    ): BaseResponse<Any> //注销账号

    /**
     * Sends only the token header and no body.
     */
    @POST("customer/auth/logout")
    suspend fun logout(
        @Header("token") token: String,
    ): BaseResponse<Any> //退出登录






    //=============digitalMan 接口=============
    @POST("digitalMan/save")
    suspend fun addDigitalMan(
        @Header("token") token: String,
        @Body request: AddDigitalManRequest
    ): BaseResponse<Any>

    /**
     * delete, update, bind and unbind share one shape: a token header, their own request type as
     * the body, and an Any payload.
     */
    @POST("digitalMan/delete")
    suspend fun deleteDigitalMan(
        @Header("token") token: String,
        @Body request: DeleteDigitalManRequest
    ): BaseResponse<Any>

    @POST("digitalMan/update")
    suspend fun updateDigitalMan(
        @Header("token") token: String,
        @Body request: UpdateDigitalManRequest
    ): BaseResponse<Any>

    /**
     * The only digitalMan call with a typed payload, a list of DigitalMan, which is the type
     * SquareAdapter renders.
     */
    @POST("digitalMan/select")
    suspend fun queryDigitalMan(
        @Header("token") token: String,
        @Body request: QueryDigitalManRequest
    ): BaseResponse<List<DigitalMan>>

    @POST("digitalMan/bind")
    suspend fun bindDigitalMan(
        @Header("token") token: String,
        @Body request: BindDigitalManRequest
    ): BaseResponse<Any>

    @POST("digitalMan/unbind")
    suspend fun unbindDigitalMan(
        @Header("token") token: String,
        @Body request: UnbindDigitalManRequest
    ): BaseResponse<Any>





    //验证用户是否有效
    @POST("user/auth/validity")
    suspend fun setUserValid(
        @Header("token") token: String,
        @Body request: QueryDigitalManRequest
    ): BaseResponse<String>

    //获取用户有效期
    @GET("user/auth/status")
    suspend fun getUserValid(
        @Header("token") token: String,
        @Query("userId") userId: String,
    ): BaseResponse<UserValidResponse>

    /**
     * Takes Any as the body, so the converter serializes whatever object is passed, and it returns
     * CommonResponse rather than BaseResponse.
     */
    @POST("ai/digitalHuman/chat/createConversation")
    suspend fun createConversation(
        @Body requestBody: Any
    ): CommonResponse

    /**
     * Has the same shape as createConversation: any body object, no token header, and a
     * CommonResponse result.
     */
    @POST("ai/digitalHuman/chat/messageFeedback")
    suspend fun messageFeedback(
        @Body requestBody: Any
    ): CommonResponse

    //对话接口
    @Streaming
    @POST("ai/digitalHuman/chat/chatOfSpeech")
    fun streamPostRequest(@Body requestBody: Any): Call<ResponseBody>





}
