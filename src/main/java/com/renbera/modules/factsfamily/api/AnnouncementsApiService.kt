/*
 * Hands AnnouncementsApi to FactsApiService together with the shared auth state, authorization
 * service and interceptor, adding no calls of its own.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.modules.factsfamily.api.retrofit.AnnouncementsApi
import javax.inject.Inject
import net.openid.appauth.AuthorizationService

class AnnouncementsApiService @Inject constructor(
    mApi: AnnouncementsApi,
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, mApi)
