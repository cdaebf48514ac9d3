package com.renbera.modules.factsfamily.api.model

/**
 * A student of the signed-in family, enrolled at the school named by schoolCode.
 */
data class Student(
    val studentId: Int = 0,
    val firstName: String? = null,
    val schoolCode: String? = null,
)
