/*
 * Hands SISProfileApi to FactsApiService along with the shared auth state, authorization service
 * and interceptor. The class declares no calls of its own beyond what FactsApiService provides.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.modules.factsfamily.api.retrofit.SISProfileApi
import com.renbera.modules.profile.api.ProfileManager
import javax.inject.Inject
import net.openid.appauth.AuthorizationService

class SISProfileApiService @Inject constructor(
    profileApi: SISProfileApi,
    profileManager: ProfileManager,
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, profileApi)
