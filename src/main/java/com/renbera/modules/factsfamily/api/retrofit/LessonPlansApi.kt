/*
 * A Retrofit suspend call that fetches one student's lesson plans for a school year and term. The
 * student id goes into the path and the other values into the query, and the declared return type
 * allows a null body.
 */
package com.renbera.modules.factsfamily.api.retrofit

import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LessonPlansApi : FactsApi {
    @GET("api/v1/lessonplans/student/{studentId}")
    suspend fun getLessonPlansForStudent(
        @Path("studentId") studentId: String,
        @Query("schoolYearId") schoolYearId: Int,
        @Query("termId") termId: Int,
        @Query("schoolCode") schoolCode: String,
    ): LessonPlansResponse?
}
