package com.renbera.general.api.model

import com.google.gson.annotations.SerializedName

/** An app the setup server knows: the linked app of a container app, or a search result. */
data class AppObject(
    @SerializedName("app_id") val appId: String? = null,
    @SerializedName("name") val name: String? = null
)
