/*
 * Hands ReportCardsApi to FactsApiService along with the shared auth state, authorization service
 * and interceptor, and adds no calls of its own.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.modules.factsfamily.api.retrofit.ReportCardsApi
import javax.inject.Inject
import net.openid.appauth.AuthorizationService

class ReportCardsApiService @Inject constructor(
    reportCardsApi: ReportCardsApi,
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, reportCardsApi)
