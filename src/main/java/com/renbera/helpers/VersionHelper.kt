package com.renbera.helpers

object VersionHelper {

    @JvmStatic
    fun getAppVersion(): String {
        // Falls back to the built-in version when no override is set
        val overrideVersion = "null"
        // The override is always the text "null", so this always returns "55.3.0".
        return if (overrideVersion == "null")
            "55.3.0"
        else
            overrideVersion
    }
}
