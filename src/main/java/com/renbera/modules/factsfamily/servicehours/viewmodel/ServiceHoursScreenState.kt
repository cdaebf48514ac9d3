/*
 * Holds everything the service hours screen draws as one immutable value, replaced through copy.
 * The first five fields mirror the shared student state, followed by the school's persons, then
 * the records both as received and sorted.
 */
package com.renbera.modules.factsfamily.servicehours.viewmodel

import com.renbera.modules.factsfamily.api.model.FamilyPerson
import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.Student
import com.renbera.modules.factsfamily.api.model.servicehours.ServiceHoursRecord

/**
 * The defaults describe a screen with nothing loaded, sorted by date, with the menu closed.
 */
data class ServiceHoursScreenState(
    val schools: List<School>? = null,
    val selectedSchool: School? = null,
    val isSchoolLoading: Boolean? = null,
    val schoolErrorStatus: String? = null,
    val studentsBySchool: Map<String, List<Student>>? = null,

    val schoolPersons: List<FamilyPerson>? = null,
    val selectedPerson: FamilyPerson? = null,
    val isSchoolPersonsLoading: Boolean = false,

    val serviceHoursRecords: List<ServiceHoursRecord>? = null,
    val sortedData: List<ServiceHoursRecord>? = null,
    val isServiceHoursRecordsLoading: Boolean = false,
    val serviceHoursRecordsErrorStatus: String? = null,
    val currentSortOption: ServiceHoursSortOption = ServiceHoursSortOption.DATE,
    val isSortDialogVisible: Boolean = false,
)
