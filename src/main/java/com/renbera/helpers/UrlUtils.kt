package com.renbera.helpers

import android.content.Context
import android.net.Uri

import com.renbera.general.log.LogUtils

import java.util.HashSet
import java.util.Locale

object UrlUtils {
    /**
     * @param uri can be a full url or relative path to the uri that could have the following prefixes that we strip
     * - smsto
     * - sms
     * - :
     * - //
     * - &
     *
     * @return uri with the above prefixes stripped
     */
    fun stripSmsFromUri(uri: String): String {
        // Each step removes only the first match, found anywhere in the lowercased string. "smsto"
        // is handled before "sms" so that no stray "to" is left. For example, "SMSTO:555&x"
        // becomes "555x".
        var keyUri = uri.lowercase(Locale.getDefault())
        if (keyUri.contains("smsto"))
            keyUri = keyUri.replaceFirst("smsto", "")
        if (keyUri.contains("sms"))
            keyUri = keyUri.replaceFirst("sms", "")
        if (keyUri.contains(":"))
            keyUri = keyUri.replaceFirst(":", "")
        if (keyUri.contains("//"))
            keyUri = keyUri.replaceFirst("//", "")
        if (keyUri.contains("&"))
            keyUri = keyUri.replaceFirst("&", "")
        return keyUri
    }

    const val DEEP_LINK_SECURITY = "DeepLinkSecurity"

    const val APP_SCHEME = "aware3"

    const val APP_PATH = "/profile"


    /**
     * Validate deep link parameters for security
     * This function validates that deep link parameters are safe for use in the application
     */
    fun validateDeepLinkParameters(deepLink: Uri?, context: Context): Boolean {
        if (deepLink == null) {
            LogUtils.log("$DEEP_LINK_SECURITY: URI data is null")
            return false
        }

        val scheme = deepLink.scheme
        val host = deepLink.host

        // Validate scheme and host
        if (APP_SCHEME != scheme || context.packageName != host) {
            LogUtils.log("$DEEP_LINK_SECURITY: Invalid scheme or host: $scheme://$host")
            return false
        }

        // Validate path
        val path = deepLink.path
        // This is a prefix match, so "/profile/edit" and "/profileX" also pass.
        if (path == null || !path.startsWith(APP_PATH)) {
            LogUtils.log("$DEEP_LINK_SECURITY: Invalid path: $path")
            return false
        }

        // Validate query parameters - only allow specific known parameters
        val allowedParams = HashSet(listOf("source", "ref"))
        val queryParamNames = deepLink.getQueryParameterNames()

        // A link with no query parameters passes. One unknown name rejects the whole link.
        for (paramName in queryParamNames) {
            if (!allowedParams.contains(paramName)) {
                LogUtils.log("$DEEP_LINK_SECURITY: Unexpected query parameter: $paramName")
                return false
            }

            // Validate parameter values
            val paramValue = deepLink.getQueryParameter(paramName)
            if (paramValue != null && paramValue.length > 100) {
                LogUtils.log("$DEEP_LINK_SECURITY: Parameter value too long: $paramName")
                return false
            }
        }

        return true
    }

}
