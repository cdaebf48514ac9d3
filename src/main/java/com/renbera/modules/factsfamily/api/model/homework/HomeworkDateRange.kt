/*
 * A homework date range printed as two MM/dd/yyyy dates joined by " - ". A null end prints nothing
 * on its side, so a range with only a start ends in the dash and a space.
 */
package com.renbera.modules.factsfamily.api.model.homework

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

data class HomeworkDateRange(
    val start: DateTime? = null,
    val end: DateTime? = null,
) {
    // DateDropdown shows each range by its toString().
    override fun toString(): String {
        val format = DateTimeFormat.forPattern("MM/dd/yyyy")
        return "${start?.let { format.print(it) }.orEmpty()} - ${end?.let { format.print(it) }.orEmpty()}"
    }
}
