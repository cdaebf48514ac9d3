/*
 * A lesson plans date range with the plans that fall in it. toString prints both ends as
 * MM/dd/yyyy joined by " - ", and a null end prints as nothing on its side.
 */
package com.renbera.modules.factsfamily.api.model.lessonplans

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

data class LessonPlansDateRange(
    var start: DateTime? = null,
    var end: DateTime? = null,
    var lessonPlans: List<LessonPlansDetail>? = null,
) {
    // DateDropdown shows each range by its toString().
    override fun toString(): String {
        val format = DateTimeFormat.forPattern("MM/dd/yyyy")
        return "${start?.let { format.print(it) }.orEmpty()} - ${end?.let { format.print(it) }.orEmpty()}"
    }
}
