/*
 * Groups a family's id, display name and members into a Parcelable that Gson maps from the
 * FamilyId, FamilyName and people keys, and derives a last name from the display name.
 */
package com.renbera.modules.factsfamily.api.model.factspay

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.renbera.modules.factsfamily.api.model.FamilyPerson
import kotlinx.parcelize.Parcelize

@Parcelize
class Family(
    @SerializedName("FamilyId")
    var familyId: String? = null,
    @SerializedName("FamilyName")
    var familyName: String? = null,
    @SerializedName("people")
    var people: List<FamilyPerson>? = null
) : Parcelable {

    /**
     * Builds a family with no member list, so people stays null.
     */
    constructor(id: String?, name: String?) : this() {
        familyId = id
        familyName = name
    }

    /**
     * Parse the last name from the family name
     */
    fun getFamilyLastName(): String {
        // For "Smith, John and Jane" the split gives "Smith", " John" and "Jane", and the first
        // piece "Smith" is returned; a null name returns an empty string.
        return familyName?.split(",", " and ")?.get(0) ?: familyName ?: ""
    }

}
