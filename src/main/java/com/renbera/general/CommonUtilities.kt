/*
 * Logs a throwable's message and class name at error level through LogUtils.
 */
package com.renbera.general

import com.renbera.general.log.LogUtils

object CommonUtilities {
    @JvmStatic
    fun logException(e: Throwable) {
        LogUtils.log("Exception: ${e.message}", mapOf("exception" to e.javaClass.name), android.util.Log.ERROR)
    }
}
