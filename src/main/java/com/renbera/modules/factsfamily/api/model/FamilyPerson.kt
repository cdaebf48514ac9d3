/*
 * Describes one family member as a Parcelable record with a numeric id, name, relationship, flags
 * and an image link; some fields stay mutable after construction.
 */
package com.renbera.modules.factsfamily.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel read and write code, so a FamilyPerson can travel inside a
 * Bundle.
 */
@Parcelize
data class FamilyPerson(val personId: Int,
                        val name: String?,
                        var relationship: String?,
                        val parent: Boolean?,
                        val student: Boolean?,
                        val custody: Boolean?,
                        var imageUrl: String?,
                        var familyId: Int?,
                        var firstName: String? = null,
                        var sortOrder: Int? = null): Parcelable
