/*
 * Supplies the lesson plans screen states that Compose previews iterate over: one success, one
 * loading and three error states.
 */
package com.renbera.modules.factsfamily.lessonplan.view.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.renbera.modules.factsfamily.lessonplan.LessonPlansScreenState

import kotlin.sequences.Sequence

internal class LessonPlansPreviewParameter : PreviewParameterProvider<LessonPlansScreenState> {
    /**
     * The getter builds a new sequence on each read, always in the same order, with SUCCESS first.
     */
    override val values: Sequence<LessonPlansScreenState>
        get() = sequenceOf(
            LessonPlansScreenStateType.SUCCESS.state,
            LessonPlansScreenStateType.SCHOOLS_LOADING.state,
            LessonPlansScreenStateType.SCHOOLS_ERROR_402.state,
            LessonPlansScreenStateType.SCHOOLS_ERROR_403.state,
            LessonPlansScreenStateType.SCHOOLS_ERROR_500.state
        )
}
