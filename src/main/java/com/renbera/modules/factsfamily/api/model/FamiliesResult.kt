package com.renbera.modules.factsfamily.api.model

import com.renbera.modules.factsfamily.api.model.factspay.Family

/**
 * The families of a school, keyed by family id.
 */
data class FamiliesResult(
    val families: Map<String, Family> = emptyMap(),
)
