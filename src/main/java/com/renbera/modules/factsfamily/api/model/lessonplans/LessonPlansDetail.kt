/*
 * One lesson plan entry: its class, course, description and date, each of which may be null.
 */
package com.renbera.modules.factsfamily.api.model.lessonplans

import org.joda.time.DateTime

data class LessonPlansDetail(
    var classId: Int? = null,
    var classTitle: String? = null,
    var courseTitle: String? = null,
    var description: String? = null,
    var planDate: DateTime? = null,
)
