/*
 * Wraps the shared DateDropdown for the homework screen, binding it to HomeworkDateRange values,
 * and adds a preview fed by sample screen state. It keeps no state of its own: the chosen range,
 * the expanded flag and which arrows are enabled come from the caller, and every click goes back
 * through the callbacks.
 */
package com.renbera.modules.factsfamily.homework.view.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.renbera.helpers.composable.DateDropdown
import com.renbera.modules.factsfamily.api.model.homework.HomeworkDateRange
import com.renbera.modules.factsfamily.homework.view.preview.HomeworkScreenStateType

@Composable
fun HomeworkDateDropdown(
    modifier: Modifier = Modifier,
    dateRangeList: List<HomeworkDateRange>,
    range: HomeworkDateRange?,
    isExpanded: Boolean = false,
    previousEnabled: Boolean,
    nextEnabled: Boolean,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    onPreviousTermClick: () -> Unit,
    onNextTermClick: () -> Unit,
    onDateRangeSelected: (HomeworkDateRange) -> Unit = {}
) {

    // Arguments are passed by position, so their order must match DateDropdown's parameters; the
    // two Booleans, or the four no-argument callbacks, could trade places without a compile error.
    DateDropdown(
        modifier, dateRangeList, range, isExpanded,
        previousEnabled,
        nextEnabled,
        onPreviousClick,
        onNextClick,
        onPreviousTermClick,
        onNextTermClick,
        onDateRangeSelected
    )
}

@Preview
@Composable
fun HomeworkDateDropdownPreview() {

    val dateRangeList = HomeworkScreenStateType.SUCCESS_DATA_BY_DATE.state.dateRangeList
    val currentRange = HomeworkScreenStateType.SUCCESS_DATA_BY_DATE.state.currentRange

    // isExpanded is true so the preview shows the open list; the empty trailing lambda fills
    // onDateRangeSelected.
    HomeworkDateDropdown(
        dateRangeList = dateRangeList,
        range = currentRange,
        isExpanded = true,
        previousEnabled = true,
        nextEnabled = true,
        onPreviousClick = {},
        onNextClick = {},
        onPreviousTermClick = {},
        onNextTermClick = {}) {

    }
}
