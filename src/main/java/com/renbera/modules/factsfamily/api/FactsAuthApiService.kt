/*
 * Hands FFAuthApi, which adds the user info call to FactsApi, to FactsApiService with the shared
 * auth pieces.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.helpers.Retrofit.AuthInterceptor
import javax.inject.Inject
import net.openid.appauth.AuthorizationService

class FactsAuthApiService @Inject constructor(
    authApi: FFAuthApi,
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, authApi)
