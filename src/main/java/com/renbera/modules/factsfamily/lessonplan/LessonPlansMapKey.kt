package com.renbera.modules.factsfamily.lessonplan

import org.joda.time.DateTime

/**
 * Key of the lesson plans' date map: the millis of the start of the plan's day, so plans of one day
 * share a key and keys sort by date.
 */
fun getLessonPlansMapKey(planDate: DateTime): Long? = planDate.withTimeAtStartOfDay().millis
