/*
 * Declares the Retrofit endpoints used around launch: app setup, push notifications, auth token,
 * app list, linked-app lookup, activity logging and user location. Every method is a suspend
 * function and must be called from a coroutine. Only logActivity returns Retrofit's Response,
 * leaving the status code to the caller. The rest return the converted body, so a failed request
 * reaches the caller as an exception.
 */
package com.renbera.general.appsetup.api

import com.renbera.general.AppSearchResponse
import com.renbera.general.AuthTokenResponse
import com.renbera.general.api.Resource
import com.renbera.general.api.model.AppObject
import com.renbera.general.appsetup.models.AppSetup
import com.renbera.helpers.location.model.UserLocationResponse
import com.renbera.modules.notifications.api.model.NotificationsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface LaunchApi {
    /**
     * The leading slash resolves this path from the host root and ignores any path in the base
     * URL, unlike the relative paths below.
     */
    @GET("/api/system/app/setup")
    suspend fun getAppSetup(
        @HeaderMap map: Map<String, String>
    ): AppSetup

    /**
     * Overload addressed to one profile through the guid segment; both variants send the same two
     * headers.
     */
    @GET("api/v4/public/pushes/client/{appId}/profile/{guid}")
    suspend fun getNotifications(
        @Path("appId") appId: String,
        @Path("guid") guid: String,
        @Header("X-A3-Web-Product-Token") authToken: String,
        @Header("X-A3-ClientId") clientId: String
    ): NotificationsResponse

    @GET("api/v4/public/pushes/client/{appId}")
    suspend fun getNotifications(
        @Path("appId") appId: String,
        @Header("X-A3-Web-Product-Token") authToken: String,
        @Header("X-A3-ClientId") clientId: String
    ): NotificationsResponse

    /**
     * The string goes out as one multipart part named encrypted_payload, serialized by the
     * configured converter.
     */
    @Multipart
    @POST("api/v1/auth/token")
    suspend fun getAuthToken(
        @Part("encrypted_payload") requestBody: String
    ): AuthTokenResponse

    @POST("api/v1/system/setup")
    suspend fun getAppList(
        @Body encryptedBody: String
    ): Resource<AppSearchResponse>

    @GET("api/v1/system/graph")
    suspend fun getLinkedApp(
        @Query("ip") ipAddress: String,
        @Query("os") operatingSystem: String,
        @Query("osv") buildVersion: String,
        @Query("offset") mGMTOffset: String,
    ): AppObject

    /**
     * Content-Type is supplied per call rather than fixed on the method.
     */
    @POST("api/system/activity")
    suspend fun logActivity(
        @Header("Content-Type") contentTypeHeader: String,
        @Body logParams: String
    ): Response<String>

    @GET
    suspend fun getUserLocation(
        @Url url: String
    ): UserLocationResponse
}
