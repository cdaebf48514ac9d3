package com.renbera.general.api

/** The error body of the factsfamily API. */
data class FactsError(val message: String?)
