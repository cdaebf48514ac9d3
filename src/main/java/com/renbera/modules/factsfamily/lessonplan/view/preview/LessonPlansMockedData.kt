/*
 * Holds fixed lesson plan sample data for previews. It has two parts. The first is a two-item date
 * range list and its current range, built once when the object is first used. The second is three
 * builder methods, each of which constructs a new LessonPlansResponse on every call, for the
 * current, previous and next terms. The builders fill each model through apply blocks on
 * no-argument constructors, so any field not assigned keeps whatever that constructor sets.
 */
package com.renbera.modules.factsfamily.lessonplan.view.preview

import com.renbera.modules.factsfamily.api.model.ClassDetail
import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansDateRange
import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansDetail
import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansResponse

import org.joda.time.DateTime

object LessonPlansMockedData {
    /**
     * The strings carry a Z suffix, so Joda parses them as UTC instants. The date-only strings
     * used in the builders below have no offset, so they fall in the default time zone.
     */
    val dateRangeList: List<LessonPlansDateRange> =
        listOf(
            LessonPlansDateRange(
                start = DateTime("2024-04-28T00:00:00Z"),
                end = DateTime("2024-04-29T00:00:00Z")
            ),
            LessonPlansDateRange(
                start = DateTime("2024-04-30T00:00:00Z"),
                end = DateTime("2024-05-05T00:00:00Z")
            )
        )
    /**
     * The list literal has two entries, so first() cannot throw here. It yields the 2024-04-28 to
     * 2024-04-29 range.
     */
    val currentRange: LessonPlansDateRange = dateRangeList.first()

    /**
     * Builds the current-term response: four classes and two consecutive seven-day ranges,
     * 2023-09-08 to 09-14 and 09-15 to 09-21, each holding two plans dated inside it.
     */
    fun getLessonPlanResponse(): LessonPlansResponse {

        val response = LessonPlansResponse().apply {
            // Only this builder assigns term ids. The previous- and next-term builders leave both
            // ids at their constructor values.
            nextTermId = 2
            previousTermId = 0
            classes = listOf(
                ClassDetail().apply {
                    name = "Algebra II"
                },
                ClassDetail().apply {
                    name = "English"
                },
                ClassDetail().apply {
                    name = "History"
                },
                ClassDetail().apply {
                    name = "Science"
                }
            )
            lessonPlansDateRange = mutableListOf(
                LessonPlansDateRange().apply {
                    start = DateTime("2023-09-08")
                    end = DateTime("2023-09-14")
                    // The plans' classTitle values are free text and are not looked up in the
                    // classes list above. "Math" and "English Literature" appear here but are not
                    // among those class names.
                    lessonPlans = listOf(
                        LessonPlansDetail().apply {
                            classId = 1
                            classTitle = "Algebra II"
                            courseTitle = "Algebra II"
                            description = "This is a lesson plan for Algebra II."
                            planDate = DateTime("2023-09-10")
                        },
                        LessonPlansDetail().apply {
                            classId = 2
                            classTitle = "Math"
                            courseTitle = "Math"
                            description = "This is a lesson plan for Math."
                            planDate = DateTime("2023-09-12")
                        }
                    )
                },
                LessonPlansDateRange().apply {
                    start = DateTime("2023-09-15")
                    end = DateTime("2023-09-21")
                    lessonPlans = listOf(
                        LessonPlansDetail().apply {
                            classId = 2
                            classTitle = "English Literature"
                            courseTitle = "English Literature"
                            description = "This is a lesson plan for English."
                            planDate = DateTime("2023-09-17")
                        },
                        LessonPlansDetail().apply {
                            classId = 3
                            classTitle = "History"
                            courseTitle = "History"
                            description = "This is a lesson plan for History."
                            planDate = DateTime("2023-09-19")
                        }
                    )
                }
            )
        }

        return response
    }

    /**
     * Builds a one-week response dated before the current term, with the same four class names and
     * a single Algebra II plan on 2023-08-03.
     */
    fun getLessonPlansPreviousTermResponse(): LessonPlansResponse {
        val response = LessonPlansResponse().apply {
            classes = listOf(
                ClassDetail().apply { name = "Algebra II" },
                ClassDetail().apply { name = "English" },
                ClassDetail().apply { name = "History" },
                ClassDetail().apply { name = "Science" }
            )
            lessonPlansDateRange = mutableListOf(
                LessonPlansDateRange().apply {
                    start = DateTime("2023-08-01")
                    end = DateTime("2023-08-07")
                    lessonPlans = listOf(
                        LessonPlansDetail().apply {
                            classId = 1
                            classTitle = "Algebra II"
                            courseTitle = "Algebra II"
                            description = "This is a lesson plan for Algebra II."
                            planDate = DateTime("2023-08-03")
                        }
                    )
                }
            )
        }
        return response
    }

    /**
     * Builds a response dated after the current term, with a different set of four classes and two
     * ranges in October 2023.
     */
    fun getLessonPlansNextTermResponse(): LessonPlansResponse {
        val response = LessonPlansResponse().apply {
            classes = listOf(
                ClassDetail().apply { name = "Geometry" },
                ClassDetail().apply { name = "Literature" },
                ClassDetail().apply { name = "World History" },
                ClassDetail().apply { name = "Biology" }
            )
            lessonPlansDateRange = mutableListOf(
                LessonPlansDateRange().apply {
                    start = DateTime("2023-10-01")
                    end = DateTime("2023-10-07")
                    lessonPlans = listOf(
                        LessonPlansDetail().apply {
                            classId = 1
                            classTitle = "Geometry"
                            courseTitle = "Geometry"
                            description = "This is a lesson plan for Geometry."
                            planDate = DateTime("2023-10-03")
                        }
                    )
                },
                LessonPlansDateRange().apply {
                    start = DateTime("2023-10-08")
                    end = DateTime("2023-10-14")
                }
            )
        }
        return response
    }
}
