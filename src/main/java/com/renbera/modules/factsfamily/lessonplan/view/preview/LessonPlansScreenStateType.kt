/*
 * Fixed lesson plans screen states for previews: one filled state and one state each for school
 * loading and for school errors with status 402, 403 and 500.
 */
package com.renbera.modules.factsfamily.lessonplan.view.preview

import com.renbera.modules.factsfamily.lessonplan.LessonPlansScreenState

/**
 * Screen states for the previews, built from LessonPlansMockedData.
 */
enum class LessonPlansScreenStateType(val state: LessonPlansScreenState) {
    /**
     * The plan maps are empty, so this preview shows the ranges, the classes and the term links
     * but no plans.
     */
    SUCCESS(
        LessonPlansScreenState(
            dateRangeList = LessonPlansMockedData.dateRangeList,
            currentRange = LessonPlansMockedData.currentRange,
            classList = LessonPlansMockedData.getLessonPlanResponse().classes.orEmpty(),
            previousTermId = LessonPlansMockedData.getLessonPlanResponse().previousTermId,
            nextTermId = LessonPlansMockedData.getLessonPlanResponse().nextTermId,
            lessonPlansByDate = emptyMap(),
            lessonPlansBySubject = emptyMap(),
        )
    ),
    /**
     * schoolLoading makes the screen show only the spinner.
     */
    SCHOOLS_LOADING(LessonPlansScreenState(schoolLoading = true)),
    /**
     * Each error status makes LessonPlansError take the place of the whole screen.
     */
    SCHOOLS_ERROR_402(LessonPlansScreenState(schoolErrorStatus = "402")),
    SCHOOLS_ERROR_403(LessonPlansScreenState(schoolErrorStatus = "403")),
    SCHOOLS_ERROR_500(LessonPlansScreenState(schoolErrorStatus = "500")),
}
