/*
 * Attaches Crashlytics custom keys describing the current app setup, session, feature, calling
 * class and end user, so later crash reports carry that context. Each updateCrashData call
 * overwrites the keys it sets, while keys it skips keep earlier values.
 */
package com.renbera.helpers

import com.renbera.general.BuildConfig
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.modules.profile.api.ProfileManager
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

object CrashHelper {

    @JvmStatic
    fun updateCrashData(appSetupManager: AppSetupManager, className: String) {

        val crashlytics = Firebase.crashlytics

        // A null setup or id sets neither key; id "0" falls back to the build's app id only when
        // that is positive.
        appSetupManager.currentAppSetup?.id?.let { id ->
            if (id != "0") {
                crashlytics.setCustomKey("client_id", id)
            } else if (BuildConfig.APP_ID > 0) {
                crashlytics.setCustomKey("current_app_id", BuildConfig.APP_ID)
            }
        }
        crashlytics.setCustomKey("user_session", AppSessionHelper.appSessionUUID)
        crashlytics.setCustomKey("bundle_id", "com.example.schoolapp_10001")

        // Stores "none" when no feature is current.
        crashlytics.setCustomKey("current_feature", appSetupManager.currentFeature?.title ?: "none")

        crashlytics.setCustomKey("current_class", className)

        // Each profile key is set only when its field is non-null.
        ProfileManager.getEndUser().value?.let {
            it.endUserId?.let { id ->
                crashlytics.setCustomKey("end_user_id", id)
            }

            it.email?.let { email ->
                crashlytics.setCustomKey("email_address", email)
            }

            it.firebaseUserId?.let { firebaseId ->
                crashlytics.setCustomKey("firebase_user", firebaseId)
            }

            it.lastName?.let { lastName ->
                crashlytics.setCustomKey("last_name", lastName)
            }

            // Stored as a boolean that is true only for 1, so 2 gives false.
            it.phoneVerified?.let { phoneVerified ->
                crashlytics.setCustomKey("phone_verified", phoneVerified == 1)
            }
        }
    }


}
