package com.renbera.general.log

/** The app's debug log, written to logcat. */
object Log {
    @JvmStatic
    fun d(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }
}
