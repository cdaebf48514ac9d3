/*
 * Adds the service-hours call to FactsApiService. It runs a network-only networkBoundResource that
 * refreshes the token, then fetches the records of one person at a school within the firstDay to
 * lastDay range, and passes the nullable list through as it arrives.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.general.api.Resource
import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.modules.factsfamily.api.model.servicehours.ServiceHoursRecord
import com.renbera.modules.factsfamily.api.retrofit.ServiceHoursApi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import net.openid.appauth.AuthorizationService

class ServiceHoursApiService @Inject constructor(
    private val serviceHoursApi: ServiceHoursApi,
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, serviceHoursApi) {

    /**
     * Nothing is cached: the cache read gives null and caching is empty. The error data carries a
     * caller tag naming this class and method, and the six strings go to the API in the same order
     * they are received.
     */
    fun getServiceHoursRecords(
        schoolCode: String,
        personType: String,
        familyId: String,
        personId: String,
        firstDay: String,
        lastDay: String,
    ): Flow<Resource<List<ServiceHoursRecord>?>> = networkBoundResource(
        useNetworkOnly = true,
        fetchFromNetwork = {
            refreshTokenIfNeeded()
            serviceHoursApi.getServiceHoursRecords(schoolCode, personType, familyId, personId, firstDay, lastDay)
        },
        fetchFromCache = { null },
        cacheData = {},
        buildResult = { it },
        getAdditionalErrorData = {
            hashMapOf<String, Any>("caller" to "${javaClass.simpleName}.getServiceHoursRecords()")
        },
    )
}
