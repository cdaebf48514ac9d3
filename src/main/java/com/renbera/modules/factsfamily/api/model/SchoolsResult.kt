/*
 * Schools and students in one response; StudentViewModel treats either null list as empty.
 */
package com.renbera.modules.factsfamily.api.model

data class SchoolsResult(
    val schools: List<School>? = null,
    val students: List<Student>? = null,
)
