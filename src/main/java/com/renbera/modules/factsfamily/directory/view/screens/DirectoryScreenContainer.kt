/*
 * Shows the directory from two states of DirectoryViewModel: studentScreenState, which holds the
 * schools and the selected school, and directoryScreenState, which holds the tabs, people and
 * person details. Every user event is sent back as a DirectoryAction. On entry the schools are
 * fetched, and whenever the selected school code or tab changes, the people are fetched again. The
 * body shows an error, a spinner or the list, and a details dialog is drawn on top while
 * personDetails is set. A 401 status signs the user out and opens FactsAuthActivity, which returns
 * to this screen.
 */
package com.renbera.modules.factsfamily.directory.view.screens

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavDirections
import com.renbera.general.R
import com.renbera.general.api.Resource
import com.renbera.general.api.Status
import com.renbera.helpers.composable.GeneralError
import com.renbera.modules.factsfamily.announcements.view.screens.getActivity
import com.renbera.modules.factsfamily.announcements.view.screens.logoutFacts
import com.renbera.modules.factsfamily.api.model.directory.Person
import com.renbera.modules.factsfamily.auth.FactsAuthActivity
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryAction
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryTab
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryViewModel

/**
 * The directory: the school's students, parents and staff in tabs. Tapping a person opens their
 * details in a dialog, as the directory has no details screen of its own.
 */
@Composable
fun DirectoryScreenContainer(
    onNavigate: (NavDirections) -> Unit,
    viewModel: DirectoryViewModel = viewModel(),
) {
    val studentState by viewModel.studentScreenState
    val state by viewModel.directoryScreenState
    val onAction = viewModel::handleDirectoryAction

    // The Unit key makes this run only once for each time the screen enters composition.
    LaunchedEffect(Unit) { onAction(DirectoryAction.FetchSchools) }
    // This also runs on the first frame, before any school is selected; fetchPeople then returns
    // without loading anything.
    LaunchedEffect(studentState.selectedSchool?.schoolCode, state.selectedTab) {
        onAction(DirectoryAction.FetchPeople)
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // With a single school, the school row is hidden.
        if (studentState.schools.size > 1) {
            // indexOf returns -1 when no school is selected or the selection is not in the list,
            // so -1 is raised to 0 to keep the tab row's index valid.
            ScrollableTabRow(selectedTabIndex = studentState.schools.indexOf(studentState.selectedSchool).coerceAtLeast(0)) {
                studentState.schools.forEach { school ->
                    Tab(
                        selected = school == studentState.selectedSchool,
                        onClick = { onAction(DirectoryAction.SelectSchool(school)) },
                        text = { Text(school.schoolName.orEmpty()) },
                    )
                }
            }
        }
        // selectedTab is null only after hideTab has removed every tab, and then no tab row is
        // drawn. hideTab keeps selectedTab inside tabs, so indexOf finds it.
        state.selectedTab?.let { selectedTab ->
            TabRow(selectedTabIndex = state.tabs.indexOf(selectedTab)) {
                state.tabs.forEach { tab ->
                    Tab(
                        selected = tab == selectedTab,
                        onClick = { onAction(DirectoryAction.SelectTab(tab)) },
                        text = { Text(stringResource(tab.titleRes())) },
                    )
                }
            }
        }
        // A school error takes precedence over a people error.
        val errorStatus = studentState.schoolErrorStatus ?: state.peopleErrorStatus
        when {
            // An error is checked before loading, so a failure replaces the spinner.
            errorStatus != null -> DirectoryError(errorStatus)
            // The spinner shows for people only while the list is empty. A LOADING emission that
            // carries 20 cached people keeps those 20 rows on screen.
            studentState.schoolLoading || (state.peopleLoading && state.people.isEmpty()) ->
                CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            else -> LazyColumn {
                // Rows are keyed by position, because no key is passed.
                items(state.people) { person ->
                    Text(
                        text = person.fullName(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onAction(DirectoryAction.SelectPerson(person)) }
                            .padding(16.dp),
                    )
                    // Each row, including the last, is followed by a divider.
                    HorizontalDivider()
                }
            }
        }
    }

    // The dialog is drawn outside the Column, over the list. It appears as soon as the details
    // start loading.
    state.personDetails?.let { details ->
        PersonDetailsDialog(details) { onAction(DirectoryAction.DismissPersonDetails) }
    }
}

@Composable
private fun PersonDetailsDialog(details: Resource<Person>, onDismiss: () -> Unit) {
    // Both an outside tap and the close button send DismissPersonDetails, which also cancels the
    // pending details fetch.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.directory_close)) }
        },
        title = { details.data?.let { Text(it.fullName()) } },
        text = {
            when (details.status) {
                Status.LOADING -> CircularProgressIndicator()
                // errorMessage is shown first; if it is absent, message is used, and if that is
                // also absent, the text is empty.
                Status.ERROR -> Text(details.errorMessage ?: details.message.orEmpty())
                // A SUCCESS with null data leaves the dialog body empty.
                Status.SUCCESS -> details.data?.let { person ->
                    Column {
                        // Missing contact fields are skipped rather than shown as blank lines.
                        listOfNotNull(person.email, person.phone, person.address).forEach { Text(it) }
                    }
                }
            }
        },
    )
}

/**
 * A 401 signs out and opens the sign-in, which returns to this screen; other errors show the
 * general error.
 */
@Composable
private fun DirectoryError(errorStatus: String) {
    val context = LocalContext.current
    // errorStatus is the message text of the failed Resource, compared as the string "401". On a
    // 401 nothing is drawn in place of the list.
    if (errorStatus == "401") {
        // Keyed on the status, so sign-out and sign-in start once for each distinct status rather
        // than on every recomposition.
        LaunchedEffect(errorStatus) {
            // When no activity can be found, sign-out and sign-in do not happen.
            context.getActivity()?.let { activity ->
                activity.logoutFacts()
                val authIntent = Intent(context, FactsAuthActivity::class.java)
                // Passes this activity's own intent so that FactsAuthActivity starts it again
                // after sign-in.
                authIntent.putExtra("factsDestinationIntent", activity.intent)
                activity.startActivity(authIntent)
            }
        }
    } else {
        GeneralError()
    }
}

/**
 * Missing names are left out: a first name "Ana" with no last name gives "Ana", and two nulls give
 * an empty string.
 */
private fun Person.fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")

/**
 * The when is exhaustive over the enum, so a new DirectoryTab must be given a title here.
 */
private fun DirectoryTab.titleRes(): Int = when (this) {
    DirectoryTab.STUDENTS -> R.string.directory_students
    DirectoryTab.PARENTS -> R.string.directory_parents
    DirectoryTab.STAFF -> R.string.directory_staff
}
