/*
 * One class in a lesson plans response, with an id and a name that may both be null.
 */
package com.renbera.modules.factsfamily.api.model

data class ClassDetail(
    var classId: Int? = null,
    var name: String? = null,
)
