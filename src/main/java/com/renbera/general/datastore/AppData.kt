package com.renbera.general.datastore

import com.renbera.modules.feedback.model.Feedback

/**
 * The app's stored data, kept encrypted in DataStore. The factsfamily session fields stand at
 * positions 1, 3, 4, 8, 13, 14 and 15: LaunchFragment.logoutFacts clears them by a positional copy.
 */
data class AppData(
    val accessToken: String? = null,
    val firebaseIdentifier: String? = null,
    val tokenId: String? = null,
    val districtCode: String? = null,
    val featureFlagMap: Map<String, Any?>? = null,
    val featureUsageCounter: Int? = null,
    val shownOnboarding: Boolean? = null,
    val loginType: String? = null,
    val forceSisProfileIntegrationLogin: Boolean? = null,
    val forceDistrictCodeFixLogin: Boolean? = null,
    val lastSubmittedFeedback: Feedback? = null,
    val fcmToken: String? = null,
    val parentsWebDistrictCode: String? = null,
    val pwCode: String? = null,
    val loginTime: String? = null,
    val appId: String? = null,
    val fcmStatus: String? = null,
    val notificationId: String? = null,
    val notificationMessage: String? = null,
    val notificationModuleId: String? = null,
    val notificationEndTime: String? = null,
    val lastHash: String? = null
)
