/*
 * The requests that handleServiceHoursAction handles, as immutable values: fetches, school and
 * person selection, sort changes, and copying shared student state into the service hours state.
 * The data classes compare by value, and the object is a single shared instance.
 */
package com.renbera.modules.factsfamily.servicehours.viewmodel

import com.renbera.modules.factsfamily.api.FactsApiService
import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.Student

/**
 * What the service hours screen asks ServiceHoursViewModel.handleServiceHoursAction to do.
 */
sealed class ServiceHoursAction {
    data class FetchSchoolsAndStudents(val featureName: FactsApiService.FeatureName) : ServiceHoursAction()

    /**
     * All six values are strings, including the first and last day.
     */
    data class FetchServiceHoursRecords(
        val schoolCode: String,
        val personType: String,
        val familyId: String,
        val personId: String,
        val firstDay: String,
        val lastDay: String,
    ) : ServiceHoursAction()

    /**
     * Carries no data, so one shared instance serves every refresh.
     */
    object RefreshSelectedUser : ServiceHoursAction()
    data class UpdateCurrentSortOption(val sortOption: String) : ServiceHoursAction()
    data class UpdateSortDialogVisibility(val show: Boolean) : ServiceHoursAction()
    data class UpdateSelectedSchool(val school: School?) : ServiceHoursAction()

    /**
     * Mirrors the student state's fields one to one, and is nullable like them.
     */
    data class InitializeSchoolData(
        val schools: List<School>?,
        val selectedSchool: School?,
        val schoolLoading: Boolean?,
        val schoolErrorStatus: String?,
        val studentsBySchool: Map<String, List<Student>>?,
    ) : ServiceHoursAction()

    data class FetchSchoolPersons(val school: School?) : ServiceHoursAction()
    data class UpdateSelectedPerson(val personId: Int) : ServiceHoursAction()
}
