package com.renbera.modules.factsfamily.auth

/**
 * Answers a request for the signed-in user's info with the parent web code, or the error.
 */
interface FactsUserInfoCallback {
    fun onUserInfoRetrieved(pwCode: String?)

    fun onError(e: Throwable)
}
