/*
 * Gson models of the setup server's app setup: AppSetup holds the type, the required version, the
 * profile switches, the features and the flags, while AppConfiguration nests the home images and
 * an AppLayout. Every field is nullable and defaults to null, so a key missing from the JSON
 * leaves null, and readers such as AppSetupManager and LaunchViewModel have to handle it.
 */
package com.renbera.general.appsetup.models

import com.google.gson.annotations.SerializedName

/**
 * The app's setup as the setup server describes it: its type ("standalone" or "container"), its
 * features (home tiles), layout, images and feature flags.
 */
data class AppSetup(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("required_version") val requiredVersion: String? = null,
    @SerializedName("in_app_profile_disabled") val inAppProfileDisabled: Boolean? = null,
    @SerializedName("sis_profile_integration") val sisProfileIntegration: Boolean? = null,
    @SerializedName("configuration") val configuration: AppConfiguration? = null,
    @SerializedName("features") val features: List<AppFeature>? = null,
    @SerializedName("feature_flags") val featureFlags: List<FeatureFlag>? = null
)

data class AppConfiguration(
    @SerializedName("home_background_image") val homeBackgroundImage: AppImage? = null,
    @SerializedName("header_banner_image") val headerBannerImage: AppImage? = null,
    @SerializedName("layout") val layout: AppLayout? = null
)

data class AppLayout(
    @SerializedName("style") val style: String? = null,
    @SerializedName("grid_columns") val gridColumns: Int? = null,
    @SerializedName("grid_weight") val gridWeight: Float? = null,
    @SerializedName("hide_tile_labels") val hideTileLabels: Boolean? = null
)

/**
 * The single image shape, used for AppFeature's tile images as well as the background and banner
 * here.
 */
data class AppImage(
    @SerializedName("url") val url: String? = null
)
