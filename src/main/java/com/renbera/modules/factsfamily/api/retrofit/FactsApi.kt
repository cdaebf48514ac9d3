package com.renbera.modules.factsfamily.api.retrofit

import com.renbera.modules.factsfamily.api.model.FamiliesResult
import com.renbera.modules.factsfamily.api.model.SchoolsResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The calls every FactsApiService makes. The API of each feature extends it, since its service
 * hands that API to FactsApiService.
 */
interface FactsApi {
    @GET("api/v1/family/schools")
    suspend fun getSchoolsAndStudents(@Query("feature") feature: Int): SchoolsResult

    @GET("api/v1/family/schools/{schoolId}/families")
    suspend fun getFamilies(@Path("schoolId") schoolId: Int): FamiliesResult
}
