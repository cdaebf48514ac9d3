/*
 * Draws the service hours screen from two view model states: the shared student state and the
 * service hours state built from it. Effects fetch schools and students when none are loaded. They
 * then copy each new student state in through InitializeSchoolData and fetch the persons of the
 * selected school. Every user choice goes back to handleServiceHoursAction as a
 * ServiceHoursAction.
 */
package com.renbera.modules.factsfamily.servicehours.view.screens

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
import com.renbera.helpers.composable.GeneralError
import com.renbera.modules.factsfamily.api.FactsApiService
import com.renbera.modules.factsfamily.homework.view.components.LessonPlansError
import com.renbera.modules.factsfamily.servicehours.viewmodel.ServiceHoursAction
import com.renbera.modules.factsfamily.servicehours.viewmodel.ServiceHoursSortOption
import com.renbera.modules.factsfamily.servicehours.viewmodel.ServiceHoursViewModel
import org.joda.time.format.DateTimeFormat

/**
 * The service hours of a person of the chosen school: the school and person choice, the sort and
 * the records.
 */
@Composable
fun ServiceHoursScreen(viewModel: ServiceHoursViewModel) {
    val studentState by viewModel.studentScreenState
    val state by viewModel.serviceHoursScreenState
    val onAction = viewModel::handleServiceHoursAction

    // Keyed on Unit, so this runs once each time the screen enters composition. The fetch is
    // skipped when schools are already loaded, for example when returning to the screen.
    LaunchedEffect(Unit) {
        if (studentState.schools.isEmpty()) {
            onAction(ServiceHoursAction.FetchSchoolsAndStudents(FactsApiService.FeatureName.SERVICE_HOURS))
        }
    }
    // Runs again on every change of studentState, so each fetch result (loading, error or schools)
    // reaches the service hours state.
    LaunchedEffect(studentState) {
        onAction(
            ServiceHoursAction.InitializeSchoolData(
                studentState.schools,
                studentState.selectedSchool,
                studentState.schoolLoading,
                studentState.schoolErrorStatus,
                studentState.studentsBySchool,
            )
        )
    }
    // Fetches the persons again whenever the selected school changes; a null school fetches
    // nothing.
    LaunchedEffect(state.selectedSchool) {
        state.selectedSchool?.let { onAction(ServiceHoursAction.FetchSchoolPersons(it)) }
    }

    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        when {
            // isSchoolLoading is nullable, so only an explicit true shows the spinner. Null,
            // meaning not yet initialized, falls through to the other branches.
            state.isSchoolLoading == true -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            state.schoolErrorStatus != null -> ServiceHoursError(state.schoolErrorStatus)
            else -> {
                ChoiceRow(
                    label = stringResource(R.string.service_hours_school),
                    options = state.schools.orEmpty(),
                    selected = state.selectedSchool,
                    text = { it.schoolName.orEmpty() },
                    onSelected = { onAction(ServiceHoursAction.UpdateSelectedSchool(it)) },
                )
                // The spinner is drawn above the person row, and the row is still drawn below it
                // while the persons load.
                if (state.isSchoolPersonsLoading) CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                // A person is labeled by first name, then by name, then by empty text. Picking one
                // sends two actions in this order: store the person's id, then refresh the
                // selected user.
                ChoiceRow(
                    label = stringResource(R.string.service_hours_person),
                    options = state.schoolPersons.orEmpty(),
                    selected = state.selectedPerson,
                    text = { it.firstName ?: it.name.orEmpty() },
                    onSelected = {
                        onAction(ServiceHoursAction.UpdateSelectedPerson(it.personId))
                        onAction(ServiceHoursAction.RefreshSelectedUser)
                    },
                )
                ServiceHoursRecords(viewModel)
            }
        }
    }
}

/**
 * Shows the sort button and its dropdown, then the records area. Loading takes precedence over an
 * error, and records appear only once a person is selected.
 */
@Composable
private fun ServiceHoursRecords(viewModel: ServiceHoursViewModel) {
    val state by viewModel.serviceHoursScreenState
    val onAction = viewModel::handleServiceHoursAction
    Box {
        TextButton(onClick = { onAction(ServiceHoursAction.UpdateSortDialogVisibility(true)) }) {
            // Shows the enum name in lower case; for example, HOURS appears as "hours".
            Text(stringResource(R.string.service_hours_sort_by, state.currentSortOption.name.lowercase()))
        }
        DropdownMenu(
            expanded = state.isSortDialogVisible,
            onDismissRequest = { onAction(ServiceHoursAction.UpdateSortDialogVisibility(false)) },
        ) {
            // Lists every option in enum order: DATE, DESCRIPTION, HOURS. The choice is sent as
            // its name string, not as the enum value.
            ServiceHoursSortOption.values().forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.name.lowercase()) },
                    onClick = { onAction(ServiceHoursAction.UpdateCurrentSortOption(option.name)) },
                )
            }
        }
    }
    when {
        state.isServiceHoursRecordsLoading -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
        state.serviceHoursRecordsErrorStatus != null -> ServiceHoursError(state.serviceHoursRecordsErrorStatus)
        // The records are the selected person's: none while another school's persons are shown.
        state.selectedPerson != null -> state.sortedData.orEmpty().forEach { record ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                /**
                 * Prints dates as MM/dd/yyyy, so 5 April 1990 shows as 04/05/1990. A missing date
                 * shows nothing.
                 */
                Text(
                    text = record.date?.let { DateTimeFormat.forPattern("MM/dd/yyyy").print(it) }.orEmpty(),
                    modifier = Modifier.padding(end = 12.dp),
                )
                Text(text = record.description.orEmpty(), modifier = Modifier.weight(1f))
                /**
                 * Missing hours show as empty text rather than "null".
                 */
                Text(text = record.hours?.toString().orEmpty(), fontWeight = FontWeight.Bold)
            }
            HorizontalDivider()
        }
    }
}

/**
 * A 401 signs in again through LessonPlansError; any other error is shown as the general error.
 */
@Composable
private fun ServiceHoursError(errorStatus: String?) {
    // The status is compared as text, so only the exact string "401" takes this path.
    if (errorStatus == "401") LessonPlansError(errorStatus) else GeneralError()
}
