/*
 * Shows one student's lesson plans from two states of LessonPlansJPCViewModel, but draws only from
 * lessonPlansScreenState. Three effects connect the two states: the first fetches schools when
 * there are none, the second copies every change of the student state into the lesson plans state,
 * and the third fetches plans whenever the school or student changes. School and student choices
 * go straight to the view model's select methods, and the resulting state change triggers the
 * effects again. Every other control sends a LessonPlansAction.
 */
package com.renbera.modules.factsfamily.lessonplan.view.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renbera.general.R
import com.renbera.helpers.composable.ChoiceRow
import com.renbera.modules.factsfamily.api.FactsApiService
import com.renbera.modules.factsfamily.homework.view.components.LessonPlansError
import com.renbera.modules.factsfamily.lessonplan.LessonPlansAction
import com.renbera.modules.factsfamily.lessonplan.LessonPlansJPCViewModel
import com.renbera.modules.factsfamily.lessonplan.LessonPlansScreenState
import com.renbera.modules.factsfamily.lessonplan.LessonPlansSortByOptions
import com.renbera.modules.factsfamily.lessonplan.view.components.LessonPlansDateDropdown
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * The lesson plans of the chosen student: the school and student choice, the range of the term,
 * the sort and class filter, and the plans by date or by subject.
 */
@Composable
fun LessonPlansScreen(viewModel: LessonPlansJPCViewModel) {
    val studentState by viewModel.studentScreenState
    val state by viewModel.lessonPlansScreenState
    val onAction = viewModel::handleLessonPlansAction

    LaunchedEffect(Unit) {
        // Skips the fetch when the view model already holds schools, for example when the screen
        // is shown again while the view model still exists.
        if (studentState.schools.isEmpty()) viewModel.fetchSchoolsAndStudents(FactsApiService.FeatureName.LESSON_PLANS)
    }
    // Keyed on the whole state, so any change, even a loading flag flipping, sends the data again.
    LaunchedEffect(studentState) {
        onAction(
            LessonPlansAction.InitializeCarouselData(
                studentState.schools,
                studentState.students,
                studentState.selectedSchool,
                studentState.selectedStudent,
                studentState.schoolLoading,
                studentState.schoolErrorStatus,
            )
        )
    }
    // A newly chosen student opens at the current term; termId 0 asks the server for it.
    LaunchedEffect(studentState.selectedSchool, studentState.selectedStudent) {
        // Nothing is fetched until both a school and a student are selected.
        val school = studentState.selectedSchool ?: return@LaunchedEffect
        val student = studentState.selectedStudent ?: return@LaunchedEffect
        onAction(
            LessonPlansAction.FetchLessonPlans(
                student.studentId.toString(),
                school.pwDefaultYearId ?: 0,
                0,
                school.schoolCode,
            )
        )
    }

    // The whole column scrolls and nothing is lazy, so every plan group is composed at once.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        when {
            // Loading is checked before the error, so a new load hides an earlier error.
            state.schoolLoading -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            state.schoolErrorStatus != null -> LessonPlansError(state.schoolErrorStatus)
            else -> {
                ChoiceRow(
                    label = stringResource(R.string.lesson_plans_school),
                    options = state.schools,
                    selected = state.selectedSchool,
                    text = { it.schoolName.orEmpty() },
                    onSelected = viewModel::selectSchool,
                )
                ChoiceRow(
                    label = stringResource(R.string.lesson_plans_student),
                    options = state.students,
                    selected = state.selectedStudent,
                    text = { it.firstName.orEmpty() },
                    onSelected = viewModel::selectStudent,
                )
                // Shown only once schools have loaded without an error.
                LessonPlansContent(state, onAction)
            }
        }
    }
}

@Composable
private fun LessonPlansContent(state: LessonPlansScreenState, onAction: (LessonPlansAction) -> Unit) {
    // The term buttons depend only on whether the response gave a previous or next term id.
    LessonPlansDateDropdown(
        dateRangeList = state.dateRangeList,
        range = state.currentRange,
        isEnabled = true,
        hasPreviousTerm = state.previousTermId != null,
        hasNextTerm = state.nextTermId != null,
        onPreviousClick = { onAction(LessonPlansAction.ClickPreviousRange) },
        onNextClick = { onAction(LessonPlansAction.ClickNextRange) },
        onPreviousTermClick = { onAction(LessonPlansAction.ClickPreviousTerm) },
        onNextTermClick = { onAction(LessonPlansAction.ClickNextTerm) },
        onDateRangeSelected = { onAction(LessonPlansAction.UpdateCurrentRange(it)) },
    )
    Row {
        Box {
            // Whether the menu is open lives in the view model's state, so it survives
            // recomposition.
            TextButton(onClick = { onAction(LessonPlansAction.UpdateShowSortOptionDialog(true)) }) {
                Text(stringResource(R.string.lesson_plans_sort_by, state.sortByOption.textValue))
            }
            DropdownMenu(
                expanded = state.showSortOptionDialog,
                onDismissRequest = { onAction(LessonPlansAction.UpdateShowSortOptionDialog(false)) },
            ) {
                // Picking an option sends two actions: the first sets the sort and the second
                // closes the menu.
                LessonPlansSortByOptions.values().forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option.textValue) },
                        onClick = {
                            onAction(LessonPlansAction.UpdateCurrentSortByOption(option))
                            onAction(LessonPlansAction.UpdateShowSortOptionDialog(false))
                        },
                    )
                }
            }
        }
        // The class filter narrows the subject list only.
        if (state.sortByOption == LessonPlansSortByOptions.SUBJECT) {
            // Resolved once and used both as the button text and as the first menu entry.
            val allClasses = stringResource(R.string.lesson_plans_all_classes)
            Box {
                TextButton(onClick = { onAction(LessonPlansAction.UpdateShowClassFilterOptionDialog(true)) }) {
                    // With no class chosen, the button shows the "all classes" label.
                    Text(stringResource(R.string.lesson_plans_class, state.currentClassOption ?: allClasses))
                }
                DropdownMenu(
                    expanded = state.showClassFilterOptionDialog,
                    onDismissRequest = { onAction(LessonPlansAction.UpdateShowClassFilterOptionDialog(false)) },
                ) {
                    // A name that matches no class shows all classes.
                    (listOf(allClasses) + state.classList.mapNotNull { it.name }).forEach { name ->
                        DropdownMenuItem(
                            text = { Text(name) },
                            onClick = { onAction(LessonPlansAction.UpdateCurrentClassFilterOption(name)) },
                        )
                    }
                }
            }
        }
    }
    when {
        // Loading and error replace the plan list whichever sort is chosen.
        state.isLoading -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
        state.errorMessage != null -> LessonPlansError(state.errorMessage)
        // Day keys are the millis of the start of a day, turned back into a DateTime and printed
        // as the weekday followed by the date. Groups appear in the order the map iterates.
        state.sortByOption == LessonPlansSortByOptions.DATE ->
            state.lessonPlansByDate.orEmpty().forEach { (day, plans) ->
                PlansGroup(DateTimeFormat.forPattern("EEEE, MM/dd/yyyy").print(DateTime(day)), plans.map {
                    // In date view, each row is headed by its class title.
                    it.classTitle.orEmpty() to it.description.orEmpty()
                })
            }
        else ->
            state.lessonPlansBySubject.orEmpty().forEach { (subject, plans) ->
                PlansGroup(subject, plans.map {
                    // In subject view, each row is headed by its date, and a plan without a date
                    // gets an empty heading.
                    it.planDate?.let { date -> DateTimeFormat.forPattern("MM/dd/yyyy").print(date) }.orEmpty() to
                        it.description.orEmpty()
                })
            }
    }
}

@Composable
private fun PlansGroup(title: String, plans: List<Pair<String, String>>) {
    // The bold title is followed by one row per plan, and the group ends with a divider.
    Text(text = title, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
    plans.forEach { (heading, description) ->
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
            Text(text = heading, fontWeight = FontWeight.Medium)
            Text(text = description)
        }
    }
    HorizontalDivider()
}
