package com.renbera.modules.factsfamily.api.model.directory

import androidx.room.Entity

/**
 * A person of the directory. The same class is the Room row of the directory tabs cache, where
 * schoolCode and type (the tab: students, parents or staff) tell the rows of each tab apart.
 */
@Entity(tableName = "DirectoryPerson", primaryKeys = ["schoolCode", "type", "personId"])
data class Person(
    val personId: Int = 0,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val schoolCode: String = "",
    val type: String = "",
)
