/*
 * Lesson plans of one term grouped into date ranges, with its classes, previousTermId and
 * nextTermId; every field is nullable.
 */
package com.renbera.modules.factsfamily.api.model.lessonplans

import com.renbera.modules.factsfamily.api.model.ClassDetail

data class LessonPlansResponse(
    var classes: List<ClassDetail>? = null,
    var lessonPlansDateRange: List<LessonPlansDateRange>? = null,
    var previousTermId: Int? = null,
    var nextTermId: Int? = null,
)
