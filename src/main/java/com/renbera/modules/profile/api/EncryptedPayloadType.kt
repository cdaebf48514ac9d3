package com.renbera.modules.profile.api

/** What an encrypted profile payload asks the profile API to do. */
enum class EncryptedPayloadType {
    SAVE_PROFILE,
    VERIFY_PROFILE,
    RESET_PASSCODE,
    DELETE_PROFILE
}
