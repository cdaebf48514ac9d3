package com.renbera.modules.factsfamily.api.model

/**
 * enabledItems is a JSON object, as text, mapping each school code to the items enabled there.
 */
data class UserInfo(
    val enabledItems: String? = null,
    val pwCode: String? = null,
)
