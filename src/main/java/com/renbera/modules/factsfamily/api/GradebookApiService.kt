/*
 * Hands GradebookApi to FactsApiService along with the shared auth state, authorization service
 * and interceptor, adding no calls of its own.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.modules.factsfamily.api.retrofit.GradebookApi
import javax.inject.Inject
import net.openid.appauth.AuthorizationService

class GradebookApiService @Inject constructor(
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
    gradebookApi: GradebookApi,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, gradebookApi)
