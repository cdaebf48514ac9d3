/*
 * Wraps the shared DateDropdown for the lesson plans screen and passes every argument through
 * unchanged, renaming only three of them: range becomes currentRange, isEnabled becomes
 * showSelected and onDateRangeSelected becomes onDateSelected. The preview below feeds it the list
 * and current range of the SUCCESS preview state.
 */
package com.renbera.modules.factsfamily.lessonplan.view.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.renbera.helpers.composable.DateDropdown
import com.renbera.modules.factsfamily.api.model.lessonplans.LessonPlansDateRange
import com.renbera.modules.factsfamily.lessonplan.view.preview.LessonPlansScreenStateType

/**
 * isEnabled defaults to false, so callers must pass true to show a selection. onDateRangeSelected
 * defaults to a handler that does nothing, so picking a range is ignored unless a handler is
 * supplied.
 */
@Composable
fun LessonPlansDateDropdown(
    modifier: Modifier = Modifier,
    dateRangeList: List<LessonPlansDateRange>,
    range: LessonPlansDateRange?,
    isEnabled: Boolean = false,
    hasPreviousTerm: Boolean,
    hasNextTerm: Boolean,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    onPreviousTermClick: () -> Unit,
    onNextTermClick: () -> Unit,
    onDateRangeSelected: (LessonPlansDateRange) -> Unit = {},
) {
    DateDropdown(
        modifier = modifier,
        dateRangeList = dateRangeList,
        currentRange = range,
        showSelected = isEnabled,
        hasPreviousTerm = hasPreviousTerm,
        hasNextTerm = hasNextTerm,
        onPreviousClick = onPreviousClick,
        onNextClick = onNextClick,
        onPreviousTermClick = onPreviousTermClick,
        onNextTermClick = onNextTermClick,
        onDateSelected = onDateRangeSelected,
    )
}

@Composable
fun LessonPlansDateDropdownPreview() {
    // Both values are read from the same SUCCESS state, and every arrow is turned on with an empty
    // handler so the preview shows the full control.
    val dateRangeList = LessonPlansScreenStateType.SUCCESS.state.dateRangeList
    val currentRange = LessonPlansScreenStateType.SUCCESS.state.currentRange
    LessonPlansDateDropdown(
        dateRangeList = dateRangeList,
        range = currentRange,
        isEnabled = true,
        hasPreviousTerm = true,
        hasNextTerm = true,
        onPreviousClick = { },
        onNextClick = { },
        onPreviousTermClick = { },
        onNextTermClick = { }
    )
}
