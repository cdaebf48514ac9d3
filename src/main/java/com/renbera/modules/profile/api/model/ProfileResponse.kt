package com.renbera.modules.profile.api.model

import com.google.gson.annotations.SerializedName

/** The profile API's answer: the saved end user, or the active payments check. */
data class ProfileResponse(
    @SerializedName("end_user") val endUser: EndUserKt? = null,
    @SerializedName("response") val response: Response? = null
) {
    data class Response(
        @SerializedName("has_active_payments") val hasActivePayments: Boolean? = null
    )
}
