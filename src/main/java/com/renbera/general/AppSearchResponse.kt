package com.renbera.general

import com.renbera.general.api.model.AppObject
import com.google.gson.annotations.SerializedName

/** The apps whose names match a search. */
data class AppSearchResponse(@SerializedName("apps") val apps: List<AppObject>? = null)
