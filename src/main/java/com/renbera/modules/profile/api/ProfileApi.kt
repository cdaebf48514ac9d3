/*
 * Declares the Retrofit suspend calls of the profile service. Device calls put the app and device
 * ids in the path and send changes as a form field holding the encrypted payload. The web form and
 * payment calls identify the end user by id and send the auth token in a header instead.
 */
package com.renbera.modules.profile.api

import com.renbera.modules.profile.api.model.EndUserKt
import com.renbera.modules.profile.api.model.ProfileResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The profile API. The end user is kept per app and device; changes are sent as an RSA-encrypted
 * payload (ProfileJPCApiService.createEncryptedPayload).
 */
interface ProfileApi {
    @GET("api/v1/profile/{appId}/device/{deviceId}")
    suspend fun getEndUserByDevice(
        @Path("appId") appId: String,
        @Path("deviceId") deviceId: String
    ): EndUserKt

    /**
     * Shares its path with the device lookup: GET reads and POST writes.
     */
    @FormUrlEncoded
    @POST("api/v1/profile/{appId}/device/{deviceId}")
    suspend fun saveEndUser(
        @Path("appId") appId: String,
        @Path("deviceId") deviceId: String,
        @Field("encrypted_payload") encryptedPayload: String
    ): ProfileResponse

    @FormUrlEncoded
    @POST("api/v1/profile/{appId}/device/{deviceId}/verify")
    suspend fun verifyEndUser(
        @Path("appId") appId: String,
        @Path("deviceId") deviceId: String,
        @Field("encrypted_payload") encryptedPayload: String
    ): EndUserKt

    /**
     * Declares no return type, so the body is ignored and only a failing response throws.
     */
    @FormUrlEncoded
    @POST("api/v1/profile/{appId}/device/{deviceId}/passcode/reset")
    suspend fun resetPasscode(
        @Path("appId") appId: String,
        @Path("deviceId") deviceId: String,
        @Field("encrypted_payload") encryptedPayload: String
    )

    /**
     * The token and end user id may be null. Retrofit leaves out a null header and a null form
     * field.
     */
    @FormUrlEncoded
    @POST("api/v1/profile/{appId}/webform")
    suspend fun processWebForm(
        @Path("appId") appId: String,
        @Header("X-A3-Web-Product-Token") authToken: String?,
        @Field("end_user_id") endUserId: String?,
        @Field("form_data") formData: String
    )

    /**
     * Reads the end user's active payment by end user id, with the token in a header rather than a
     * device id in the path.
     */
    @GET("api/v1/profile/{appId}/user/{endUserId}/payments/active")
    suspend fun getActivePayment(
        @Path("appId") appId: String,
        @Path("endUserId") endUserId: String?,
        @Header("X-A3-Web-Product-Token") authToken: String?
    ): ProfileResponse

    @FormUrlEncoded
    @POST("api/v1/profile/{appId}/device/{deviceId}/delete")
    suspend fun deleteEndUser(
        @Path("appId") appId: String,
        @Path("deviceId") deviceId: String,
        @Field("encrypted_payload") encryptedPayload: String
    ): ProfileResponse
}
