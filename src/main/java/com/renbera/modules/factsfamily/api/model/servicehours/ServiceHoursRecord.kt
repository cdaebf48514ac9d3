/*
 * One service-hours entry with a date, a description and hours, each nullable.
 */
package com.renbera.modules.factsfamily.api.model.servicehours

import org.joda.time.DateTime

data class ServiceHoursRecord(
    val date: DateTime? = null,
    val description: String? = null,
    val hours: Double? = null,
)
