package com.renbera.general

import com.google.gson.annotations.SerializedName

/** The app's token from the setup server, sent as the web product token of later calls. */
data class AuthTokenResponse(@SerializedName("token") val token: String? = null)
