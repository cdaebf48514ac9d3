package com.renbera.helpers.messaging

import org.joda.time.DateTime

/**
 * A push message, read from the data of an FCM message: plain, or geo-targeted (shown on entering
 * the circle of radius metres around lat/lng before its end).
 */
class Message {
    var id: String? = null
    var message: String? = null
    var moduleId: String? = null
    var start: DateTime? = null
    var end: DateTime? = null
    var isGeoTargeted: Boolean = false
    var lat: Double? = null
    var lng: Double? = null
    var radius: Double? = null
    var isIgnoredIfActive: Boolean = false

    /** Dates are ISO 8601 text; flags are "true" or "false". */
    fun parse(data: Map<String, String>) {
        id = data["id"]
        message = data["message"]
        moduleId = data["module_id"]
        start = data["start"]?.let { runCatching { DateTime.parse(it) }.getOrNull() }
        end = data["end"]?.let { runCatching { DateTime.parse(it) }.getOrNull() }
        isGeoTargeted = data["is_geo_targeted"].toBoolean()
        lat = data["lat"]?.toDoubleOrNull()
        lng = data["lng"]?.toDoubleOrNull()
        radius = data["radius"]?.toDoubleOrNull()
        isIgnoredIfActive = data["is_ignored_if_active"].toBoolean()
    }

    override fun toString(): String =
        "Message(id=$id, message=$message, moduleId=$moduleId, start=$start, end=$end, " +
            "isGeoTargeted=$isGeoTargeted, lat=$lat, lng=$lng, radius=$radius, isIgnoredIfActive=$isIgnoredIfActive)"
}
