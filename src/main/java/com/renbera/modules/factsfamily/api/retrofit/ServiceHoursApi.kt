/*
 * A Retrofit suspend call that lists service hour records for one school, person type, family and
 * person between firstDay and lastDay. Every value is sent as a query string, and the declared
 * return type allows a null list.
 */
package com.renbera.modules.factsfamily.api.retrofit

import com.renbera.modules.factsfamily.api.model.servicehours.ServiceHoursRecord
import retrofit2.http.GET
import retrofit2.http.Query

interface ServiceHoursApi : FactsApi {
    @GET("api/v1/servicehours")
    suspend fun getServiceHoursRecords(
        @Query("schoolCode") schoolCode: String,
        @Query("personType") personType: String,
        @Query("familyId") familyId: String,
        @Query("personId") personId: String,
        @Query("firstDay") firstDay: String,
        @Query("lastDay") lastDay: String,
    ): List<ServiceHoursRecord>?
}
