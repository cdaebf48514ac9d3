/*
 * Hands AttendanceApi to FactsApiService along with the shared auth state, authorization service
 * and interceptor, and adds no calls of its own.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.modules.factsfamily.api.retrofit.AttendanceApi
import javax.inject.Inject
import net.openid.appauth.AuthorizationService

class AttendanceApiService @Inject constructor(
    attendanceApi: AttendanceApi,
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, attendanceApi)
