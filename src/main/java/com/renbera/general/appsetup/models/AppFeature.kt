package com.renbera.general.appsetup.models

import com.google.gson.annotations.SerializedName

/** One feature of the app setup, shown as a home tile; parentId names the group it belongs to. */
data class AppFeature(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("requires_profile") val requiresProfile: Boolean? = null,
    @SerializedName("order") val order: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("tile_image") val tileImage: AppImage? = null,
    @SerializedName("tile_image_wide") val tileImageWide: AppImage? = null,
    @SerializedName("use_wide_tile") val useWideTile: Boolean? = null,
    @SerializedName("parent_id") val parentId: Int? = null
)
