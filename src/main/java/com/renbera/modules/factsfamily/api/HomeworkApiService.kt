/*
 * Hands HomeworkApi to FactsApiService together with the shared auth state, authorization service
 * and interceptor, and declares no calls of its own.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.modules.factsfamily.api.retrofit.HomeworkApi
import javax.inject.Inject
import net.openid.appauth.AuthorizationService

class HomeworkApiService @Inject constructor(
    homeworkApi: HomeworkApi,
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, homeworkApi)
