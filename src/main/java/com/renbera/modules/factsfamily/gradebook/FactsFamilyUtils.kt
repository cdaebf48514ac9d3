package com.renbera.modules.factsfamily.gradebook

import org.joda.time.DateTime

object FactsFamilyUtils {
    /** An ISO date such as "2024-04-05T00:00:00" as MM/dd/yyyy; other text is returned as it is. */
    fun formatDate(date: String): String = try {
        DateTime.parse(date).toString("MM/dd/yyyy")
    } catch (e: IllegalArgumentException) {
        date
    }
}
