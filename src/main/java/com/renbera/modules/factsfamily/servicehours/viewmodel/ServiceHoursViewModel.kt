/*
 * Drives the service hours screen: handleServiceHoursAction maps each ServiceHoursAction to a
 * state change or a fetch. All screen data lives in one Compose MutableState that holds a
 * ServiceHoursScreenState, and every change replaces it with a copy, while callers read it through
 * the read-only State. Each of the two fetches keeps its own Job, and a new fetch cancels the one
 * still running. Their flows are handed to collector classes that write the state back, so the
 * person list comes in through SchoolPersonsCollector. Steps depend on earlier ones: selecting a
 * person needs a loaded person list, and refreshing needs both a selected school and a selected
 * person.
 */
package com.renbera.modules.factsfamily.servicehours.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.factsfamily.StudentViewModel
import com.renbera.modules.factsfamily.api.FactsApiService
import com.renbera.modules.factsfamily.api.ServiceHoursApiService
import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.Student
import com.renbera.modules.factsfamily.api.model.servicehours.ServiceHoursRecord
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ServiceHoursViewModel
    @Inject
    constructor(
        private val serviceHoursApiService: ServiceHoursApiService,
        appSetupManager: AppSetupManager,
        chatManager: ChatManager,
        private val apiService: FactsApiService,
    ) : StudentViewModel(apiService, appSetupManager, chatManager) {
        // Internal so that SchoolPersonsCollector, in the same package, can replace the state. The
        // public serviceHoursScreenState reads the same object.
        internal val _serviceHoursScreenState: MutableState<ServiceHoursScreenState> =
            mutableStateOf(ServiceHoursScreenState())
        val serviceHoursScreenState: State<ServiceHoursScreenState> = _serviceHoursScreenState

        // Each job holds the running collection for its fetch, so the next call can cancel it
        // before an older response can overwrite newer state.
        var getServiceHoursJob: Job? = null
        var getCarouselJob: Job? = null

        fun handleServiceHoursAction(action: ServiceHoursAction) {
            when (action) {
                is ServiceHoursAction.FetchSchoolsAndStudents ->
                    fetchSchoolsAndStudents(action.featureName)
                is ServiceHoursAction.FetchServiceHoursRecords ->
                    fetchServiceHoursRecords(
                        action.schoolCode,
                        action.personType,
                        action.familyId,
                        action.personId,
                        action.firstDay,
                        action.lastDay,
                    )
                is ServiceHoursAction.RefreshSelectedUser -> {
                    // No dates are passed, so the fetch uses the default range of thirty years
                    // either side of now. A selected person whose parent flag is null counts as a
                    // student.
                    val selectedPerson = _serviceHoursScreenState.value.selectedPerson
                    // Nothing is fetched until a school and a person are selected. Person type and
                    // ids come from the currently selected person.
                    if (selectedPerson != null) serviceHoursScreenState.value.selectedSchool?.schoolCode?.let { schoolCode ->
                        fetchServiceHoursRecords(
                            schoolCode = schoolCode,
                            personType = if (selectedPerson.parent == true) "parent" else "student",
                            familyId = selectedPerson.familyId.toString(),
                            personId = selectedPerson.personId.toString(),
                        )
                    }
                }
                is ServiceHoursAction.UpdateCurrentSortOption -> handleUpdateSortOption(action.sortOption)
                is ServiceHoursAction.UpdateSortDialogVisibility -> {
                    _serviceHoursScreenState.value =
                        _serviceHoursScreenState.value.copy(
                            isSortDialogVisible = action.show,
                        )
                }
                is ServiceHoursAction.UpdateSelectedSchool -> {
                    // Only the field changes here; the person list for the new school loads only
                    // on a separate FetchSchoolPersons action.
                    _serviceHoursScreenState.value =
                        _serviceHoursScreenState.value.copy(
                            selectedSchool = action.school,
                        )
                }
                is ServiceHoursAction.InitializeSchoolData -> {
                    initializeSchoolData(
                        action.schools,
                        action.selectedSchool,
                        action.schoolLoading,
                        action.schoolErrorStatus,
                        action.studentsBySchool,
                    )
                }
                is ServiceHoursAction.FetchSchoolPersons ->
                    action.school?.let { fetchSchoolPersons(it) }
                is ServiceHoursAction.UpdateSelectedPerson -> {
                    // The person is looked up by id, and an unknown id falls back to the first
                    // person. For example, with persons whose ids are [7, 3] and an action id of
                    // 9, indexOfFirst returns -1 and person 7 is selected. A null or empty list
                    // leaves the selection as it was.
                    serviceHoursScreenState.value.schoolPersons?.let { schoolPersons ->
                        if (schoolPersons.isNotEmpty()) {
                            val selectedPersonIndex =
                                schoolPersons.indexOfFirst {
                                    it.personId == action.personId
                                }
                            val personToSelect =
                                if (selectedPersonIndex >= 0) {
                                    selectedPersonIndex
                                } else {
                                    0
                                }
                            _serviceHoursScreenState.value =
                                _serviceHoursScreenState.value.copy(
                                    selectedPerson = schoolPersons[personToSelect],
                                )
                        }
                    }
                }
            }
        }

        // All five fields are overwritten as given, so a null argument clears the value held
        // before.
        private fun initializeSchoolData(
            schools: List<School>?,
            selectedSchool: School?,
            schoolLoading: Boolean?,
            schoolErrorStatus: String?,
            studentsBySchool: Map<String, List<Student>>?,
        ) {
            _serviceHoursScreenState.value =
                _serviceHoursScreenState.value.copy(
                    schools = schools,
                    selectedSchool = selectedSchool,
                    isSchoolLoading = schoolLoading,
                    schoolErrorStatus = schoolErrorStatus,
                    studentsBySchool = studentsBySchool,
                )
        }

        // The job from any earlier school is cancelled first, so a slow response for a previous
        // school cannot replace the list for this one. The school code string is parsed to Int for
        // the families call.
        private fun fetchSchoolPersons(selectedSchool: School) {
            getCarouselJob?.cancel()
            getCarouselJob = null
            getCarouselJob =
                viewModelScope.launch {
                    apiService.getFamilies(selectedSchool.schoolCode.toInt())
                        .collect(SchoolPersonsCollector(this@ServiceHoursViewModel, selectedSchool))
                }
        }

        // Returns a new sorted list and leaves currentList as it is. DATE orders by date and then
        // by lower-cased description. DESCRIPTION ignores case, and nulls in any key sort first.
        internal fun sortServiceHoursRecords(
            currentList: List<ServiceHoursRecord>,
            sortOption: ServiceHoursSortOption,
        ): List<ServiceHoursRecord> =
            when (sortOption) {
                ServiceHoursSortOption.DATE ->
                    currentList.sortedWith(
                        compareBy<ServiceHoursRecord>(
                            { it.date },
                            { it.description?.lowercase() },
                        ),
                    )
                ServiceHoursSortOption.DESCRIPTION -> currentList.sortedBy { it.description?.lowercase() }
                ServiceHoursSortOption.HOURS -> currentList.sortedBy { it.hours }
            }

        // The option name is upper-cased before valueOf, so "hours" selects HOURS. A name that
        // matches no constant makes valueOf throw, and the catch sorts by date instead. Either way
        // the dialog closes and the stored records, taken as empty when null, are sorted again.
        private fun handleUpdateSortOption(sortOption: String) {
            try {
                val option = ServiceHoursSortOption.valueOf(sortOption.uppercase())
                _serviceHoursScreenState.value =
                    _serviceHoursScreenState.value.copy(
                        currentSortOption = option,
                        isSortDialogVisible = false,
                        sortedData = sortServiceHoursRecords(serviceHoursScreenState.value.serviceHoursRecords ?: emptyList(), option),
                    )
            } catch (e: Throwable) {
                // Unknown sort option: fall back to date order
                _serviceHoursScreenState.value =
                    _serviceHoursScreenState.value.copy(
                        currentSortOption = ServiceHoursSortOption.DATE,
                        isSortDialogVisible = false,
                        sortedData =
                            sortServiceHoursRecords(
                                serviceHoursScreenState.value.serviceHoursRecords ?: emptyList(),
                                ServiceHoursSortOption.DATE,
                            ),
                    )
            }
        }

        // The default dates are computed at each call from DateTime.now() and passed on as
        // ISO-8601 strings from Joda's toString. Cancelling the previous job first means only the
        // latest request's flow keeps writing through ServiceHoursRecordsCollector.
        private fun fetchServiceHoursRecords(
            schoolCode: String,
            personType: String,
            familyId: String,
            personId: String,
            firstDay: String = DateTime.now().minusYears(30).toString(),
            lastDay: String = DateTime.now().plusYears(30).toString(),
        ) {
            getServiceHoursJob?.cancel()
            getServiceHoursJob = null
            getServiceHoursJob =
                viewModelScope.launch {
                    serviceHoursApiService.getServiceHoursRecords(
                        schoolCode,
                        personType,
                        familyId,
                        personId,
                        firstDay,
                        lastDay,
                    ).collect(ServiceHoursRecordsCollector(this@ServiceHoursViewModel))
                }
        }
    }
