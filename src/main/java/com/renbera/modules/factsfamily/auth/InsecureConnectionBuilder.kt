package com.renbera.modules.factsfamily.auth

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.connectivity.ConnectionBuilder

/**
 * Opens http as well as https connections to the authorization server, for the configuration
 * whose https_required is false.
 */
object InsecureConnectionBuilder : ConnectionBuilder {
    override fun openConnection(uri: Uri): HttpURLConnection =
        (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
        }
}
