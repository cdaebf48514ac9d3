package com.renbera.general.api.model

/**
 * The app's end user (profile), read from the profile API by EndUserDeserializer. The birth date
 * is kept as MM/dd/yyyy.
 */
data class EndUser(
    var endUserId: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var phoneNumber: String? = null,
    var email: String? = null,
    var streetAddress: String? = null,
    var postalCode: String? = null,
    var phoneVerified: Int? = null,
    var hasPasscode: Boolean? = null,
    var birthDate: String? = null,
    var bio: String? = null,
    var profilePhotoUrl: String? = null,
    var hasProfilePhoto: Boolean? = null,
    var firebaseUserId: String? = null
)
