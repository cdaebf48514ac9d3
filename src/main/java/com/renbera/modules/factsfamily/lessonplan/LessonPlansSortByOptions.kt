/*
 * Lists the two orders for lesson plans, each with its display text.
 */
package com.renbera.modules.factsfamily.lessonplan

enum class LessonPlansSortByOptions(val textValue: String) {
    DATE("Date"),
    SUBJECT("Subject")
}
