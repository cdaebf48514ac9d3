/*
 * Builds the state the factsfamily screen tests start from. signIn spends a new authorization code
 * at the stub's token endpoint over a real HTTP call. It then rebuilds that exchange as AppAuth
 * objects, so AuthStateManager stores an AuthState that reads as authorized. screenText walks a
 * ComposeView's unmerged semantics tree depth-first and collects every Text entry into one string
 * for matching. signIn has to run before an activity that reads the stored state is built.
 */
package com.renbera.modules.factsfamily

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.renbera.modules.factsfamily.api.AuthStateManager
import com.renbera.stub.StubServer
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** What the factsfamily screen tests share: a signed-in AuthState and the text of a Compose screen. */
object FactsTestSupport {
    /** Stores the AuthState of a sign-in at the stub (its token endpoint, for a code it issued). */
    fun signIn(stub: StubServer) {
        // The code is spent once at the token endpoint and is also recorded in the TokenRequest
        // below.
        val code = stub.issueAuthorizationCode(null)
        val body = OkHttpClient().newCall(
            Request.Builder().url(stub.url() + "/oauth/token").post(
                FormBody.Builder().add("grant_type", "authorization_code").add("code", code)
                    .add("client_id", "renbera-family-app").build()
            ).build()
        ).execute().body!!.string()
        // The reply must carry access_token, refresh_token, id_token and expires_in, or the reads
        // below fail.
        val json = JsonParser.parseString(body).asJsonObject
        val config = AuthorizationServiceConfiguration(
            Uri.parse(stub.url() + "/oauth/authorize"), Uri.parse(stub.url() + "/oauth/token")
        )
        // This TokenRequest is never sent. It only gives the TokenResponse a request, which
        // AuthState keeps as lastTokenResponse.request.
        val request = TokenRequest.Builder(config, "renbera-family-app")
            .setGrantType(GrantTypeValues.AUTHORIZATION_CODE).setAuthorizationCode(code)
            .setRedirectUri(Uri.parse("com.example.accounts:/oauthredirect")).build()
        val response = TokenResponse.Builder(request).setTokenType("Bearer")
            .setAccessToken(json["access_token"].asString).setRefreshToken(json["refresh_token"].asString)
            .setIdToken(json["id_token"].asString).setAccessTokenExpiresIn(json["expires_in"].asLong).build()
        // update with a null exception makes the state authorized, and replace stores it for the
        // application context.
        AuthStateManager(ApplicationProvider.getApplicationContext<Context>())
            .replace(AuthState(config).apply { update(response, null) })
    }

    /** The texts a ComposeView shows, in order, joined by " | ". */
    fun screenText(composeView: View): String {
        // A ComposeView's first child is its Compose root, which implements ViewRootForTest; any
        // other view fails these casts.
        val root = (composeView as ComposeView).getChildAt(0) as ViewRootForTest
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            node.children.forEach { walk(it) }
        }
        // In the unmerged tree each Text stays on its own node, so a row's parts are listed
        // separately. For example, texts "A" and then "B" give "A | B", and a screen with no text
        // gives "".
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return texts.joinToString(" | ")
    }
}
