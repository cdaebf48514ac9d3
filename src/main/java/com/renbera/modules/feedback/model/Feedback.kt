/*
 * One feedback entry: when it was made, the rating, and an optional improvement area and text. It
 * converts itself into a JSON object and an analytics Bundle. Both read the district code from
 * DataStoreManager at call time. is6MonthsOld compares the stored date against the current clock.
 */
package com.renbera.modules.feedback.model

import android.os.Bundle
import com.renbera.general.datastore.DataStoreManager
import org.joda.time.DateTime
import org.json.JSONObject

data class Feedback(
    val createdDate: DateTime,
    val rating: FeedbackRating,
    val improveArea: FeedbackImproveArea?,
    val feedbackText: String?
) {

    /**
     * True only when createdDate is strictly before now minus six months; an entry made exactly
     * six months ago returns false.
     */
    fun is6MonthsOld(): Boolean {
        val sinceDate = DateTime.now().minusMonths(6)
        return createdDate.isBefore(sinceDate)
    }

    fun toDataDogObject(): JSONObject {
        val obj = JSONObject()
        // Every field is added only when the rating has a numeric value, so a DISMISSED rating
        // yields an empty JSON object.
        rating.ratingValue?.let {
            obj.put("rating_description", rating.description)
            obj.put("improve_area", improveArea?.description ?: "")
            obj.put("feedback_text", feedbackText ?: "")
            val app = DataStoreManager.getStoredAppData()
            obj.put("district_code", app?.parentsWebDistrictCode)
        }
        return obj
    }

    fun toAnalyticsObject(): Bundle {
        val bundle = Bundle()
        bundle.putString("created_date", createdDate.toString())
        // The numeric rating is left out for DISMISSED, but the description and the other keys
        // below are still written, with "None" used for missing values.
        rating.ratingValue?.let {
            bundle.putInt("rating", it)
        }
        bundle.putString("rating_description", rating.description)
        bundle.putString("improve_area", improveArea?.description ?: "None")
        bundle.putString("district_code",
            DataStoreManager.getStoredAppData()?.parentsWebDistrictCode ?: "None")
        return bundle
    }

}
