package com.renbera.general.log

import android.util.Log

/**
 * The app's remote log, written to logcat with its data. Level names follow android.util.Log.
 */
class LogUtils {
    companion object {
        private const val TAG = "LogUtils"

        @JvmStatic
        @JvmOverloads
        fun log(message: String, data: Map<String, Any?>? = null, level: Int = Log.INFO) {
            Log.println(level, TAG, if (data.isNullOrEmpty()) message else "$message $data")
        }

        @JvmStatic
        fun logPushNotification(message: Any?, className: String?, event: String, endUserId: String) {
            log(event, mapOf("message" to message, "class" to className, "end_user_id" to endUserId))
        }
    }
}
