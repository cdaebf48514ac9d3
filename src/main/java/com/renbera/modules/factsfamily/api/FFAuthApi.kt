package com.renbera.modules.factsfamily.api

import com.renbera.modules.factsfamily.api.model.UserInfo
import com.renbera.modules.factsfamily.api.retrofit.FactsApi
import retrofit2.http.GET

/**
 * Served by the same host as FactsApi, which FactsAuthApiService hands it to.
 */
interface FFAuthApi : FactsApi {
    @GET("api/v1/family/userinfo")
    suspend fun getUserInfo(): UserInfo
}
