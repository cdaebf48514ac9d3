package com.renbera.general.api

import com.renbera.general.BuildConfig

/**
 * The base URLs of the app's back ends. Each defaults to its BuildConfig value; the system
 * property renbera.stub.url (scheme, host and port) replaces the host of every one of them.
 */
object BaseUrls {
    private fun url(default: String): String =
        System.getProperty("renbera.stub.url")?.let {
            default.replace(Regex("^https?://[^/]+"), it.trimEnd('/'))
        } ?: default

    @JvmStatic
    val app: String get() = url(BuildConfig.BASE_URL)

    @JvmStatic
    val facts: String get() = url(BuildConfig.FACTS_BASE_URL)

    @JvmStatic
    val factsAuthDiscovery: String get() = url(BuildConfig.FACTS_AUTH_DISCOVERY_URI)

    @JvmStatic
    val encryptKeyUrl: String get() = url(BuildConfig.ENCRYPT_KEY_URL)
}
