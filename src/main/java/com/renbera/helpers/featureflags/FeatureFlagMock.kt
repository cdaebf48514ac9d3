/*
 * Builds a fixed list of AppFeature values by parsing embedded JSON with Gson. It currently holds
 * one feature, whose type matches the "sis-service-hours" native flag id.
 */
package com.renbera.helpers.featureflags

import com.renbera.general.appsetup.models.AppFeature
import com.google.gson.Gson

object FeatureFlagMock {

    fun getMockFeatures(): List<AppFeature> {
        return listOf(
            createMockFeature("{\"id\":104440000,\"created\":\"2023-10-03T13:47:19+00:00\",\"modified\":\"2023-10-03T15:50:01+00:00\",\"requires_version\":null,\"order\":43,\"title\":\"FF: Service Hours Mocked\",\"type\":\"sis-service-hours\",\"tile_image\":{\"id\":2745756,\"created\":\"2021-10-12T22:11:27+00:00\",\"modified\":\"2021-10-12T22:11:27+00:00\",\"url\":\"https:\\/\\/encrypted-tbn0.gstatic.com\\/images?q=tbn:ANd9GcQEBOI17HFE8STSRvv6SIEEamsboeVfOvEQGQ&s\"},\"tile_image_wide\":null,\"use_wide_tile\":false,\"header_image\":null,\"header_image_wide\":null,\"parent_id\":0}"),
        )
    }

    /**
     * Malformed JSON makes fromJson throw rather than return null, and a new Gson instance is made
     * on each call.
     */
    private fun createMockFeature(jsonString: String): AppFeature {
        return Gson().fromJson(jsonString, AppFeature::class.java)
    }
}
