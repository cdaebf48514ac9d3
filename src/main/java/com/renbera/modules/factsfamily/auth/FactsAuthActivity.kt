/*
 * Runs an OAuth authorization code sign-in in four steps. onCreate fetches the discovery document,
 * startAuthorization seeds a fresh AuthState and launches the authorization intent,
 * handleAuthorizationResult records the response and exchanges the code for tokens, and onSignedIn
 * saves the tokens and two JWT claims into the stored app data before starting the destination
 * intent. The order matters because handleAuthorizationResult reads back the AuthState that
 * startAuthorization placed in AuthStateManager. Every failure goes through fail, which logs the
 * message and closes the activity without starting the destination.
 */
package com.renbera.modules.factsfamily.auth

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.auth0.android.jwt.JWT
import com.renbera.general.R
import com.renbera.general.base.BaseActivity
import com.renbera.general.databinding.ActivityFactsAuthBinding
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.log.LogUtils
import com.renbera.modules.factsfamily.api.AuthConfiguration
import com.renbera.modules.factsfamily.api.AuthStateManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import org.joda.time.DateTime

/**
 * Signs in to factsfamily: the OAuth authorization code flow against the discovery of
 * AuthConfiguration. The AuthState is kept by AuthStateManager and the tokens in the app data,
 * then the intent passed as factsDestinationIntent is started.
 */
@AndroidEntryPoint(BaseActivity::class)
class FactsAuthActivity : Hilt_FactsAuthActivity() {
    @Inject
    lateinit var authStateManager: AuthStateManager

    @Inject
    lateinit var authService: AuthorizationService

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /**
     * Assigned in onCreate before the recreation check, so it is set again after every recreation.
     */
    private lateinit var authConfiguration: AuthConfiguration

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires. A result with no data intent counts as
     * cancelled. A data intent that carries an error is handled in handleAuthorizationResult.
     */
    private val authorizationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let { handleAuthorizationResult(it) } ?: fail("Authorization cancelled")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityFactsAuthBinding>(this, R.layout.activity_facts_auth)
        authConfiguration = AuthConfiguration(this)
        // After recreation, the flow already in progress is not restarted; its result still
        // arrives through authorizationLauncher.
        if (savedInstanceState != null) {
            return
        }
        // An invalid configuration ends the flow before any network request is made.
        if (!authConfiguration.isValid) {
            fail(authConfiguration.configurationError)
            return
        }
        // Uses the plain connection builder, which allows http, only when the configuration does
        // not require https.
        val connectionBuilder = if (authConfiguration.isHttpsRequired) {
            DefaultConnectionBuilder.INSTANCE
        } else {
            InsecureConnectionBuilder
        }
        // If discovery fails, ex may also be null, and the message then reads "Discovery failed:
        // null".
        AuthorizationServiceConfiguration.fetchFromIssuer(
            authConfiguration.discoveryUri,
            { serviceConfiguration, ex ->
                if (serviceConfiguration == null) {
                    fail("Discovery failed: ${ex?.errorDescription ?: ex?.message}")
                } else {
                    startAuthorization(serviceConfiguration)
                }
            },
            connectionBuilder
        )
    }

    private fun startAuthorization(serviceConfiguration: AuthorizationServiceConfiguration) {
        // Replaces any earlier AuthState, so the state from a previous sign-in is dropped before
        // this one begins.
        authStateManager.replace(AuthState(serviceConfiguration))
        val request = AuthorizationRequest.Builder(
            serviceConfiguration,
            authConfiguration.clientId,
            ResponseTypeValues.CODE,
            authConfiguration.redirectUri
        ).setScope(authConfiguration.scope).build()
        // authService wraps the request in an intent, and its result comes back to
        // authorizationLauncher.
        authorizationLauncher.launch(authService.getAuthorizationRequestIntent(request))
    }

    private fun handleAuthorizationResult(data: Intent) {
        // A null response means the intent carries an AuthorizationException instead.
        val response = AuthorizationResponse.fromIntent(data)
        if (response == null) {
            val ex = AuthorizationException.fromIntent(data)
            fail("Authorization failed: ${ex?.errorDescription ?: ex?.message}")
            return
        }
        val authState = authStateManager.current
        // The authorization response is stored before the token request, so the state records it
        // even if the exchange then fails.
        authState.update(response, null)
        authStateManager.replace(authState)
        authService.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, ex ->
            authState.update(tokenResponse, ex)
            // The state is stored again whether the exchange succeeded or failed, because update
            // records either the tokens or the error.
            authStateManager.replace(authState)
            if (tokenResponse == null) {
                fail("Token request failed: ${ex?.errorDescription ?: ex?.message}")
            } else {
                onSignedIn(tokenResponse)
            }
        }
    }

    private fun onSignedIn(tokenResponse: TokenResponse) {
        val accessToken = tokenResponse.accessToken
        // With no access token, claims is null, so districtCode and loginType are saved as null.
        val claims = accessToken?.let { JWT(it) }
        // Without stored app data, nothing is saved, but the destination is still started below.
        DataStoreManager.getStoredAppData()?.let {
            dataStoreManager.updateAppData(
                it.copy(
                    accessToken = accessToken,
                    tokenId = tokenResponse.idToken,
                    districtCode = claims?.getClaim("districtCode")?.asString(),
                    loginType = claims?.getClaim("loginType")?.asString(),
                    loginTime = DateTime.now().toString()
                )
            )
        }
        // The destination is optional; the activity finishes whether or not one was passed.
        intent.getParcelableExtra<Intent>(FACTS_DESTINATION_INTENT)?.let { startActivity(it) }
        finish()
    }

    /**
     * Every error path ends here, so the caller sees the activity close without the destination
     * starting.
     */
    private fun fail(message: String?) {
        LogUtils.log("Error in FactsAuthActivity: $message")
        finish()
    }

    companion object {
        /**
         * DirectoryError writes the same key as a literal string, so the two must stay equal.
         */
        const val FACTS_DESTINATION_INTENT = "factsDestinationIntent"
    }
}
