/*
 * Caches the AuthState in memory after the first read of current. replace writes the new state to
 * SharedPreferences, then swaps it in. Both are synchronized on this singleton, so a reader waits
 * until a replace has finished.
 */
package com.renbera.modules.factsfamily.api

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import net.openid.appauth.AuthState

/**
 * Keeps the AuthState of the factsfamily sign-in, persisted as JSON in SharedPreferences so that
 * it outlives the process.
 */
@Singleton
class AuthStateManager @Inject constructor(@ApplicationContext context: Context) {
    private val prefs = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
    private var currentState: AuthState? = null

    val current: AuthState
        /**
         * With nothing stored, a fresh empty AuthState is cached and returned.
         */
        @Synchronized get() = currentState ?: readState().also { currentState = it }

    @Synchronized
    fun replace(state: AuthState): AuthState {
        // commit writes synchronously, so the state is on disk when replace returns.
        prefs.edit().putString(KEY_STATE, state.jsonSerializeString()).commit()
        currentState = state
        return state
    }

    private fun readState(): AuthState =
        prefs.getString(KEY_STATE, null)?.let { AuthState.jsonDeserialize(it) } ?: AuthState()

    companion object {
        private const val STORE_NAME = "AuthState"
        private const val KEY_STATE = "state"
    }
}
