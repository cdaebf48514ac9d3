package com.renbera.general.appsetup.models

/**
 * A flag the app knows natively. Its value is the neutral value the setup sent, else the native
 * default.
 */
open class NativeFeatureFlag(
    val id: String,
    val name: String,
    val description: String,
    val neutralValue: Boolean?,
    val defaultValue: Boolean?
) {
    val featureFlagValue: Boolean?
        get() = neutralValue ?: defaultValue
}

/** The flag that picks the app's environment: no value of its own. */
class NativeEnvironmentFeatureFlag(
    id: String,
    name: String,
    description: String
) : NativeFeatureFlag(id, name, description, null, null)
