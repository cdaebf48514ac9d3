package com.renbera.helpers.Retrofit

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the current access token to each request as a Bearer Authorization header. The
 * factsfamily services hand it the token before each call.
 */
@Singleton
class AuthInterceptor @Inject constructor() : Interceptor {
    @Volatile
    private var token: String? = null

    fun setToken(token: String?) {
        this.token = token
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = token?.let {
            chain.request().newBuilder().header("Authorization", "Bearer $it").build()
        } ?: chain.request()
        return chain.proceed(request)
    }
}
