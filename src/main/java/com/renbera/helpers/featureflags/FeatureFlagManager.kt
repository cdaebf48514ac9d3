/*
 * Keeps one list of native feature flags in the companion object, seeded with fixed ids and local
 * default values. Callers can look up a flag by id or take a copy of the whole list.
 * setUpNativeFeatureFlags rebuilds that list from app-setup flags: each existing id keeps its
 * local default but takes the description and neutral value of the matching incoming flag, while
 * the environment flag is rebuilt from fixed text. Because the list lives in the companion, every
 * instance shares it, and a setup call changes what later lookups return.
 */
package com.renbera.helpers.featureflags

import com.renbera.general.appsetup.models.FeatureFlag
import com.renbera.general.appsetup.models.NativeEnvironmentFeatureFlag
import com.renbera.general.appsetup.models.NativeFeatureFlag
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.log.LogUtils
import javax.inject.Inject

class FeatureFlagManager @Inject constructor(
    private val dataStoreManager: DataStoreManager
) {

    companion object {
        /**
         * Entry order sets the order of getNativeFeatureFlagsList, and ids need to be unique
         * because lookups return the first match.
         */
        private val nativeFeatureFlags = mutableListOf(
            NativeEnvironmentFeatureFlag(
                id = "appEnvironment",
                name = "App Environment",
                description = "Switch app environment between prod and dev"
            ),
            NativeFeatureFlag(
                id = "dataDog2",
                name = "dataDog2",
                description = "",
                neutralValue = null,
                defaultValue = true
            ),
            NativeFeatureFlag(
                id = "insightLogsSuccess",
                name = "insightLogsSuccess",
                description = "",
                neutralValue = null,
                defaultValue = false
            ),
            NativeFeatureFlag(
                id = "sis-service-hours",
                name = "sis-service-hours",
                description = "Show/hide FF: Service Hours Feature",
                neutralValue = null,
                defaultValue = false
            ),
            NativeFeatureFlag(
                id = "room_directory_tabs",
                name = "room_directory_tabs",
                description = "Enable/Disable Room caching for FF Directory tabs",
                neutralValue = null,
                defaultValue = true
            ),
            NativeFeatureFlag(
                id = "sisHomeworkJpc",
                name = "sisHomeworkJpc",
                description = "Enable/Disable new Homework JPC",
                neutralValue = null,
                defaultValue = true
            ),
            NativeFeatureFlag(
                id = "inAppFeedback",
                name = "inAppFeedback",
                description = "Enable/Disable native feedback form",
                neutralValue = null,
                defaultValue = false
            ),
            NativeFeatureFlag(
                id = "sisLessonPlansJpc",
                name = "sisLessonPlansJpc",
                description = "Enable/Disable new Lesson Plans JPC",
                neutralValue = null,
                defaultValue = false
            ),
        )

        /**
         * Returns null for an unknown id.
         */
        fun getNativeFeatureFlag(featureFlagId: String): NativeFeatureFlag? {
            return nativeFeatureFlags.firstOrNull { it.id == featureFlagId }
        }

        /**
         * Callers get a new list rather than a live view, so a later setup call does not change a
         * list they already hold.
         */
        fun getNativeFeatureFlagsList(): List<NativeFeatureFlag> {
            return nativeFeatureFlags.toList()
        }
    }

    fun setUpNativeFeatureFlags(featureFlagsFromAppSetup: List<FeatureFlag>) {
        try {
            val updatedFeatureFlags = mutableListOf<NativeFeatureFlag>()

            // Ids and defaults are copied into their own list before the shared list is cleared,
            // so the rebuild still reads the old values.
            val nativeFfList = nativeFeatureFlags.map { it.id to it.defaultValue }
            nativeFfList.forEach { nativeFf ->
                val incomingFeatureFlag =
                    featureFlagsFromAppSetup.firstOrNull { it.id == nativeFf.first }

                val updatedFF =
                    if (nativeFf.first == "appEnvironment") {
                        NativeEnvironmentFeatureFlag(
                            "appEnvironment",
                            "App Environment",
                            "Switch app environment between prod and dev"
                        )
                    } else {
                        // The default value always comes from the local entry, so "dataDog2" stays
                        // true whatever app setup passes.
                        NativeFeatureFlag(
                            nativeFf.first,
                            nativeFf.first,
                            incomingFeatureFlag?.description ?: "",
                            incomingFeatureFlag?.neutralValue,
                            nativeFf.second
                        )
                    }
                updatedFeatureFlags.add(updatedFF)
            }

            // Clearing happens only after the whole replacement list is built, so an exception
            // while building leaves the old flags in place.
            nativeFeatureFlags.clear()
            nativeFeatureFlags.addAll(updatedFeatureFlags)
        } catch (e: Throwable) {
            LogUtils.log("Error setting up native feature flags: $e")
        }
    }

    // Local overrides are currently not applied.
    fun overwriteFeatureFlagValueLocally(featureFlagId: String, value: String?, customEnvironmentValue: String = "https://my-local-dev.example") {
    }


}
