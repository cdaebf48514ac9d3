package com.renbera.modules.factsfamily.api.model

/**
 * A school of the signed-in family. The contact fields are vars because FactsApiService blanks
 * them when the school information is not enabled for the directory.
 */
data class School(
    val schoolCode: String = "",
    val schoolName: String? = null,
    val pwDefaultYearId: Int? = null,
    var address: String? = null,
    var city: String? = null,
    var state: String? = null,
    var zip: String? = null,
    var phone: String? = null,
    var fax: String? = null,
    var email: String? = null,
)
