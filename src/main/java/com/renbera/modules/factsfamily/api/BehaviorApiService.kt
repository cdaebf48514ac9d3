/*
 * Hands BehaviorApi to FactsApiService together with the shared auth state, authorization service
 * and interceptor, and declares no calls of its own.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.modules.factsfamily.api.retrofit.BehaviorApi
import javax.inject.Inject
import net.openid.appauth.AuthorizationService

class BehaviorApiService @Inject constructor(
    behaviorApi: BehaviorApi,
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, behaviorApi)
