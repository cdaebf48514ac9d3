package com.renbera.helpers.messaging

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The push token server: registers and unregisters this device's FCM token for the app. */
interface MessagingTokenApi {
    @FormUrlEncoded
    @POST("api/v1/push/register")
    suspend fun registerToken(@Field("encrypted_payload") encryptedPayload: String)

    @FormUrlEncoded
    @POST("api/v1/push/unregister")
    suspend fun unregisterToken(@Field("encrypted_payload") encryptedPayload: String)
}
