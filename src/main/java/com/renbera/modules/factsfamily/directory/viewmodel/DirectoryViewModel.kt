/*
 * Adds the directory's own state to StudentViewModel, which holds the schools and the selected
 * school in studentScreenState. handleDirectoryAction is the single entry point from the screen.
 * People and person details are loaded as flows from DirectoryApiService into a Compose State.
 * Each fetch first cancels the previous job of its kind, so only the latest school and tab, or the
 * latest person, writes to the state. Both fetches read the selected school from the base class's
 * state.
 */
package com.renbera.modules.factsfamily.directory.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.renbera.general.api.Resource
import com.renbera.general.api.Status
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.factsfamily.StudentViewModel
import com.renbera.modules.factsfamily.api.DirectoryApiService
import com.renbera.modules.factsfamily.api.FactsApiService
import com.renbera.modules.factsfamily.api.model.directory.Person
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * tabs are the tabs still shown; people are those of selectedTab at the selected school.
 * personDetails is the person opened from the list, null when none is open.
 */
data class DirectoryScreenState(
    val tabs: List<DirectoryTab> = DirectoryTab.entries,
    val selectedTab: DirectoryTab? = DirectoryTab.STUDENTS,
    val people: List<Person> = emptyList(),
    val peopleLoading: Boolean = false,
    val peopleErrorStatus: String? = null,
    val personDetails: Resource<Person>? = null,
)

/**
 * The same directoryApiService is passed to StudentViewModel, so schools and people are loaded
 * through one service.
 */
@HiltViewModel
class DirectoryViewModel @Inject constructor(
    private val directoryApiService: DirectoryApiService,
    appSetupManager: AppSetupManager,
    chatManager: ChatManager,
) : StudentViewModel(directoryApiService, appSetupManager, chatManager) {
    /**
     * Only this class writes the state; the screen reads it through directoryScreenState.
     */
    private val _directoryScreenState = mutableStateOf(DirectoryScreenState())
    val directoryScreenState: State<DirectoryScreenState> = _directoryScreenState

    /**
     * Both jobs are kept so that a new request, or a dismissal, can cancel the collection still
     * running.
     */
    private var fetchPeopleJob: Job? = null
    private var fetchPersonDetailsJob: Job? = null

    fun handleDirectoryAction(action: DirectoryAction) {
        when (action) {
            DirectoryAction.HideStudentTab -> hideTab(DirectoryTab.STUDENTS)
            DirectoryAction.HideParentTab -> hideTab(DirectoryTab.PARENTS)
            DirectoryAction.HideStaffTab -> hideTab(DirectoryTab.STAFF)
            // Invalidating the cache does not refetch; the new data arrives with the next
            // FetchPeople.
            DirectoryAction.InvalidateCache -> directoryApiService.invalidateCache()
            DirectoryAction.FetchSchools -> fetchSchoolsAndStudents(FactsApiService.FeatureName.DIRECTORY)
            is DirectoryAction.SelectSchool -> selectSchool(action.school)
            is DirectoryAction.SelectTab -> _directoryScreenState.value =
                directoryScreenState.value.copy(selectedTab = action.tab)
            DirectoryAction.FetchPeople -> fetchPeople()
            is DirectoryAction.SelectPerson -> fetchPersonDetails(action.person)
            DirectoryAction.DismissPersonDetails -> {
                // Cancelled first, so a late emission cannot reopen the dialog after it has been
                // dismissed.
                fetchPersonDetailsJob?.cancel()
                _directoryScreenState.value = directoryScreenState.value.copy(personDetails = null)
            }
        }
    }

    /**
     * Hiding STUDENTS from [STUDENTS, PARENTS, STAFF] while STUDENTS is selected leaves [PARENTS,
     * STAFF] with PARENTS selected. Hiding every tab leaves selectedTab null, and hiding a tab
     * twice changes nothing.
     */
    private fun hideTab(tab: DirectoryTab) {
        val state = directoryScreenState.value
        val tabs = state.tabs - tab
        _directoryScreenState.value = state.copy(
            tabs = tabs,
            selectedTab = state.selectedTab?.takeIf { it in tabs } ?: tabs.firstOrNull(),
        )
    }

    private fun fetchPeople() {
        // The old job is cancelled before the early returns, so selecting a school without a code
        // still stops the previous collection.
        fetchPeopleJob?.cancel()
        val schoolCode = studentScreenState.value.selectedSchool?.schoolCode ?: return
        val tab = directoryScreenState.value.selectedTab ?: return
        fetchPeopleJob = viewModelScope.launch {
            // Each emission copies the current state, so fields set elsewhere, such as
            // personDetails or tabs, are kept.
            directoryApiService.getPeople(schoolCode, tab.type).collect {
                _directoryScreenState.value = when (it.status) {
                    // Any data delivered with LOADING is shown at once, and the previous error is
                    // cleared.
                    Status.LOADING -> directoryScreenState.value.copy(
                        people = it.data.orEmpty(),
                        peopleLoading = true,
                        peopleErrorStatus = null,
                    )
                    Status.SUCCESS -> directoryScreenState.value.copy(
                        people = it.data.orEmpty(),
                        peopleLoading = false,
                    )
                    // The message becomes the error status, which the screen compares with "401".
                    Status.ERROR -> directoryScreenState.value.copy(
                        people = emptyList(),
                        peopleLoading = false,
                        peopleErrorStatus = it.message,
                    )
                }
            }
        }
    }

    /**
     * Details are requested with the currently selected tab's type, that is, the type of the list
     * the person was tapped in. Each emission replaces personDetails, so the dialog moves from
     * loading to success or error.
     */
    private fun fetchPersonDetails(person: Person) {
        fetchPersonDetailsJob?.cancel()
        val schoolCode = studentScreenState.value.selectedSchool?.schoolCode ?: return
        val type = directoryScreenState.value.selectedTab?.type ?: return
        fetchPersonDetailsJob = viewModelScope.launch {
            directoryApiService.fetchPersonDetails(schoolCode, type, person.personId).collect {
                _directoryScreenState.value = directoryScreenState.value.copy(personDetails = it)
            }
        }
    }
}
