package com.renbera.general.appsetup.models

import com.google.gson.annotations.SerializedName

/** A feature flag as the app setup sends it. */
data class FeatureFlag(
    @SerializedName("id") val id: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("neutral_value") val neutralValue: Boolean? = null
)
