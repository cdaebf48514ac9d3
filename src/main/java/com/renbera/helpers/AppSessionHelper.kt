package com.renbera.helpers

import java.util.UUID

/** The id of the current app session, made anew at each start. */
object AppSessionHelper {
    var appSessionUUID: String = ""
        private set

    fun createAppSessionUUID() {
        appSessionUUID = UUID.randomUUID().toString()
    }
}
