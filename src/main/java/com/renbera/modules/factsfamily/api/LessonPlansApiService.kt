/*
 * Adds the lesson plans call to FactsApiService. It runs a network-only networkBoundResource that
 * refreshes the token, fetches the plans for one student, school year, term and school, and passes
 * the nullable response through unchanged.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.general.api.Resource
import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansResponse
import com.renbera.modules.factsfamily.api.retrofit.LessonPlansApi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import net.openid.appauth.AuthorizationService

class LessonPlansApiService @Inject constructor(
    private val lessonPlansApi: LessonPlansApi,
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, lessonPlansApi) {

    /**
     * The cache hooks do nothing here: the cache read gives null and caching is empty. The error
     * data carries a caller tag that names this class and method, so a failure can be traced to
     * this call.
     */
    fun getLessonPlansForStudent(
        studentId: String,
        schoolYearId: Int,
        termId: Int,
        schoolCode: String,
    ): Flow<Resource<LessonPlansResponse?>> = networkBoundResource(
        useNetworkOnly = true,
        fetchFromNetwork = {
            refreshTokenIfNeeded()
            lessonPlansApi.getLessonPlansForStudent(studentId, schoolYearId, termId, schoolCode)
        },
        fetchFromCache = { null },
        cacheData = {},
        buildResult = { it },
        getAdditionalErrorData = {
            hashMapOf<String, Any>("caller" to "${javaClass.simpleName}.getLessonPlansForStudent()")
        },
    )
}
